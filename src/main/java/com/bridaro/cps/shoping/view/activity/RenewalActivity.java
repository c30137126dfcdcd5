/*
 * Shows the user's avatar, nickname and member level, and lists renewal packages fetched from
 * getVIPList. onCreate binds the views, builds the list, fills the header from CacheInfo only when
 * UserInfoUtils.isSharedLogin is true, and then requests the packages. The response groups from
 * the second one onward are flattened into one rule list. Each rule is stamped with its group's
 * type and growth value so that the row adapter can choose its badge and text. Tapping a row's
 * confirm view opens CommitOrderActivity with that rule.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.custom.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员续费界面
 */
public class RenewalActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_vip_type)
    TextView tvVipType;
    @Bind(R.id.recy_renewal)
    RecyclerView recyRenewal;
    private HomeAdapter homeAdapter;
    private List<VipListBean.VipRuleListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        // Binding must follow setContentView, and every @Bind field stays null until it runs, so
        // initView comes after it.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        homeAdapter = new HomeAdapter(R.layout.activity_renewal_item, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        recyRenewal.setAdapter(homeAdapter);
        recyRenewal.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter to this RecyclerView, which is the same one given to setAdapter
        // above.
        homeAdapter.bindToRecyclerView(recyRenewal);
        if (UserInfoUtils.isSharedLogin(this)) {
            Glide.with(this).load(CacheInfo.getUserheadpicUrl(this))
                    .asBitmap().error(R.mipmap.iv_headimg).placeholder(R.mipmap.iv_headimg).into(ivUserIcon);
            tvName.setText(CacheInfo.getUsernickname(this));
            updatecustomerVip(CacheInfo.getcustomerVip(this));
        }
    }

    /**
     * Maps member levels 1 to 4 to a label. Any other value leaves tvVipType unchanged.
     */
    private void updatecustomerVip(int customerVip) {
        switch (customerVip) {
            case 1:
                tvVipType.setText("我的会员：会员");
                break;
            case 2:
                tvVipType.setText("我的会员：黄金VIP");
                break;
            case 3:
                tvVipType.setText("我的会员：铂金VIP");
                break;
            case 4:
                tvVipType.setText("我的会员：黑金VIP");
                break;
        }
    }

    private void initData() {
       getVIPList();
    }

    private void getVIPList() {
        RetrofitFactory.getInstence().API()
                .getVIPList(CacheInfo.getUserID(this),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipListBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<VipListBean>> t) throws Exception {
                      // A null response or payload adds nothing. onFailure is empty, so a failed
                      // request also leaves the list empty, with no message.
                      if (t!=null&&t.getData()!=null){
                          List<VipListBean.VipRuleListBean> vipRuleListBeans=new ArrayList<>();
                          // The loop starts at index 1, so the first group's rules are never
                          // listed. Example: groups [A, B, C] yield B's rules followed by C's
                          // rules.
                          for (int i=1;i<t.getData().size();i++){
                              for (int j=0;j<t.getData().get(i).getVipRuleList().size();j++){
                                  // convert reads the type from each rule, so the group's type and
                                  // growth value are copied onto each rule before the rules are
                                  // flattened.
                                  t.getData().get(i).getVipRuleList().get(j).setType(t.getData().get(i).getType());
                                  t.getData().get(i).getVipRuleList().get(j).setMemberGrouthValue(t.getData().get(i).getMemberGrouthValue());
                              }
                              vipRuleListBeans.addAll(t.getData().get(i).getVipRuleList());
                          }
                          // Appends to the existing rows. The method runs once, from onCreate.
                          homeAdapter.addData(vipRuleListBeans);
                      }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    //续费套餐列表适配器
    class HomeAdapter extends BaseQuickAdapter<VipListBean.VipRuleListBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VipListBean.VipRuleListBean item) {
            // Only types 2, 3 and 4 set a badge and rebate text. Other types set neither.
            switch (item.getType()) {
                case 2:
                    Glide.with(RenewalActivity.this)
                            .load(R.mipmap.xuqi_huangjin).into((ImageView) helper.getView(R.id.iv_vip_type));
                    helper.setText(R.id.tv_des, "尊享额外15%返利");
                    break;
                case 3:
                    Glide.with(RenewalActivity.this)
                            .load(R.mipmap.xuqi_baijin).into((ImageView) helper.getView(R.id.iv_vip_type));
                    helper.setText(R.id.tv_des, "尊享额外25%返利");
                    break;
                case 4:
                    Glide.with(RenewalActivity.this)
                            .load(R.mipmap.xuqi_heijin).into((ImageView) helper.getView(R.id.iv_vip_type));
                    helper.setText(R.id.tv_des, "尊享额外35%返利");
                    break;
            }
            // The time unit selects the card name suffix and validity text: -1 is unlimited, and 1
            // to 4 are day, week, month and year (1, 7, 30 and 365 days). Other values set
            // neither.
            switch (item.getRuleTimeUnit()) {
                case -1:
                    helper.setText(R.id.tv_vip_type, item.getRuleName() + "（无限期卡）");
                    helper.setText(R.id.tv_date, "有效期：无限");
                    break;
                case 1:
                    helper.setText(R.id.tv_vip_type, item.getRuleName() + "（日卡）");
                    helper.setText(R.id.tv_date, "有效期：1天");
                    break;
                case 2:
                    helper.setText(R.id.tv_vip_type, item.getRuleName() + "（周卡）");
                    helper.setText(R.id.tv_date, "有效期：7天");
                    break;
                case 3:
                    helper.setText(R.id.tv_vip_type, item.getRuleName() + "（月卡）");
                    helper.setText(R.id.tv_date, "有效期：30天");
                    break;
                case 4:
                    helper.setText(R.id.tv_vip_type, item.getRuleName() + "（年卡）");
                    helper.setText(R.id.tv_date, "有效期：365天");
                    break;
            }

            // The listener is set again on each bind and captures this row's item, so a tap always
            // sends the rule currently shown.
            helper.getView(R.id.tv_confrim).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RenewalActivity.this, CommitOrderActivity.class);
                    intent.putExtra("VipRuleListBean", item);
                    startActivity(intent);
                }
            });
        }
    }
}
