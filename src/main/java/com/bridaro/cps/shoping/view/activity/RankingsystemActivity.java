/*
 * Shows the logged-in user's avatar, nickname and VIP badge from cached values, hides the base
 * toolbar, and requests the VIP list for the cached user id, loading the first entry's image into
 * ivOne. Both the back icon and the commit text close the screen.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.custom.CircleImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingsystemActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_vip_type)
    ImageView ivVipType;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.iv_one)
    ImageView ivOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_rankingsystem;
    }

    private void initView() {
        // When the user is not logged in, the avatar, name and badge keep whatever the layout
        // defines.
        if (UserInfoUtils.isSharedLogin(RankingsystemActivity.this)) {
            // The placeholder shows while loading and the same default image replaces a failed or
            // missing avatar URL.
            Glide.with(RankingsystemActivity.this)
                    .load(CacheInfo.getUserheadpicUrl(RankingsystemActivity.this))
                    .asBitmap()
                    .error(R.mipmap.iv_headimg)
                    .placeholder(R.mipmap.iv_headimg)
                    .into(ivUserIcon);
            tvName.setText(CacheInfo.getUsernickname(RankingsystemActivity.this));
            updatecustomerVip(CacheInfo.getcustomerVip(RankingsystemActivity.this));
        }

        getToolbar().setVisibility(View.GONE);
    }

    /**
     * Maps levels 1 to 4 to their badge images; any other value leaves ivVipType as it was.
     */
    private void updatecustomerVip(int customerVip) {
        switch (customerVip) {
            case 1://vip
                Glide.with(RankingsystemActivity.this)
                        .load(R.mipmap.bg_vip)
                        .into(ivVipType);
                break;
            case 2://goldvip
                Glide.with(RankingsystemActivity.this)
                        .load(R.mipmap.bg_goldvip)
                        .into(ivVipType);
                break;
            case 3://bojinvip
                Glide.with(RankingsystemActivity.this)
                        .load(R.mipmap.bojinvip)
                        .into(ivVipType);
                break;
            case 4://heijinvip
                Glide.with(RankingsystemActivity.this)
                        .load(R.mipmap.heijinvip)
                        .into(ivVipType);
                break;
        }
    }

    private void initData() {
        RetrofitFactory.getInstence().API()
                .getVIPList(CacheInfo.getUserID(RankingsystemActivity.this),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipListBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<VipListBean>> t) throws Exception {
                        // Only the first entry is used; a null or empty result leaves ivOne
                        // unchanged.
                        if (t!=null&&t.getData()!=null&&!t.getData().isEmpty()){
                            Glide.with(RankingsystemActivity.this)
                                    .load(t.getData().get(0).getMemberEquityImageUrl())
                                    .into(ivOne);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initEvent() {
        // Both controls do the same thing: finish() closes this activity and returns to the
        // previous screen.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
