/*
 * Shows the membership plan passed in by the previous screen and places a paid order for it.
 * onCreate reads the plan from the intent and closes at once when it is missing. Otherwise it
 * fills the views through showRule() and wires the submit button to buy(). buy() sends the user id
 * and plan id and, on success, shows the returned order number with its status. Both methods read
 * the rule field set in onCreate.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.MyorderSecBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提交订单：显示所选会员卡（"VipRuleListBean" extra）的名称、有效期和应付金额；提交时向服务器下单付款
 * （buyVip），显示这笔会员订单的单号和付款状态。只有已完成（orderStatus 1）的订单才算付过款。
 */
public class CommitOrderActivity extends BaseActivity {

    private ImageView ivOrderImage;
    private TextView tvOrderName;
    private TextView tvOrderDate;
    private TextView tvOrderPrice;
    private TextView tvOrderCommit;
    private TextView tvOrderStatus;

    /**
     * Set once in onCreate; showRule() and buy() only run after it is known to be non-null.
     */
    private VipListBean.VipRuleListBean rule;

    @Override
    public int bindLayout() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("提交订单");
        ivOrderImage = findViewById(R.id.iv_order_image);
        tvOrderName = findViewById(R.id.tv_order_name);
        tvOrderDate = findViewById(R.id.tv_order_date);
        tvOrderPrice = findViewById(R.id.tv_order_price);
        tvOrderCommit = findViewById(R.id.tv_order_commit);
        tvOrderStatus = findViewById(R.id.tv_order_status);

        // The rule is passed whole as a Serializable extra. A missing extra ends the screen before
        // any view is filled or the button is wired.
        rule = (VipListBean.VipRuleListBean) getIntent().getSerializableExtra("VipRuleListBean");
        if (rule == null) {
            finish();
            return;
        }
        showRule();
        tvOrderCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    private void buy() {
        // Each of the two callbacks below closes this dialog again.
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .buyVip(CacheInfo.getUserID(this), rule.getVipRuleId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyorderSecBean.DatasBean>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<MyorderSecBean.DatasBean> t) throws Exception {
                        discussProgressDialog();
                        MyorderSecBean.DatasBean order = t.getData();
                        // A success with no data body closes the dialog but changes nothing else
                        // on screen.
                        if (order == null) {
                            return;
                        }
                        tvOrderStatus.setVisibility(View.VISIBLE);
                        // Only orderStatus 1 reads as done; any other value, for example 0, shows
                        // as unpaid.
                        tvOrderStatus.setText("订单号：" + order.getOrderNo() + (order.getOrderStatus() == 1 ? "  已完成" : "  未付款"));
                        // The server's message is shown as given.
                        Toast.makeText(CommitOrderActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failure only closes the dialog; the status line stays hidden or keeps
                        // showing the previous order.
                        discussProgressDialog();
                    }
                });
    }

    private void showRule() {
        // Without an image URL the image view is hidden instead of being left blank.
        if (!TextUtils.isEmpty(rule.getImageUrl())) {
            Glide.with(this).load(rule.getImageUrl()).into(ivOrderImage);
        } else {
            ivOrderImage.setVisibility(View.GONE);
        }
        // Example: title "Gold" with rule "Monthly" gives "Gold Monthly"; an empty title gives
        // "Monthly" alone.
        String name = TextUtils.isEmpty(rule.getVipTitle()) ? rule.getRuleName() : rule.getVipTitle() + " " + rule.getRuleName();
        // Time unit codes as in RenewalActivity: -1 unlimited, 1 day, 2 week, 3 month, 4 year.
        switch (rule.getRuleTimeUnit()) {
            case -1:
                tvOrderName.setText(name + "（无限期卡）");
                tvOrderDate.setText("有效期：无限");
                break;
            case 1:
                tvOrderName.setText(name + "（日卡）");
                tvOrderDate.setText("有效期：1天");
                break;
            case 2:
                tvOrderName.setText(name + "（周卡）");
                tvOrderDate.setText("有效期：7天");
                break;
            case 3:
                tvOrderName.setText(name + "（月卡）");
                tvOrderDate.setText("有效期：30天");
                break;
            case 4:
                tvOrderName.setText(name + "（年卡）");
                tvOrderDate.setText("有效期：365天");
                break;
            // An unknown unit code shows the bare name and hides the validity line.
            default:
                tvOrderName.setText(name);
                tvOrderDate.setVisibility(View.GONE);
                break;
        }
        // The fee is always shown with two decimals: 9.9 becomes "9.90" and 30 becomes "30.00".
        tvOrderPrice.setText("应付金额：¥" + new DecimalFormat("0.00").format(rule.getBuyFee()));
    }
}
