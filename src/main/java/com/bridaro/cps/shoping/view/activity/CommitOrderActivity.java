package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.VipListBean;

import java.text.DecimalFormat;

/**
 * 提交订单：显示所选会员卡（"VipRuleListBean" extra）的名称、有效期和应付金额。
 * No payment is taken here: the backend has no order or payment method, so submitting only says
 * that online payment is not open. Nothing is ever reported as paid.
 */
public class CommitOrderActivity extends BaseActivity {

    private ImageView ivOrderImage;
    private TextView tvOrderName;
    private TextView tvOrderDate;
    private TextView tvOrderPrice;
    private TextView tvOrderCommit;

    private VipListBean.VipRuleListBean rule;

    @Override
    public int bindLayout() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("提交订单");
        ivOrderImage = (ImageView) findViewById(R.id.iv_order_image);
        tvOrderName = (TextView) findViewById(R.id.tv_order_name);
        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        tvOrderCommit = (TextView) findViewById(R.id.tv_order_commit);

        rule = (VipListBean.VipRuleListBean) getIntent().getSerializableExtra("VipRuleListBean");
        if (rule == null) {
            finish();
            return;
        }
        showRule();
        tvOrderCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CommitOrderActivity.this, "在线支付暂未开通", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showRule() {
        if (!TextUtils.isEmpty(rule.getImageUrl())) {
            Glide.with(this).load(rule.getImageUrl()).into(ivOrderImage);
        } else {
            ivOrderImage.setVisibility(View.GONE);
        }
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
            default:
                tvOrderName.setText(name);
                tvOrderDate.setVisibility(View.GONE);
                break;
        }
        tvOrderPrice.setText("应付金额：¥" + new DecimalFormat("0.00").format(rule.getBuyFee()));
    }
}
