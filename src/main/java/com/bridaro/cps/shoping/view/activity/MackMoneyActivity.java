/*
 * Shows the user's profile header and a list of progress entries fetched from the server. onCreate
 * hides the toolbar, fills the avatar, nickname and badge from cached user info, limits two images
 * to the screen width and twice that height, then calls initData. initData subscribes to the money
 * plan request, loads the first two returned images and gives the RecyclerView an adapter over the
 * schedule entries. The subscription is kept so onDestroy can cancel it. Share opens ShareActivity
 * and closes this screen; back only closes it.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MackMoneyEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.custom.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MackMoneyActivity extends BaseActivity {


    @Bind(R.id.im_money_hear)
    CircleImageView imMoneyHear;
    @Bind(R.id.tv_money_nickname)
    TextView tvMoneyNickname;
    @Bind(R.id.tv_money_vip)
    TextView tvMoneyVip;
    @Bind(R.id.im_money_im1)
    ImageView imMoneyIm1;
    @Bind(R.id.im_money_im2)
    ImageView imMoneyIm2;
    @Bind(R.id.rcl_money)
    RecyclerView rclMoney;
    /**
     * Kept so onDestroy can unsubscribe a request that is still pending, which stops its callbacks
     * from touching views after the activity is gone.
     */
    private Subscription moneyPlanSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        // Cached user info is read three times and dereferenced directly, so it must exist before
        // this screen opens.
        Glide.with(this).load(CacheInfo.getUserInfoFromCache(this).getHeadpicUrl()).into(imMoneyHear);
        tvMoneyNickname.setText(CacheInfo.getUserInfoFromCache(this).getNickname());
        // An isViped value of 1 gives the icon_manager background; any other value gives
        // icon_vip_inviter.
        tvMoneyVip.setBackgroundResource(CacheInfo.getUserInfoFromCache(this).isViped() == 1 ? R.mipmap.icon_manager : R.mipmap.icon_vip_inviter);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 px wide caps each image at 1080 px wide and 2160 px high.
        int width = dm.widthPixels;
        imMoneyIm1.setMaxWidth(width);
        imMoneyIm1.setMaxHeight(width * 2);
        imMoneyIm2.setMaxWidth(width);
        imMoneyIm2.setMaxHeight(width * 2);
        initData();
    }

    private void initData() {
        moneyPlanSubscription = RetrofitFactory.getInstence().API()
                .getMoneyPlan(CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MackMoneyEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<MackMoneyEntity> t) throws Exception {

                        // Both images load only when more than one entry comes back; with exactly
                        // one entry neither loads, and entries past the second are ignored.
                        if(t.getData().getImg().size()>1){
                            Glide.with(MackMoneyActivity.this)
                                    .load(t.getData().getImg().get(0).getImageUrl())
                                    .into(imMoneyIm1);
                            Glide.with(MackMoneyActivity.this)
                                    .load(t.getData().getImg().get(1).getImageUrl())
                                    .into(imMoneyIm2);
                        }

                        // A new vertical, non-reversed layout manager and adapter are set on every
                        // successful response.
                        rclMoney.setLayoutManager(new LinearLayoutManager(MackMoneyActivity.this, LinearLayoutManager.VERTICAL, false));
                        rclMoney.setAdapter(new BaseQuickAdapter<MackMoneyEntity.ScheduleVipBean, BaseViewHolder>(R.layout.item_money, t.getData().getScheduleVip()) {
                            @Override
                            protected void convert(BaseViewHolder helper, MackMoneyEntity.ScheduleVipBean item) {
                                helper.setText(R.id.tv_item_money_title, item.getTitle());
                                // The content reads current/total(unit); for example, current 3,
                                // total 10 and unit "days" give "3/10(days)".
                                helper.setText(R.id.tv_item_money_content, item.getCurrent() + "/" + item.getTotal() + "(" + item.getUnit() + ")");
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mack_money;
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initData assigned the field; an already
        // completed subscription reports isUnsubscribed and is skipped.
        if (moneyPlanSubscription != null && !moneyPlanSubscription.isUnsubscribed()) {
            moneyPlanSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @OnClick({R.id.btn_money_share, R.id.im_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_money_share:
                startActivity(new Intent(this,ShareActivity.class));
                // finish after starting ShareActivity, so this screen is not left on the back
                // stack behind it.
                finish();
                break;
            case R.id.im_back:
                finish();
                break;
        }
    }
}
