/*
 * Shows the membership home screen: the user's avatar, nickname, member type and growth score, a
 * sideways list of purchasable membership cards, a task rule list and two ad banners. onCreateView
 * binds the views, builds the adapters, fires the loading requests and wires the click handlers,
 * in that order. Each request runs on an RxJava io thread and delivers to the main thread through
 * a BaseObserver, whose callbacks fill the views and stop the pull-to-refresh animation. Pulling
 * to refresh reruns the same loading path, and the card adapter is shared between the request that
 * fills it and the buy button that reads its selection.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.entity.VipTaskRuleListBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.CommitOrderActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JuhuasuanTaosnapActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.RankingsystemActivity;
import com.bridaro.cps.shoping.view.activity.RenewalActivity;
import com.bridaro.cps.shoping.view.activity.ScoredetailActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.activity.VIPpromotionActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.adapter.VipImageAdapter;
import com.bridaro.cps.shoping.view.adapter.VipTaskRuleAdapter;
import com.bridaro.cps.shoping.view.adapter.VipTaskRuleChildAdapter;
import com.bridaro.cps.shoping.view.custom.CircleImageView;
import com.bridaro.cps.shoping.view.custom.GlideImageRoundLoader;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.myview.CustomHorizontalProgresNoNum;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员首页fragment
 */

public class VipHomeFragment extends Fragment {
    /**
     * The fields below are assigned by ButterKnife from fragment_vip_home when onCreateView calls
     * bind, and are set back to null in onDestroyView, so they hold views only between those two
     * calls.
     */
    @Bind(R.id.tv_vip_one)
    TextView tvVipOne;
    @Bind(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    /**
     * Takes the integer progress computed in updateVipupdatedes. For member types 1 and 2 it is
     * fixed at 85 once the score reaches the index 3 threshold; for type 3 this happens only once
     * the score passes it.
     */
    @Bind(R.id.horizontalProgress01)
    CustomHorizontalProgresNoNum horizontalProgress01;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.iv_goldvip)
    ImageView ivGoldvip;
    @Bind(R.id.llt_goldvip)
    LinearLayout lltGoldvip;
    @Bind(R.id.iv_white_goldvip)
    ImageView ivWhiteGoldvip;
    @Bind(R.id.llt_white_goldvip)
    LinearLayout lltWhiteGoldvip;
    @Bind(R.id.iv_black_goldvip)
    ImageView ivBlackGoldvip;
    @Bind(R.id.llt_black_goldvip)
    LinearLayout lltBlackGoldvip;
    @Bind(R.id.recycleview_vip_list)
    RecyclerView recycleviewVipList;
    @Bind(R.id.tv_opening)
    TextView tvOpening;
    @Bind(R.id.recycleview_task_rule)
    RecyclerView recycleviewTaskRule;
    @Bind(R.id.fragment_bottom_banner)
    Banner fragmentBottomBanner;
    @Bind(R.id.rlt_bottom_banner)
    RelativeLayout rltBottomBanner;
    @Bind(R.id.fragment_top_banner)
    Banner fragmentTopBanner;
    @Bind(R.id.rlt_top_banner)
    RelativeLayout rltTopBanner;
    /**
     * Tier marker images. updateVipupdatedes hides the gold marker for member type 2, also the
     * whitegold one for type 3, and the blackgold one as well for type 4; ivProVip is never
     * hidden.
     */
    @Bind(R.id.iv_pro_vip)
    ImageView ivProVip;
    @Bind(R.id.iv_pro_goldvip)
    ImageView ivProGoldvip;
    @Bind(R.id.iv_pro_whitegoldvip)
    ImageView ivProWhitegoldvip;
    @Bind(R.id.iv_pro_blackgoldvip)
    ImageView ivProBlackgoldvip;
    @Bind(R.id.llt_pro_vip)
    LinearLayout lltProVip;
    /**
     * Shows the growth threshold of list index 1 as plain text, set by loadProgress; the whitegold
     * and blackgold count labels below show indexes 2 and 3.
     */
    @Bind(R.id.tv_goldvip_count)
    TextView tvGoldvipCount;
    @Bind(R.id.llt_goldpro_vip)
    LinearLayout lltGoldproVip;
    @Bind(R.id.tv_whitegoldvip_count)
    TextView tvWhitegoldvipCount;
    @Bind(R.id.llt_whitegoldpro_vip)
    LinearLayout lltWhitegoldproVip;
    @Bind(R.id.tv_blackgoldvip_count)
    TextView tvBlackgoldvipCount;
    @Bind(R.id.llt_blackgoldpro_vip)
    LinearLayout lltBlackgoldproVip;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_dengjizhidu)
    TextView tvDengjizhidu;
    @Bind(R.id.iv_vip_type)
    ImageView ivVipType;
    @Bind(R.id.tv_vipDeadline)
    TextView tvVipDeadline;
    @Bind(R.id.llt_vipDeadline)
    LinearLayout lltVipDeadline;
    /**
     * Both the text and the position of this label change: initData and getScroe set its text, and
     * updateVipupdatedes slides it along the bar by rebuilding its layout params with a new left
     * margin.
     */
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_xuqi)
    TextView tvXuqi;
    @Bind(R.id.iv_viplist_bg)
    ImageView ivViplistBg;
    @Bind(R.id.llt_vip)
    LinearLayout lltVip;
    @Bind(R.id.tv_goldvip_basicProfitDesc)
    TextView tvGoldvipBasicProfitDesc;
    @Bind(R.id.tv_goldvip_groupProfitDesc)
    TextView tvGoldvipGroupProfitDesc;
    @Bind(R.id.tv_whitevip_basicProfitDesc)
    TextView tvWhitevipBasicProfitDesc;
    @Bind(R.id.tv_whitevip_groupProfitDesc)
    TextView tvWhitevipGroupProfitDesc;
    @Bind(R.id.tv_blackvip_basicProfitDesc)
    TextView tvBlackvipBasicProfitDesc;
    @Bind(R.id.tv_blackvip_groupProfitDesc)
    TextView tvBlackvipGroupProfitDesc;
    @Bind(R.id.tv_vip_update_des)
    TextView tvVipUpdateDes;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    /**
     * Only pull-to-refresh is active (see initEvent). The membership list and task rule callbacks
     * call finishRefreshing and finishLoadmore, so the indicator stops whichever of those requests
     * ends.
     */
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.tv_score_detail)
    TextView tvScoreDetail;
    /**
     * Image URLs handed to the bottom banner. getBannerList clears the list before each request,
     * so a refresh does not append a second copy of the previous images; bannerTopUrls plays the
     * same role for the top banner.
     */
    private List<String> bannerBottomUrls = new ArrayList<>();
    private List<String> bannerTopUrls = new ArrayList<>();
    /**
     * Created in initView and filled by getVIPList with the rule entries of list index 1 and
     * above. The buy button in initEvent reads the selected entry back through getdatas.
     */
    private VipImageAdapter vipImageAdapter;

    /**
     * ButterKnife.bind must run first because every init method uses the bound fields, and
     * initView creates the adapters that the initData callbacks later fill with setData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_home, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Prepares the two lists and the banner image loaders only; no data is requested here.
     */
    private void initView() {
        //初始化任务细则recycleview
        vipTaskRuleAdapter = new VipTaskRuleAdapter(getActivity());
        recycleviewTaskRule.setAdapter(vipTaskRuleAdapter);
        // The task list is vertical. setHasFixedSize tells RecyclerView that adapter changes never
        // alter the list's own size, and nested scrolling is turned off so the list does not run
        // its own nested scroll together with its parent.
        recycleviewTaskRule.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleviewTaskRule.setHasFixedSize(true);
        recycleviewTaskRule.setNestedScrollingEnabled(false);

        //初始化会员卡
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        vipImageAdapter = new VipImageAdapter(getActivity());
        // Horizontal orientation makes the membership cards scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewVipList.setLayoutManager(linearLayoutManager);
        recycleviewVipList.setAdapter(vipImageAdapter);

        //初始化下方banner
        fragmentBottomBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Loads the banner path with Glide through GlideRoundTransform, given 10 here and
                // 4 in the top banner's loader. When banner data arrives, getBannerList installs a
                // GlideImageRoundLoader on each banner.
                Glide.with(context).load(path)
                        .transform(new GlideRoundTransform(context, 10))
                        .into(imageView);
            }
        });
        //初始化上方banner
        fragmentTopBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path)
                        .transform(new GlideRoundTransform(context, 4))
                        .into(imageView);
            }
        });
    }


    /**
     * 获取用户当前成长值
     */
    private void getScroe() {
        // Requests the current growth value for the cached user id. On success the label shows the
        // server value; on failure it falls back to the score cached in CacheInfo.
        RetrofitFactory.getInstence().API()
                .score(CacheInfo.getUserID(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The response data is a String, so it is appended to the label text
                        // exactly as received.
                        tvScore.setText("成长值" + t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        tvScore.setText("成长值" + CacheInfo.getUserscore(getActivity()));
                    }
                });
    }

    /**
     * Picks the member type image by type code: 1 loads bg_vip and hides the expiry row, while 2,
     * 3 and 4 each load their own image and show the row. Any other code changes nothing, leaving
     * the views as they were.
     */
    private void updatecustomerVip(int customerVip) {
        switch (customerVip) {
            case 1:
                Glide.with(getActivity())
                        .load(R.mipmap.bg_vip)
                        .into(ivVipType);
                lltVipDeadline.setVisibility(View.GONE);
                break;
            case 2:
                Glide.with(getActivity())
                        .load(R.mipmap.bg_goldvip)
                        .into(ivVipType);
                lltVipDeadline.setVisibility(View.VISIBLE);
                // The expiry text comes from CacheInfo, not from any request made here.
                tvVipDeadline.setText("有效期至：" + CacheInfo.getvipDeadline(getActivity()));
                break;
            case 3:
                Glide.with(getActivity())
                        .load(R.mipmap.bojinvip)
                        .into(ivVipType);
                lltVipDeadline.setVisibility(View.VISIBLE);
                tvVipDeadline.setText("有效期至：" + CacheInfo.getvipDeadline(getActivity()));
                break;
            case 4:
                Glide.with(getActivity())
                        .load(R.mipmap.heijinvip)
                        .into(ivVipType);
                lltVipDeadline.setVisibility(View.VISIBLE);
                tvVipDeadline.setText("有效期至：" + CacheInfo.getvipDeadline(getActivity()));
                break;
        }
    }


    /**
     * Used for the first load and again for each pull-to-refresh. User-specific views are filled
     * only when UserInfoUtils reports a login, while the membership list, task rules and banners
     * are requested in every case.
     */
    private void initData() {
        if (UserInfoUtils.isSharedLogin(getActivity())) {
            // Placeholder and error are both iv_headimg, so the circle view shows the default head
            // image while loading and when the URL fails to load.
            Glide.with(getActivity())
                    .load(CacheInfo.getUserheadpicUrl(getActivity()))
                    .asBitmap()
                    .error(R.mipmap.iv_headimg)
                    .placeholder(R.mipmap.iv_headimg)
                    .into(ivUserIcon);

            tvNickname.setText(CacheInfo.getUsernickname(getActivity()));
            updatecustomerVip(CacheInfo.getcustomerVip(getActivity()));
            // The cached score appears at once; getScroe replaces it when its response arrives.
            tvScore.setText("成长值" + CacheInfo.getUserscore(getActivity()));
            getScroe();
        }
        getVIPList();
        getVipTaskRuleList();
        getBannerList();
    }

    /**
     * 获取会员首页广告
     */
    private void getBannerList() {
        // Sends two independent banner requests, 15 for the bottom banner and 14 for the top one.
        // Each response fills its URL list and then configures and starts its banner, or hides its
        // container when the list is absent or empty. Each list is cleared before its request is
        // sent, so a refresh starts from an empty list.
        if (bannerBottomUrls != null && bannerBottomUrls.size() > 0) {
            bannerBottomUrls.clear();
        }
        //会员首页中部广告 position== 15
        RetrofitFactory.getInstence().API()
                .getBanner(15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                        // A null response, null data or an empty list all take the else branch and
                        // hide rltBottomBanner.
                        if (t != null && t.getData() != null && t.getData().size() != 0) {
                            rltBottomBanner.setVisibility(View.VISIBLE);
                            // URLs are added in response order, so a banner page position is also
                            // the index into t.getData() that the click listener below uses.
                            for (BannerEntity bannerEntity : t.getData()) {
                                bannerBottomUrls.add(bannerEntity.getImageUrl());
                            }
                            // Loader, autoplay with a 3000 ms page delay and a centred indicator
                            // are all set before setImages, and start is called last so those
                            // settings are in place when the banner begins.
                            fragmentBottomBanner.setImageLoader(new GlideImageRoundLoader());
                            fragmentBottomBanner.isAutoPlay(true);
                            fragmentBottomBanner.setDelayTime(3000);
                            fragmentBottomBanner.setIndicatorGravity(BannerConfig.CENTER);
                            fragmentBottomBanner.setImages(bannerBottomUrls);
                            fragmentBottomBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Looks the entity up by page position in the captured
                                    // response list; bannerBottomClick then picks the screen from
                                    // its urlType.
                                    bannerBottomClick(t.getData().get(position));
                                }
                            });
                            fragmentBottomBanner.start();
                        } else {
                            rltBottomBanner.setVisibility(View.GONE);
                        }
                    }

                    // A failure does nothing, so the container keeps whatever visibility it had
                    // before the request.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
        // Top banner: same flow as the bottom one, except that tapping any page opens
        // VIPpromotionActivity, whichever page it is.
        if (bannerTopUrls != null && bannerTopUrls.size() > 0) {
            bannerTopUrls.clear();
        }
        //会员首页顶部广告 position== 14
        RetrofitFactory.getInstence().API()
                .getBanner(14)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                        if (t != null && t.getData() != null && t.getData().size() != 0) {
                            rltTopBanner.setVisibility(View.VISIBLE);
                            for (BannerEntity bannerEntity : t.getData()) {
                                bannerTopUrls.add(bannerEntity.getImageUrl());
                            }
                            fragmentTopBanner.setImageLoader(new GlideImageRoundLoader());
                            fragmentTopBanner.isAutoPlay(true);
                            fragmentTopBanner.setDelayTime(3000);
                            fragmentTopBanner.setIndicatorGravity(BannerConfig.CENTER);
                            fragmentTopBanner.setImages(bannerTopUrls);
                            fragmentTopBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    startActivity(new Intent(getActivity(), VIPpromotionActivity.class));
                                }
                            });
                            fragmentTopBanner.start();
                        } else {
                            rltTopBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    //下方广告banner点击事件
    private void bannerBottomClick(BannerEntity bannerBean) {
        // Routes by urlType: 1 opens WebThActivity with the target as url, 2 opens
        // ProductSumActivity with the target as id and TYPE 2, and 3 opens GoodsDetailActivity
        // with the target as id. A null entity or any other type does nothing.
        if (bannerBean != null) {
            if (bannerBean.getUrlType() == 1) {
                Intent intent = new Intent(getActivity(), WebThActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", bannerBean.getTarget());
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 2) {
                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                // The empty-string prefix turns the target into a String extra, whereas type 3
                // passes the target unchanged; each receiving activity has to read its extra with
                // the matching getter.
                intent.putExtra("id", "" + bannerBean.getTarget());
                intent.putExtra("TYPE", 2);
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 3) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", bannerBean.getTarget());
                startActivity(intent);
            }
        }
    }


    /**
     * 设置会员类型列表
     */
    private void getVIPList() {

        // Requests the membership list for the cached user with the fixed second argument "1". On
        // success with data it flattens the rule entries of index 1 and above into the card
        // adapter, loads the equity image of index 0 as the list background, and fills the
        // threshold labels and the progress display. The list needs at least four entries, because
        // loadProgress and updateVipupdatedes read indexes 1 to 3.
        RetrofitFactory.getInstence().API()
                .getVIPList(CacheInfo.getUserID(getActivity()), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipListBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<VipListBean>> t) throws Exception {
                        // The indicator is stopped before the data check, so it ends even when the
                        // response carries no data.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (t != null && t.getData() != null) {
                            List<VipListBean.VipRuleListBean> vipRuleListBeans = new ArrayList<>();
                            // The loop starts at 1, so index 0 adds no cards; it only supplies the
                            // background image loaded below.
                            for (int i = 1; i < t.getData().size(); i++) {
                                for (int j = 0; j < t.getData().get(i).getVipRuleList().size(); j++) {
                                    // Each rule entry is stamped with its parent's type and growth
                                    // threshold, so a selected card carries them into
                                    // CommitOrderActivity without needing the parent list.
                                    t.getData().get(i).getVipRuleList().get(j).setType(t.getData().get(i).getType());
                                    t.getData().get(i).getVipRuleList().get(j).setMemberGrouthValue(t.getData().get(i).getMemberGrouthValue());

                                }
                                vipRuleListBeans.addAll(t.getData().get(i).getVipRuleList());
                            }
                            vipImageAdapter.setData(vipRuleListBeans);
                            Glide.with(getActivity())
                                    .load(t.getData().get(0).getVipLevelEquityImageUrl())
                                    .into(ivViplistBg);
                            loadProgress(t.getData());
                            updateVipupdatedes(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void updateVipupdatedes(List<VipListBean> data) {

        // Uses the cached score, not the value getScroe fetches, so the bar reflects CacheInfo at
        // the moment the list arrives. The method positions tvScore and the progress bar between
        // the thresholds at indexes 1, 2 and 3 and writes the upgrade hint; those thresholds are
        // divisors, so they must be non-zero.
        int score = CacheInfo.getUserscore(getActivity());
        switch (CacheInfo.getcustomerVip(getActivity())) {
            // Type 1. With thresholds rising from index 1 to 3, exactly one of four blocks
            // applies: score at or below index 1, above index 1 up to index 2, above index 2 but
            // below index 3, and index 3 or more. Inside the first two blocks the equal and below
            // branches differ only in their message.
            case 1:
                //普通vip
                if (data.get(1).getMemberGrouthValue() >= score) {
                    if (data.get(1).getMemberGrouthValue() == score) {
                        tvVipUpdateDes.setText("当前成长值可升级黄金VIP，" + data.get(1).getVipTitle());
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        // Integer arithmetic in dp. Example: threshold 100 and score 40 give a
                        // margin of 40*83/100 + 28 = 33 + 28 = 61 dp and progress 40*25/100 + 10 =
                        // 20.
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 83) / data.get(1).getMemberGrouthValue()) + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress(((score * 25) / data.get(1).getMemberGrouthValue()) + 10);
                    } else {
                        tvVipUpdateDes.setText("还差" + (data.get(1).getMemberGrouthValue() - score) + "成长值可升级黄金VIP，" + data.get(1).getVipTitle());
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 83) / data.get(1).getMemberGrouthValue()) + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress(((score * 25) / data.get(1).getMemberGrouthValue()) + 10);
                    }
                }
                if (score > data.get(1).getMemberGrouthValue() && data.get(2).getMemberGrouthValue() >= score) {
                    if (data.get(2).getMemberGrouthValue() == score) {
                        tvVipUpdateDes.setText("当前成长值可升级铂金VIP，" + data.get(2).getVipTitle());

                        // min is how far the score lies past the index 1 threshold and max is the
                        // width of the band, so the label travels up to 74 dp beyond the 83 + 28
                        // dp start. Example: thresholds 100 and 300 with score 200 give min 100
                        // and max 200, a margin of 37 + 111 = 148 dp and progress 12 + 60 - 25 =
                        // 47.
                        int min = score - data.get(1).getMemberGrouthValue();
                        int max = data.get(2).getMemberGrouthValue() - data.get(1).getMemberGrouthValue();
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((min * 74) / max) + 83 + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress((((min * 25) / max) + 60) - 25);
                    } else {
                        tvVipUpdateDes.setText("还差" + (data.get(2).getMemberGrouthValue() - score) + "成长值可升级铂金VIP，" + data.get(2).getVipTitle());

                        int min = score - data.get(1).getMemberGrouthValue();
                        int max = data.get(2).getMemberGrouthValue() - data.get(1).getMemberGrouthValue();
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((min * 74) / max) + 83 + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress((((min * 25) / max) + 60) - 25);
                    }
                }
                // Third band, strictly between index 2 and index 3. It starts a further 79 dp
                // along, and progress runs from 60 toward 85.
                if (score > data.get(2).getMemberGrouthValue() && score < data.get(3).getMemberGrouthValue()) {
                    tvVipUpdateDes.setText("还差" + (data.get(3).getMemberGrouthValue() - score) + "成长值可升级黑金VIP，" + data.get(3).getVipTitle());

                    int min = score - data.get(2).getMemberGrouthValue();
                    int max = data.get(3).getMemberGrouthValue() - data.get(2).getMemberGrouthValue();
                    LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                    layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((min * 74) / max) + 83 + 79 + 28);
                    tvScore.setLayoutParams(layoutParamsivProVip);
                    horizontalProgress01.setProgress((((min * 25) / max) + 60));
                }
                // At or past index 3 the label is pinned at 270 dp and the bar at 85, the end
                // point the third band approaches.
                if (score >= data.get(3).getMemberGrouthValue()) {
                    tvVipUpdateDes.setText("当前成长值可升级黑金VIP，" + data.get(3).getVipTitle());
                    LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                    layoutParamsivProVip.leftMargin = dip2px(getActivity(), 270);
                    tvScore.setLayoutParams(layoutParamsivProVip);
                    horizontalProgress01.setProgress(85);
                }
                break;
            case 2:
                //黄金vip
                tvVip.setText("黄金VIP");
                // Type 2 hides the gold marker and its count row. It then maps 0 up to the index 2
                // threshold onto 162 dp and 60 progress points, followed by the index 2 to 3 band
                // with the same 74 dp and 25 point step as type 1.
                lltGoldproVip.setVisibility(View.GONE);
                ivProGoldvip.setVisibility(View.GONE);
                if (data.get(2).getMemberGrouthValue() >= score) {
                    if (data.get(2).getMemberGrouthValue() == score) {
                        tvVipUpdateDes.setText("当前成长值可升级铂金VIP，" + data.get(2).getVipTitle());
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        // Example: threshold 400 and score 100 give 100*162/400 + 28 = 40 + 28 =
                        // 68 dp and progress 100*60/400 + 10 = 25.
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 162) / data.get(2).getMemberGrouthValue()) + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress(((score * 60) / data.get(2).getMemberGrouthValue()) + 10);
                    } else {
                        tvVipUpdateDes.setText("还差" + (data.get(2).getMemberGrouthValue() - score) + "成长值可升级铂金VIP，" + data.get(2).getVipTitle());
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 162) / data.get(2).getMemberGrouthValue()) + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress(((score * 60) / data.get(2).getMemberGrouthValue()) + 10);
                    }
                }
                if (score > data.get(2).getMemberGrouthValue() && score < data.get(3).getMemberGrouthValue()) {
                    tvVipUpdateDes.setText("还差" + (data.get(3).getMemberGrouthValue() - score) + "成长值可升级黑金VIP，" + data.get(3).getVipTitle());

                    int min = score - data.get(2).getMemberGrouthValue();
                    int max = data.get(3).getMemberGrouthValue() - data.get(2).getMemberGrouthValue();
                    LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                    layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((min * 74) / max) + 162 + 28);
                    tvScore.setLayoutParams(layoutParamsivProVip);
                    horizontalProgress01.setProgress(((min * 25) / max) + 60);
                }
                if (score >= data.get(3).getMemberGrouthValue()) {
                    tvVipUpdateDes.setText("当前成长值可升级黑金VIP，" + data.get(3).getVipTitle());
                    LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                    layoutParamsivProVip.leftMargin = dip2px(getActivity(), 270);
                    tvScore.setLayoutParams(layoutParamsivProVip);
                    horizontalProgress01.setProgress(85);
                }
                break;
            // Type 3 also hides the whitegold marker and row, and scales 0 up to the index 3
            // threshold onto 162 dp and 60 points, plus 18. A score equal to that threshold stays
            // in the first block (190 dp, progress 78); only a score above it is pinned at 270 dp
            // and 85.
            case 3:
                //铂金vip
                tvVip.setText("铂金VIP");
                lltGoldproVip.setVisibility(View.GONE);
                ivProGoldvip.setVisibility(View.GONE);
                lltWhitegoldproVip.setVisibility(View.GONE);
                ivProWhitegoldvip.setVisibility(View.GONE);

                if (data.get(3).getMemberGrouthValue() >= score) {
                    if (data.get(3).getMemberGrouthValue() == score) {
                        tvVipUpdateDes.setText("当前成长值可升级黑金VIP，" + data.get(3).getVipTitle());
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 162) / data.get(3).getMemberGrouthValue()) + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress(((score * 60) / data.get(3).getMemberGrouthValue()) + 10 + 8);
                    } else {
                        tvVipUpdateDes.setText("还差" + (data.get(3).getMemberGrouthValue() - score) + "成长值可升级黑金VIP，" + data.get(3).getVipTitle());
                        LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                        layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 162) / data.get(3).getMemberGrouthValue()) + 28);
                        tvScore.setLayoutParams(layoutParamsivProVip);
                        horizontalProgress01.setProgress(((score * 60) / data.get(3).getMemberGrouthValue()) + 10 + 8);
                    }
                }
                if (score > data.get(3).getMemberGrouthValue()) {
                    tvVipUpdateDes.setText("当前成长值可升级黑金VIP，" + data.get(3).getVipTitle());
                    LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                    layoutParamsivProVip.leftMargin = dip2px(getActivity(), 270);
                    tvScore.setLayoutParams(layoutParamsivProVip);
                    horizontalProgress01.setProgress(85);
                }
                break;
            // Type 4 hides every tier marker except ivProVip and scales the score against the
            // index 3 threshold with no upper clamp.
            case 4:
                //黑金vip
                tvVip.setText("黑金VIP");
                lltGoldproVip.setVisibility(View.GONE);
                ivProGoldvip.setVisibility(View.GONE);
                lltWhitegoldproVip.setVisibility(View.GONE);
                ivProWhitegoldvip.setVisibility(View.GONE);
                lltBlackgoldproVip.setVisibility(View.GONE);
                ivProBlackgoldvip.setVisibility(View.GONE);

                tvVipUpdateDes.setText("您已升级至最高级，" + data.get(3).getVipTitle());
                // Example: threshold 1000 and score 500 give progress 500*85/1000 + 18 = 60 and a
                // margin of 500*242/1000 + 28 = 149 dp; a score of 1000 gives 103 and 270 dp.
                horizontalProgress01.setProgress((((score * 85) / data.get(3).getMemberGrouthValue())) + 10 + 8);
                LinearLayout.LayoutParams layoutParamsivProVip = new LinearLayout.LayoutParams(tvScore.getLayoutParams());
                layoutParamsivProVip.leftMargin = dip2px(getActivity(), ((score * 242) / data.get(3).getMemberGrouthValue()) + 28);
                tvScore.setLayoutParams(layoutParamsivProVip);
                break;
        }

    }

    /**
     * Writes the thresholds of indexes 1 to 3 into their count labels; concatenating with an empty
     * string turns each int into text for setText.
     */
    private void loadProgress(List<VipListBean> vipListBeanList) {
        tvGoldvipCount.setText("" + vipListBeanList.get(1).getMemberGrouthValue());
        tvWhitegoldvipCount.setText("" + vipListBeanList.get(2).getMemberGrouthValue());
        tvBlackgoldvipCount.setText("" + vipListBeanList.get(3).getMemberGrouthValue());
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before the int cast truncates, which
        // rounds non-negative values to the nearest pixel. Example: 61 dp at density 2.75 gives
        // 167.75 + 0.5 = 168.25, returned as 168.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shared between initView, which attaches it to recycleviewTaskRule, and getVipTaskRuleList,
     * which replaces its data on every load.
     */
    private VipTaskRuleAdapter vipTaskRuleAdapter;
    List<VipTaskRuleListBean> mList = new ArrayList<>();

    /**
     * 获取任务细则列表
     */
    private void getVipTaskRuleList() {
        // Uses the same cached user id and fixed argument "1" as getVIPList, and replaces the
        // adapter's rule list on each load.
        RetrofitFactory.getInstence().API()
                .getVipTaskRuleList(CacheInfo.getUserID(getActivity()), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipTaskRuleListBean>>() {
                    @Override
                    protected void onSuccees(final BaseEntity<List<VipTaskRuleListBean>> t) throws Exception {
                        if (t != null && t.getData() != null) {
                            vipTaskRuleAdapter.setData(t.getData());
                            // On success the indicator is stopped only when data is present; a
                            // success with null data leaves stopping it to the membership list
                            // callback.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });

    }

    private void initEvent() {
        // Pull-to-refresh is on and the load-more gesture is off; the onLoadMore handler below
        // loads nothing and only stops both indicators.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reruns initData, which reloads the avatar, score, membership list, task rules
                // and both banners; the membership and task rule callbacks end the animation.
                initData();

            }
        });

        tvOpening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens CommitOrderActivity with the first card whose isSelect is true, passed as
                // the VipRuleListBean extra, and returns at once. If no card is selected the loop
                // ends and a toast asks the user to choose a membership type.
                List<VipListBean.VipRuleListBean> vipRuleListBeans = vipImageAdapter.getdatas();
                for (int i = 0; i < vipRuleListBeans.size(); i++) {
                    if (vipRuleListBeans.get(i).isSelect()) {
                        Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
                        intent.putExtra("VipRuleListBean", vipRuleListBeans.get(i));
                        startActivity(intent);
                        return;
                    }
                }
                Toast.makeText(getActivity(), "请选择要购买会员类型", Toast.LENGTH_SHORT).show();
            }
        });
        // Each of the remaining three labels opens one screen with no extras.
        tvDengjizhidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RankingsystemActivity.class));
            }
        });
        tvXuqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RenewalActivity.class));
            }
        });
        tvScoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScoredetailActivity.class));
            }
        });
    }

    /**
     * Factory taking no arguments; the fragment reads no arguments Bundle, so plain construction
     * is all it needs.
     */
    public static VipHomeFragment newInstance() {
        return new VipHomeFragment();
    }

    /**
     * A BaseQuickAdapter over task rules. For each rule it binds the title, a score hint and an
     * action view chosen by rule type, plus a nested list of child rules.
     */
    class HomeAdapter extends BaseQuickAdapter<VipTaskRuleListBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipTaskRuleListBean item) {
            helper.setText(R.id.tv_taskRuleTitle, item.getTaskRuleTitle());

            // Type 1 hides the score hint; every other type shows it with the rule's maximum task
            // score.
            if (item.getTaskRuleType() == 1) {
                helper.getView(R.id.tv_taskScore).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_taskScore).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_taskScore, "(最高可获得" + item.getTaskScore() + "成长值)");
            }

            // The action view tv_go_invite routes by type: 2 and 3 open SettingActivity, 4, 5 and
            // 7 open ShareActivity, and 6 opens JuhuasuanTaosnapActivity with the string extras id
            // and TYPE set to "8". Type 1 and unknown types hide it. Each bind sets a new
            // listener, replacing the one left on a recycled row.
            switch (item.getTaskRuleType()) {
                case 1:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.GONE);
                    break;
                case 2:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_taskRuleTitle, "去完善");
                    helper.getView(R.id.tv_go_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SettingActivity.class));
                        }
                    });
                    break;
                case 3:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_taskRuleTitle, "去提交");
                    helper.getView(R.id.tv_go_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SettingActivity.class));
                        }
                    });
                    break;
                case 4:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_taskRuleTitle, "去邀请");
                    helper.getView(R.id.tv_go_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), ShareActivity.class));
                        }
                    });
                    break;
                case 5:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_taskRuleTitle, "去邀请");
                    helper.getView(R.id.tv_go_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), ShareActivity.class));
                        }
                    });
                    break;
                case 6:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_taskRuleTitle, "去分享");
                    helper.getView(R.id.tv_go_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), JuhuasuanTaosnapActivity.class);
                            intent.putExtra("title", "爆品推荐");
                            intent.putExtra("id", "8");
                            intent.putExtra("TYPE", "8");
                            startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_taskRuleTitle, "去分享");
                    helper.getView(R.id.tv_go_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), ShareActivity.class));
                        }
                    });
                    break;
                default:
                    helper.getView(R.id.tv_go_invite).setVisibility(View.GONE);
                    break;
            }

            //初始化细则
            VipTaskRuleChildAdapter vipTaskRuleChildAdapter = new VipTaskRuleChildAdapter(getActivity());
            // A new child adapter and layout manager are attached on every bind, so a recycled row
            // never keeps the previous rule's children.
            RecyclerView recy_vip_taskrule = helper.getView(R.id.recy_vip_taskrule);
            recy_vip_taskrule.setAdapter(vipTaskRuleChildAdapter);
            recy_vip_taskrule.setLayoutManager(new LinearLayoutManager(getActivity()));
            vipTaskRuleChildAdapter.setData(item.getChildList());
        }
    }


    /**
     * Pairs with the bind in onCreateView; after unbind the view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
