/*
 * Shows the logged-in user's name, avatar, invite code, balance, earnings, growth score and two
 * banner carousels, loading each over Retrofit with RxJava and rendering results on the main
 * thread. onResume and an EventBus Integer event both refresh through updateResume, which only
 * requests data when a shared login exists. The header is restyled for one of four membership
 * tiers. Click handlers open other activities, mostly through mStartActivity, which sends
 * logged-out users to LoginActivity. A draggable floating image opens a reward dialog on a plain
 * tap, and that dialog chains getActivityResultSecond and getPacket to claim the reward.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.MyOtherModel;
import com.bridaro.cps.shoping.model.entity.ActivityEntity;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntitySecond;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.BaseObserverSecond;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.AboutUsActivity;
import com.bridaro.cps.shoping.view.activity.BindsetPhoneActivity;
import com.bridaro.cps.shoping.view.activity.BrowseActivity;
import com.bridaro.cps.shoping.view.activity.BusinessCooperationActivity;
import com.bridaro.cps.shoping.view.activity.CollectAndReferActivity;
import com.bridaro.cps.shoping.view.activity.CustomerCenterActivity;
import com.bridaro.cps.shoping.view.activity.FeedBackActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MakeMoneyPlanActivity;
import com.bridaro.cps.shoping.view.activity.MyFansActivity;
import com.bridaro.cps.shoping.view.activity.MyMsgSecondActivity;
import com.bridaro.cps.shoping.view.activity.MyOrderActivity;
import com.bridaro.cps.shoping.view.activity.MyProfitSecondActivity;
import com.bridaro.cps.shoping.view.activity.NoviceActivity;
import com.bridaro.cps.shoping.view.activity.OfficialActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.ScoredetailActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.activity.VIPpromotionActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.activity.WebThridActivity;
import com.bridaro.cps.shoping.view.activity.WithDrawBankActivity;
import com.bridaro.cps.shoping.view.custom.CircleImageView;
import com.bridaro.cps.shoping.view.custom.GlideImageRoundLoader;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.dialog.BindWxDialog;
import com.bridaro.cps.shoping.view.dialog.PacketDialog;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineThirdFragment extends Fragment{
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_user_icon)
        CircleImageView ivUserIcon;
        @Bind(R.id.tv_invate_code)
        TextView tvInvateCode;
        @Bind(R.id.balance)
        TextView balance;
        @Bind(R.id.rlt_upgrade_Manager)
        RelativeLayout rltUpgradeManager;
        @Bind(R.id.my_profit)
        TextView myProfit;
        @Bind(R.id.myorder)
        TextView myorder;
        @Bind(R.id.myfanstx)
        TextView myfanstx;
        @Bind(R.id.rl_share_app)
        TextView rlShareApp;
        @Bind(R.id.iv_rank_list_img)
        ImageView ivRankListImg;
        @Bind(R.id.rl_rank_list)
        RelativeLayout rlRankList;
        @Bind(R.id.rl_shengji_vip)
        TextView rlShengjiVip;
        @Bind(R.id.tv_my_team)
        TextView tvMyTeam;
        @Bind(R.id.rl_xuan_chuan)
        TextView rlXuanChuan;
        @Bind(R.id.novice)
        TextView novice;
        @Bind(R.id.lin_my_collect)
        TextView linMyCollect;
        @Bind(R.id.lin_liulan)
        TextView linLiulan;
        @Bind(R.id.kefu)
        TextView kefu;
        @Bind(R.id.official)
        TextView official;
        @Bind(R.id.rl_customer)
        TextView rlCustomer;
        @Bind(R.id.tv_feedback)
        TextView tvFeedback;
        @Bind(R.id.tv_business_Cooperation)
        TextView tvBusinessCooperation;
        @Bind(R.id.rl_bangding_phone)
        RelativeLayout rlBangdingPhone;
        @Bind(R.id.rl_shaishai)
        RelativeLayout rlShaishai;
        @Bind(R.id.can_fly)
        ImageView canFly;
        @Bind(R.id.llt_go_with_draw)
        LinearLayout lltGoWithDraw;
        @Bind(R.id.llt_activity_shouyi)
        LinearLayout lltActivityShouyi;
        @Bind(R.id.tv_estimatedAccumulation)
        TextView tvEstimatedAccumulation;
        @Bind(R.id.tv_estimatedToday)
        TextView tvEstimatedToday;
        @Bind(R.id.tv_estimatedThisMonth)
        TextView tvEstimatedThisMonth;
        @Bind(R.id.tv_thisMonthActivitiesEarnings)
        TextView tvThisMonthActivitiesEarnings;

        @Bind(R.id.tv_vip_copywriting)
        TextView tvVipCopywriting;
        @Bind(R.id.tv_go_makemoney)
        TextView tvGoMakemoney;
        @Bind(R.id.fragment_show_banner)
        Banner fragmentShowBanner;
        @Bind(R.id.rlt_dotui)
        LinearLayout rltDotui;
        @Bind(R.id.fragment_bottom_banner)
        Banner fragmentBottomBanner;
        @Bind(R.id.rlt_bottom_banner)
        RelativeLayout rltBottomBanner;
        @Bind(R.id.llt_copy_invite)
        LinearLayout lltCopyInvite;
        @Bind(R.id.iv_info)
        ImageView ivInfo;
        @Bind(R.id.iv_set)
        ImageView ivSet;
        @Bind(R.id.llt_profit_one)
        LinearLayout lltProfitOne;
        @Bind(R.id.llt_profit_two)
        LinearLayout lltProfitTwo;
        @Bind(R.id.iv_ditui)
        ImageView ivDitui;
        @Bind(R.id.iv_huodongjiangli)
        ImageView ivHuodongjiangli;
        @Bind(R.id.tv_score)
        TextView tvScore;
        @Bind(R.id.rlt_update)
        RelativeLayout rltUpdate;
        @Bind(R.id.iv_user_name)
        ImageView ivUserName;
        @Bind(R.id.tv_vip)
        TextView tvVip;
        @Bind(R.id.tv_invate_code_des)
        TextView tvInvateCodeDes;
        @Bind(R.id.iv_cope_bojin)
        ImageView ivCopeBojin;
        @Bind(R.id.iv_score)
        ImageView ivScore;
        @Bind(R.id.llt_score)
        LinearLayout lltScore;
        @Bind(R.id.llt_vip_bg)
        RelativeLayout lltVipBg;
        @Bind(R.id.llt_root_one)
        LinearLayout lltRootOne;
        /**
         * Holds the isViped value from the latest successful updateUserInfo. It stays 0 until
         * then, and it is passed on to SettingActivity and WithDrawBankActivity.
         */
        private int mIntentVip;
        /**
         * Display size in pixels, captured once in onCreateView. The drag listener keeps the
         * floating image inside these bounds.
         */
        int screenHeight;
        int screenWidth;
        /**
         * Shared between touch events of the floating image. ACTION_MOVE sets it to false once a
         * gesture moves 3px or more. ACTION_UP opens the reward dialog only while it is still
         * true, then resets it for the next gesture.
         */
        Boolean move=true;
        /**
         * Image URLs for the top banner, rebuilt in getOverFlow. It is replaced only when the
         * server sends a non-empty carousel, so an empty or missing list keeps the previous
         * images.
         */
        List<String>bannerlist2=new ArrayList<>();


        /**
         * Binding must happen before everything else here, because every later step reads bound
         * fields. EventBus registration is paired with unregister in onDestroyView. The anonymous
         * loaders give both banners rounded corners with radius 10 until the data callbacks
         * replace them with GlideImageRoundLoader. getActivityResult and getBottomBanner only
         * start requests whose results arrive later; user data waits for onResume.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // attachToRoot is false because the fragment manager adds the returned view to
                // container itself.
                View view = inflater.inflate(R.layout.fragment_mine_thrid, container, false);
                ButterKnife.bind(this, view);
                EventBus.getDefault().register(this);
                screenWidth= getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
                screenHeight= getActivity().getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高（像素，如：800px）

                // Needs canFly bound and the screen size set just above, since the touch listener
                // it attaches clamps drags to screenWidth and screenHeight.
                getCanFly();
                fragmentShowBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                                Glide.with(context).load(path).transform(new GlideRoundTransform(context,10)).into(imageView);
                        }
                });
                fragmentBottomBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                                Glide.with(context).load(path).transform(new GlideRoundTransform(context,10)).into(imageView);
                        }
                });
                getActivityResult();
                getBottomBanner();
                initEvent();

                return view;
        }
        /**
         * Sets the growth-value label from the score request. On failure it falls back to the
         * score stored by CacheInfo, so a failed request still shows the last cached value. It is
         * called from updateUserInfo once the profile has loaded.
         */
        private void getScroe() {
                RetrofitFactory.getInstence().API().score(CacheInfo.getUserID(getActivity()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>(getActivity()) {
                                @Override
                                protected void onSuccees(BaseEntity<String> t) throws Exception {
                                        tvScore.setText("成长值"+t.getData());
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        tvScore.setText("成长值"+CacheInfo.getUserscore(getActivity()));
                                }
                        });
        }

        /**
         * Image URLs for the lower banner, filled in the same order as the server list. Because of
         * that, a banner position equals the index of its entry in the response used by the click
         * handler.
         */
        private List<String> bannerBottomUrls = new ArrayList<>();
        /**
         * Fetches the lower banner list and shows it in rltBottomBanner. The list is emptied
         * before the request so a refresh does not append to old URLs.
         */
        private void getBottomBanner() {
                if (bannerBottomUrls != null && bannerBottomUrls.size() > 0){
                        bannerBottomUrls.clear();
                }
                RetrofitFactory.getInstence().API().getBanner(5)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()){
                                @Override
                                protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                                        // A null response, null data or empty list hides the whole
                                        // container and leaves the banner unconfigured.
                                        if (t == null || t.getData() == null || t.getData().size() == 0){
                                                rltBottomBanner.setVisibility(View.GONE);
                                                return;
                                        }

                                        rltBottomBanner.setVisibility(View.VISIBLE);

                                        for (BannerEntity ban : t.getData()){
                                                bannerBottomUrls.add(ban.getImageUrl());
                                        }
                                        // 设置圆角图片
                                        fragmentBottomBanner.setImageLoader(new GlideImageRoundLoader());
                                        // Autoplays every 3000 ms with a centred indicator.
                                        // start() is called after every setting and after
                                        // setImages, so the banner uses the new list.
                                        fragmentBottomBanner.isAutoPlay(true);
                                        fragmentBottomBanner.setDelayTime(3000);
                                        fragmentBottomBanner.setIndicatorGravity(BannerConfig.CENTER);
                                        fragmentBottomBanner.setImages(bannerBottomUrls);
                                        fragmentBottomBanner.setOnBannerListener(new OnBannerListener() {
                                                @Override
                                                public void OnBannerClick(int position) {
                                                        // The captured response t is indexed by the tapped
                                                        // position. This relies on bannerBottomUrls having
                                                        // been filled from the same list in the same order.
                                                        bannerBottomClick(t.getData().get(position));
                                                }
                                        });

                                        fragmentBottomBanner.start();
                                }

                                // A failed request changes nothing, so the container keeps
                                // whatever visibility it had before.
                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                }
                        });
        }
        /**
         * Decides whether the floating reward image is shown. Code 0 hides canFly. Code 1 shows it
         * and stores the reward text in mRewardString when data is present. Any other code leaves
         * visibility unchanged. It is run on creation and on the updata_mine event.
         */
        public void  getActivityResult(){
                RetrofitFactory.getInstence().API().getActivityResult(CacheInfo.getUserID(getActivity()),2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserverSecond<ActivityEntity>(getActivity()) {
                                @Override
                                protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                                        Log.d("updateUserInfoupdat", "onSuccees: -----000");
                                        if (t!=null){
                                                if (t.getCode()==0){
                                                        canFly.setVisibility(View.GONE);
                                                }
                                                if (t.getCode()==1){
                                                        canFly.setVisibility(View.VISIBLE);
                                                        if (t.getData()!=null){
                                                                // mRewardString is overwritten again by
                                                                // getActivityResultSecond, so it always holds the
                                                                // most recent reward text either request returned.
                                                                mRewardString = t.getData().getReward();
                                                        }
                                                }

                                        }
                                }

                                @Override
                                protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                                        // Only a code of 0 acts here, hiding canFly. Other codes
                                        // leave the image as it was.
                                        if (t.getCode()==0){
                                                canFly.setVisibility(View.GONE);
                                        }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        Log.d("updateUserInfoupdat", "onSuccees: -----111");
                                }
                        });
        }
        /**
         * Refreshes every time the fragment resumes, so data changed while another activity was in
         * front is loaded again.
         */
        @Override
        public void onResume() {
                super.onResume();
                updateResume();
        }

        /**
         * With a shared login, reloads the profile through updateUserInfo and the earnings and top
         * banner through getOverFlow. Without one, it resets only the name, avatar and balance to
         * logged-out defaults. Earnings labels, banners and tier styling keep whatever was shown
         * before.
         */
        public void updateResume(){

                if (UserInfoUtils.isSharedLogin(getActivity())) {
                        updateUserInfo();
                        Log.d("updatainfo","minefragment");
                        getOverFlow();
                } else {
                        tvUserName.setText("登录/注册");
                        Glide.with(getActivity()).load(R.mipmap.icon_tuxiang)
                                .asBitmap()
                                .into(ivUserIcon);
                        // The balance text is what the withdraw handler later parses. Logged-out
                        // users never reach that parse, because that handler checks the login
                        // first.
                        balance.setText("0.00");
                }
        }

        /**
         * Fills the balance and earnings labels from the user summary. When the carousel list is
         * non-empty, it also rebuilds the top banner. Example: estimatedToday "3.20" is shown as
         * "￥3.20".
         */
        private void getOverFlow() {
                RetrofitFactory.getInstence().API().GetUserOtherMsg(CacheInfo.getUserID(getActivity()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<MyOtherModel>(getActivity()){
                                @Override
                                protected void onSuccees(final BaseEntity<MyOtherModel> t) throws Exception {
                                        // The balance is set as the raw server string. The
                                        // withdraw click parses this exact text, so its format
                                        // decides whether Double.parseDouble succeeds.
                                        balance.setText(t.getData().getBalance());
                                        tvEstimatedToday.setText("￥"+t.getData().getEstimatedToday());
                                        tvEstimatedThisMonth.setText("￥"+t.getData().getEstimatedThisMonth());
                                        tvEstimatedAccumulation.setText("累计收益："+"￥"+t.getData().getEstimatedAccumulation());
                                        tvThisMonthActivitiesEarnings.setText("本月奖励："+"￥"+t.getData().getThisMonthActivitiesEarnings());
                                        // An empty or null carousel skips the banner block
                                        // entirely, leaving the previous images and click listener
                                        // in place.
                                        if (t.getData().getCarouselList()!=null && t.getData().getCarouselList().size()>0){
                                                bannerlist2.clear();
                                                for (int i = 0; i < t.getData().getCarouselList().size(); i++) {
                                                        bannerlist2.add(t.getData().getCarouselList().get(i).getImageUrl());
                                                }
                                                // target and targetTitle record only the first
                                                // carousel entry. Taps use the tapped entry instead,
                                                // through bannerClick.
                                                target = t.getData().getCarouselList().get(0).getTarget();
                                                targetTitle = t.getData().getCarouselList().get(0).getTitle();
                                                fragmentShowBanner.setImageLoader(new GlideImageRoundLoader());
                                                fragmentShowBanner.isAutoPlay(true);
                                                fragmentShowBanner.setDelayTime(3000);
                                                fragmentShowBanner.setIndicatorGravity(BannerConfig.CENTER);
                                                fragmentShowBanner.setImages(bannerlist2);
                                                fragmentShowBanner.setOnBannerListener(new OnBannerListener() {
                                                        @Override
                                                        public void OnBannerClick(int position) {
                                                                // The listener captures this response, so a tap on
                                                                // position i opens entry i of the same list that
                                                                // produced bannerlist2.
                                                                bannerClick(t.getData().getCarouselList().get(position));
                                                        }
                                                });
                                                fragmentShowBanner.start();
                                        }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                }
                        });
        }
        /**
         * Target and title of the first top-banner entry, set in getOverFlow each time a non-empty
         * carousel arrives.
         */
        private String target;
        private String targetTitle;
        /**
         * Routes a lower-banner tap by urlType. Type 1 opens the target as a web page in
         * WebThActivity. Type 2 opens ProductSumActivity with the target as a string id and TYPE
         * 2. Type 3 opens GoodsDetailActivity with the target as id. A null entry or any other
         * urlType does nothing, and no branch checks the login.
         */
        private void bannerBottomClick(BannerEntity bannerBean) {
                if (bannerBean != null) {
                        if (bannerBean.getUrlType() == 1) {
                                Intent intent = new Intent(getActivity(), WebThActivity.class);
                                intent.putExtra("title", bannerBean.getTitle());
                                intent.putExtra("url", bannerBean.getTarget());
                                startActivity(intent);
                        } else if (bannerBean.getUrlType() == 2) {
                                // 品牌商品
                                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                                intent.putExtra("title", bannerBean.getTitle());
                                // Appending "" forces a String extra whatever type getTarget
                                // returns, so ProductSumActivity receives "id" as a string.
                                intent.putExtra("id", bannerBean.getTarget()+"");
                                intent.putExtra("TYPE", 2);
                                startActivity(intent);
                        } else if (bannerBean.getUrlType() == 3) {
                                // 单个商品
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("id", bannerBean.getTarget());
                                startActivity(intent);
                        }
                }
        }
        /**
         * Same routing as bannerBottomClick, applied to top-banner carousel entries. The one
         * difference is that web targets open in WebSecondActivity instead of WebThActivity.
         */
        private void bannerClick(MyOtherModel.CarouselListBean bannerBean) {
                if (bannerBean != null) {
                        if (bannerBean.getUrlType() == 1) {
                                String mStringUrl = bannerBean.getTarget();
                                Intent intent = new Intent(getActivity(), WebSecondActivity.class);
                                intent.putExtra("title", bannerBean.getTitle());
                                intent.putExtra("url", mStringUrl);
                                startActivity(intent);
                        } else if (bannerBean.getUrlType() == 2) {
                                // 品牌商品
                                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                                intent.putExtra("title", bannerBean.getTitle());
                                intent.putExtra("id", bannerBean.getTarget()+"");
                                intent.putExtra("TYPE", 2);
                                startActivity(intent);
                        } else if (bannerBean.getUrlType() == 3) {
                                // 单个商品
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("id", bannerBean.getTarget());
                                startActivity(intent);
                        }
                }
        }

        /**
         * Fetches the profile using the cached user id and token. It saves the profile through
         * UserInfoUtils before touching any view; the invite-copy and upgrade clicks later read
         * that cache. It then sets the invite code and nickname, chains getScroe, applies tier
         * styling, loads the avatar and sets the VIP wording. A failure leaves all of these
         * untouched.
         */
        private void updateUserInfo() {
                RetrofitFactory.getInstence().API().updateUserInfo(CacheInfo.getUserID(getActivity()), CacheInfo.getUserToken(getActivity()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserEntity>(getActivity()){

                                @Override
                                protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                                        new Gson().toJson(t);
                                        Log.e("我的", "onSuccees: " );
                                        UserInfoUtils.saveUserInfo(t.getData(), getActivity());
                                        // Concatenating with "" turns the recommend code into text
                                        // whatever its type, so setText receives a CharSequence.
                                        tvInvateCode.setText(""+t.getData().getRecommendCode());
                                        if (!TextUtils.isEmpty(t.getData().getNickname())) {
                                                tvUserName.setText(t.getData().getNickname());
                                        } else {
                                                // An empty or null nickname falls back to a fixed
                                                // placeholder label instead of leaving the name
                                                // blank.
                                                tvUserName.setText("木有昵称");
                                        }
                                        getScroe();
                                        // Tier styling runs before the avatar load and the VIP
                                        // wording. Those two steps touch different views, so the
                                        // order only affects when each appears.
                                        updatecustomerVip(t.getData().getCustomerVip());
                                        if (TextUtils.isEmpty(t.getData().getTeamWeixin())){
                                        }

                                        // Glide shows the default head image while loading and
                                        // when the load fails.
                                        Glide.with(getActivity()).load(t.getData().getHeadpicUrl())
                                                .asBitmap()
                                                .error(R.mipmap.iv_headimg)
                                                .placeholder(R.mipmap.iv_headimg)
                                                .into(ivUserIcon);
                                        // isViped is stored for later clicks. A value of 1 gets
                                        // the "earn now" wording; any other value gets the
                                        // "upgrade" wording.
                                        mIntentVip = t.getData().isViped();
                                        if (t.getData().isViped() == 1) {
                                                tvVipCopywriting.setText("你已获得高佣权限，快去赚收益吧");
                                                tvGoMakemoney.setText("赚收益");
                                        } else {
                                                tvVipCopywriting.setText("升级客户经理，享受更高收益");
                                                tvGoMakemoney.setText("去升级");
                                        }
                                        Log.e("updateUserInfoupdat", "onSuccees: "+t.getData().isViped() );
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                }
                        });

        }

        /**
         * Restyles the header for a membership tier. It sets the background, five icon images, the
         * text colour of four labels, two pill backgrounds and the top margin of lltRootOne. Tiers
         * 1 to 3 show the rltUpdate entry and use a zero margin. Tier 4 hides rltUpdate and pulls
         * the content up by 45dp. Values outside 1 to 4 leave the current styling untouched.
         */
        private void updatecustomerVip(int customerVip) {
//                1 为金卡VIP会员  2为金卡会员 3为白金卡会员  4.黑金卡
                switch (customerVip){
                        case 1:
                                rltUpdate.setVisibility(View.VISIBLE);
                                lltVipBg.setBackgroundResource(R.mipmap.bg_mine_vip);
                                Glide.with(getActivity()).load(R.mipmap.info_vip).into(ivInfo);
                                Glide.with(getActivity()).load(R.mipmap.set_vip).into(ivSet);
                                Glide.with(getActivity()).load(R.mipmap.bg_vip).into(ivUserName);
                                Glide.with(getActivity()).load(R.mipmap.cipty_vip).into(ivCopeBojin);
                                Glide.with(getActivity()).load(R.mipmap.vip_right).into(ivScore);
                                tvUserName.setTextColor(getResources().getColor(R.color.white));
                                tvInvateCodeDes.setTextColor(getResources().getColor(R.color.white));
                                tvScore.setTextColor(getResources().getColor(R.color.white));
                                tvInvateCode.setTextColor(getResources().getColor(R.color.white));
                                lltCopyInvite.setBackgroundResource(R.drawable.bg_vip_invite);
                                lltScore.setBackgroundResource(R.drawable.bg_vip_invite);
                                // The cast requires lltRootOne's parent to be a LinearLayout. The
                                // margin is reset to zero explicitly, so switching from tier 4 to
                                // another tier removes the negative offset.
                                LinearLayout.LayoutParams paramsvip = (LinearLayout.LayoutParams) lltRootOne.getLayoutParams();
                                paramsvip.setMargins(0,0,0,0);
                                lltRootOne.setLayoutParams(paramsvip);
                                break;
                        case 2:
                                rltUpdate.setVisibility(View.VISIBLE);
                                lltVipBg.setBackgroundResource(R.mipmap.bg_mine_gold);
                                Glide.with(getActivity()).load(R.mipmap.info_gold).into(ivInfo);
                                Glide.with(getActivity()).load(R.mipmap.site_gold).into(ivSet);
                                Glide.with(getActivity()).load(R.mipmap.bg_goldvip).into(ivUserName);
                                Glide.with(getActivity()).load(R.mipmap.copy_gold_vip).into(ivCopeBojin);
                                Glide.with(getActivity()).load(R.mipmap.gold_vip_rigth).into(ivScore);
                                tvUserName.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                tvInvateCodeDes.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                tvScore.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                tvInvateCode.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                lltCopyInvite.setBackgroundResource(R.drawable.bg_goldvip_invite);
                                lltScore.setBackgroundResource(R.drawable.bg_goldvip_invite);
                                LinearLayout.LayoutParams paramsgoldvip = (LinearLayout.LayoutParams) lltRootOne.getLayoutParams();
                                paramsgoldvip.setMargins(0,0,0,0);
                                lltRootOne.setLayoutParams(paramsgoldvip);
                                break;
                        case 3:
                                rltUpdate.setVisibility(View.VISIBLE);
                                lltVipBg.setBackgroundResource(R.mipmap.bg_mine_white_gold);
                                Glide.with(getActivity()).load(R.mipmap.info_gold).into(ivInfo);
                                Glide.with(getActivity()).load(R.mipmap.site_gold).into(ivSet);
                                Glide.with(getActivity()).load(R.mipmap.bojinvip).into(ivUserName);
                                Glide.with(getActivity()).load(R.mipmap.copy_gold_vip).into(ivCopeBojin);
                                Glide.with(getActivity()).load(R.mipmap.gold_vip_rigth).into(ivScore);
                                tvUserName.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                tvInvateCodeDes.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                tvScore.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                tvInvateCode.setTextColor(getResources().getColor(R.color.color_3A3F45));
                                lltCopyInvite.setBackgroundResource(R.drawable.bg_goldvip_invite);
                                lltScore.setBackgroundResource(R.drawable.bg_goldvip_invite);
                                LinearLayout.LayoutParams paramswhitevip = (LinearLayout.LayoutParams) lltRootOne.getLayoutParams();
                                paramswhitevip.setMargins(0,0,0,0);
                                lltRootOne.setLayoutParams(paramswhitevip);
                                break;
                        case 4:
                                // Tier 4 is the only case that hides the rltUpdate entry, so it is
                                // never clickable for that tier.
                                rltUpdate.setVisibility(View.GONE);
                                lltVipBg.setBackgroundResource(R.mipmap.bg_mine_blackgold);
                                Glide.with(getActivity()).load(R.mipmap.info_black_gold).into(ivInfo);
                                Glide.with(getActivity()).load(R.mipmap.set_black_gold).into(ivSet);
                                Glide.with(getActivity()).load(R.mipmap.heijinvip).into(ivUserName);
                                Glide.with(getActivity()).load(R.mipmap.cope_heijin).into(ivCopeBojin);
                                Glide.with(getActivity()).load(R.mipmap.chegnzhangzhi_heijin).into(ivScore);
                                tvUserName.setTextColor(getResources().getColor(R.color.color_E7DABE));
                                tvInvateCodeDes.setTextColor(getResources().getColor(R.color.color_E7DABE));
                                tvScore.setTextColor(getResources().getColor(R.color.color_E7DABE));
                                tvInvateCode.setTextColor(getResources().getColor(R.color.color_E7DABE));
                                lltCopyInvite.setBackgroundResource(R.drawable.bg_black_vip_invite);
                                lltScore.setBackgroundResource(R.drawable.bg_black_vip_invite);
                                LinearLayout.LayoutParams paramsblackvip = (LinearLayout.LayoutParams) lltRootOne.getLayoutParams();
                                // At density 3.0, dip2px returns (int)(45*3+0.5) = 135, so the top
                                // margin becomes -135px and the content overlaps the view above
                                // it.
                                paramsblackvip.setMargins(0,-dip2px(getActivity(),45),0,0);
                                lltRootOne.setLayoutParams(paramsblackvip);
                                break;
                        default:
                                break;
                }

        }
        /**
         * Converts dp to pixels using the display density. Adding 0.5 before the int cast rounds
         * positive results to the nearest pixel: 45dp at density 1.5 is 67.5+0.5 = 68px, not 67.
         * Callers needing a negative offset negate the result afterwards, as tier 4 does.
         */
        public  int dip2px(Context context, float dpValue) {
                float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
        }
        /**
         * Runs on the main thread for every Integer posted to the default bus, but only
         * EventBusType.updata_mine triggers work. It reloads the profile, runs the login-dependent
         * refresh and re-checks whether the floating reward image should show.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(Integer event) {
                if (event == EventBusType.updata_mine) {
                        updateUserInfo();
                        updateResume();
                        getActivityResult();
                }
        }

        /**
         * Undoes both registrations made in onCreateView. Unbinding nulls the view fields, and
         * unregistering stops bus events from reaching a fragment that no longer has views.
         */
        @Override
        public void onDestroyView() {
                super.onDestroyView();
                ButterKnife.unbind(this);
                EventBus.getDefault().unregister(this);
        }
        /**
         * Loads the floating image and attaches movingEventListener. That listener consumes every
         * touch event, so a tap is recognised through the move flag rather than a click listener.
         */
        public void  getCanFly(){
                        Resources resources = getContext().getResources();
                        Uri.parse("android.resource://"+ resources.getResourcePackageName(R.mipmap.newperson) +"/"
                                +resources.getResourceTypeName(R.mipmap.newperson)+"/"
                                +resources.getResourceEntryName(R.mipmap.newperson));
                        Glide.with(getContext()).load(R.mipmap.new_person_second).into(canFly);

                //移动监听
                canFly.setOnTouchListener(movingEventListener);
        }



        /**
         * Wires click handlers once per view creation. Most destinations go through
         * mStartActivity, which requires a shared login. The score, business-cooperation,
         * settings, promotion and home handlers open their activities without that check.
         */
        private void initEvent() {
                tvScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Intent intent = new Intent(getActivity(),ScoredetailActivity.class);
                                startActivity(intent);
                        }
                });
                tvBusinessCooperation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Intent intent = new Intent(getActivity(),AboutUsActivity.class);
                                startActivity(intent);
                        }
                });
                ivInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(MyMsgSecondActivity.class);
                        }
                });
                ivSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                SettingActivity.jumpToSetting(getActivity(), mIntentVip);
                        }
                });

                // Logged-in users with no cached mobile number go to phone binding first.
                // Otherwise the displayed balance text is parsed: "12.30" is at least 1 and opens
                // WithDrawBankActivity with the balance and tier, "0.50" shows the
                // insufficient-balance toast, and empty text does nothing.
                lltGoWithDraw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // 提现
                                if (UserInfoUtils.isSharedLogin(getActivity())) {
                                        if (TextUtils.isEmpty(CacheInfo.getUserMobile(getActivity()))) {
                                                startActivity(new Intent(getActivity(), BindsetPhoneActivity.class));
                                        } else {
                                                if (!TextUtils.isEmpty(balance.getText().toString())) {
                                                        // The minimum of 1 is compared against the label
                                                        // filled by getOverFlow, not against a fresh server
                                                        // value.
                                                        if(Double.parseDouble(balance.getText().toString())>=1)
                                                        {
                                                                Intent intent = new Intent(getContext(), WithDrawBankActivity.class);
                                                                intent.putExtra("id", balance.getText().toString().trim());
                                                                intent.putExtra(Constants.CUSTOMER_VIP,mIntentVip);
                                                                startActivity(intent);}
                                                        else {
                                                                Toast.makeText(getActivity(), "余额不足以提现,暂时不能提现", Toast.LENGTH_SHORT).show();
                                                        }
                                                }

                                        }
                                } else {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                }

                        }
                });
                myProfit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity( MyProfitSecondActivity.class);
                        }
                });
                // Checks the login itself instead of using mStartActivity, because it adds the
                // balance text as the "id" extra.
                myorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (UserInfoUtils.isSharedLogin(getActivity())) {
                                        Intent intent = new Intent(getContext(), MyOrderActivity.class);
                                        intent.putExtra("id", balance.getText().toString().trim());
                                        startActivity(intent);

                                } else {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                }
                        }
                });
                myfanstx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(MyFansActivity.class);
                        }
                });
                rlShareApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(ShareActivity.class);
                        }
                });
                novice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(NoviceActivity.class);
                        }
                });
                linMyCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(CollectAndReferActivity.class);
                        }
                });
                linLiulan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(BrowseActivity.class);//浏览历史
                        }
                });
                kefu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(CustomerCenterActivity.class);//客服中心
                        }
                });
                official.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(OfficialActivity.class);
                        }
                });
                rlCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(BusinessCooperationActivity.class);
                        }
                });
                tvFeedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mStartActivity(FeedBackActivity.class);
                        }
                });
                //活动奖励
                ivHuodongjiangli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                if (UserInfoUtils.isSharedLogin(getActivity())) {
                                        // Both activity-reward entries open the same page. The URL
                                        // is AppConfig.BASE_URL followed by the prize-income path,
                                        // with the cached user id as a query parameter, shown in
                                        // WebThridActivity.
                                        String append=com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL;
                                        String url = append+"api/platform/toActivityPrizeIncome?userId=" + CacheInfo.getUserID(getActivity());
                                        Intent intent = new Intent(getActivity(), WebThridActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                } else {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                }
                        }
                });
                        //本月收益
                lltActivityShouyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (UserInfoUtils.isSharedLogin(getActivity())) {
                                        String append=com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL;
                                        String url = append+"api/platform/toActivityPrizeIncome?userId=" + CacheInfo.getUserID(getActivity());
                                        Intent intent = new Intent(getActivity(), WebThridActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                } else {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                }
                        }
                });
                //排行榜
                ivRankListImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                });

                //复制邀请码
                lltCopyInvite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Copies the recommend code from the user cached by
                                // updateUserInfo, using android.content's ClipboardManager. With
                                // no cached user, nothing is copied and no toast appears.
                                ClipboardManager cm = (ClipboardManager) getActivity()
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                if (CacheInfo.getUserInfoFromCache(getActivity()) !=null) {
                                        cm.setText(""+CacheInfo.getUserInfoFromCache(getActivity()).getRecommendCode());
                                        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                                }
                        }
                });
                //升级vip按钮，跳转到赚钱计划
                rltUpgradeManager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Reads the cached VIP flag. A value of 1 leads to ShareActivity;
                                // any other value, or no cached user, leads to
                                // MakeMoneyPlanActivity. Both paths still pass through the login
                                // check in mStartActivity.
                                if (CacheInfo.getUserInfoFromCache(getActivity()) != null
                                        && CacheInfo.getUserInfoFromCache(getActivity()).isViped() == 1) {//分享
                                        mStartActivity(ShareActivity.class);
                                } else {//升级
                                        mStartActivity(MakeMoneyPlanActivity.class);
                                }
                        }
                });
                rltDotui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(getActivity(), VIPpromotionActivity.class));
                        }
                });


                //进入首页
                rltUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Starts MainActivity and then posts select_myshop on the default
                                // bus. Only subscribers registered at the moment of posting
                                // receive it.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                EventBus.getDefault().post(EventBusType.select_myshop);
                        }
                });
                //点推跳转
                ivDitui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                startActivity(new Intent(getActivity(), VIPpromotionActivity.class));
                        }
                });
                ivUserIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Opens settings with the last known tier flag, the same as the
                                // ivSet icon does. Before updateUserInfo succeeds, that flag is 0.
                                SettingActivity.jumpToSetting(getActivity(), mIntentVip);

                        }
                });
                //跳转累计收益页面
                lltProfitOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                mStartActivity(MyProfitSecondActivity.class);
                        }
                });
                lltProfitTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                mStartActivity(MyProfitSecondActivity.class);
                        }
                });
        }

        /**
         * Shows BindWxDialog. On save, a non-empty trimmed name is sent with the user id to
         * editInfo and the dialog closes. Empty input only shows a toast and keeps the dialog open
         * for another attempt.
         */
        public void editTemWX() {
                final BindWxDialog bindWxDialog = new BindWxDialog(getActivity());
                bindWxDialog.show();
                bindWxDialog.getTv_save().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                if (!StringUtils.isEmpty(bindWxDialog.getEt_name().getText().toString().trim())) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("teamWeixin", bindWxDialog.getEt_name().getText().toString().trim());
                                        // The map keys are the request field names editInfo sends.
                                        // id comes from the cached login, not from the dialog.
                                        hashMap.put("id", CacheInfo.getUserID(getActivity()));
                                        editInfo(hashMap);
                                        bindWxDialog.dismiss();
                                } else {
                                        Toast.makeText(getActivity(), "请输入微信号", Toast.LENGTH_LONG).show();
                                }
                        }
                });
        }

        /**
         * Sends the edited fields. On success it saves the returned user to the cache, so later
         * reads of CacheInfo see the change, and shows a toast. Failures change nothing.
         */
        public void editInfo(HashMap<String, String> map) {

                RetrofitFactory.getInstence().API().editInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserEntity>(getActivity()) {
                                @Override
                                protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                                        UserInfoUtils.saveUserInfo(t.getData(), getActivity());
                                        if (t.getData().getTeamWeixin() != null) {
                                        }
                                        Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                }
                        });
        }


        /**
         * Takes no arguments, so the fragment carries no Bundle state; all of its data is fetched
         * after the view is created.
         */
        public static MineThirdFragment newInstance() {
                return new MineThirdFragment();
        }

        /**
         * Shared login gate. Logged-in users get a plain intent to clazz; anyone else is sent to
         * LoginActivity with a toast asking them to log in first.
         */
        private void mStartActivity(Class clazz) {
                if (UserInfoUtils.isSharedLogin(getActivity())) {
                        Intent intent = new Intent(getContext(), clazz);
                        startActivity(intent);
                } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
        }

        /**
         * mRewardString holds the latest reward text from either activity-result request.
         * mMoneySecond is the dialog's amount view, kept so getPacket can write an error into it.
         * mMsg is the last successful claim message and is null before any claim succeeds.
         */
        String mRewardString;
        TextView mMoneySecond;
        String mMsg;
        /**
         * Opened on ACTION_UP of a plain tap on the floating image. Confirming the dialog stores
         * its amount TextView in mMoneySecond and passes it to getActivityResultSecond, which
         * fills it with the reward and then claims it. Cancelling does nothing further.
         */
        public void getPacketDialog(){
                Log.d("ontouchchyou","---------up--fffffff----");
                new PacketDialog(getContext(),R.style.dialog,"",new PacketDialog.OnCloseListener(){
                        @Override
                        public void onClick(Dialog dialog, boolean confirm, TextView mMoneyTextView) {
                                if (confirm){
                                        mMoneySecond = mMoneyTextView;
                                        //这里返回一个控件(Dialog，confirm，用户的金额)
                                        getActivityResultSecond(mMoneyTextView);
                                }
                        }
                }).setTitle("提现").show();
                Log.d("ontouchchyou","---------up--cccccc----");
        }
        /**
         * Repeats the status request of getActivityResult. On success it also writes "¥" plus the
         * reward into the dialog view and calls getPacket with this response, so the claim uses
         * the userPrizeId and activityId just returned. An error code of 4 shows mMsg, and a
         * network failure hides the floating image.
         */
        public void  getActivityResultSecond(final TextView mTextView){
                RetrofitFactory.getInstence().API().getActivityResult(CacheInfo.getUserID(getActivity()),2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserverSecond<ActivityEntity>(getActivity()) {
                                @Override
                                protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                                        Log.d("updateUserInfoupdat", "onSuccees: -----000");
                                        if (t!=null){
                                               if (t.getCode()==0){
                                                       canFly.setVisibility(View.GONE);
                                               }
                                               if (t.getCode()==1){
                                                       canFly.setVisibility(View.VISIBLE);
                                               }
                                                mRewardString = t.getData().getReward();
                                                mTextView.setText("¥"+mRewardString);
                                                getPacket(t);
                                        }
                                }

                                @Override
                                protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                                        // The superclass handler runs first, so its default
                                        // handling of error codes still applies before the code-4
                                        // case below.
                                        super.onCodeError(t);
                                        if (t.getCode()==4){
                                                mTextView.setText(mMsg);
                                        }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        //获取不到浮标查询结果
                                        canFly.setVisibility(View.GONE);
                                }
                        });
        }
        /**
         * Claims the reward, sending the user id, prize id and activity id as strings by appending
         * "". Success toasts the server message, keeps it as mMsg and calls updateResume so the
         * balance and earnings reload. An error code of 4 writes the message into the dialog's
         * amount view, if one was captured.
         */
        public  void getPacket(BaseEntitySecond<ActivityEntity> t){
                RetrofitFactory.getInstence().API().fetchRedPacket(CacheInfo.getUserID(getActivity()),""+t.getData().getUserPrizeId(),""+t.getData().getActivityId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserverSecond<Object>(getActivity()) {
                                @Override
                                protected void onSuccees(BaseEntitySecond<Object> t) throws Exception {
                                                Log.d("updateUserInfoupdat", "onSuccees: -----second");
                                                Toast.makeText(getActivity(), t.getMsg() , Toast.LENGTH_SHORT).show();
                                        mMsg = "¥"+t.getMsg();
                                        updateResume();
                                }

                                @Override
                                protected void onCodeError(BaseEntitySecond<Object> t) throws Exception {
                                        // Codes other than 4 are ignored here. The dialog keeps
                                        // showing the reward amount written by
                                        // getActivityResultSecond.
                                        if (t.getCode() == 4) {
                                                if (mMoneySecond!=null){
                                                        mMoneySecond.setText(t.getMsg());
                                                }
                                                Log.d("updateUserInfoupdat", t.getCode()+"-----");
                                        }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        Log.d("updateUserInfoupdat", e+"-----");
                                }
                        });
        }
        /**
         * Drags the floating image using raw screen coordinates. Example: a press at x=100
         * followed by a move to x=105 gives dx=5, which passes the 3px threshold, marks the
         * gesture as a drag and shifts the view 5px right. Returning true consumes every event so
         * the view receives the whole gesture.
         */
        private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
                // Last raw touch position, set on ACTION_DOWN and after each ACTION_MOVE, so dx
                // and dy are per-event deltas rather than totals since the press.
                int lastX, lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                        //记录按下时的屏幕坐标
                                        lastX = (int) event.getRawX();
                                        lastY = (int) event.getRawY();
                                        Log.d("ontouchchyou","--------00000-------");
                                        break;
                                case MotionEvent.ACTION_MOVE:
                                        //横坐标移动距离
                                        int dx = (int) event.getRawX() - lastX;
                                        int dy = (int) event.getRawY() - lastY;
                                        //任一方向移动超过3像素即视为拖动，抬起时不弹出红包
                                        if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3){
                                                move=false;
                                        }

                                        int left = v.getLeft() + dx;
                                        int top = v.getTop() + dy;
                                        int right = v.getRight() + dx;
                                        int bottom = v.getBottom() + dy;

                                        // Each edge is clamped while the view's size is kept.
                                        // Example: screenWidth 1080, width 150 and left+dx 1000
                                        // give right 1150, which exceeds 1080, so right becomes
                                        // 1080 and left 930.
                                        if (left < 0) {
                                                left = 0;
                                                right = left + v.getWidth();
                                                Log.d("ontouchchyou","---------11111--qqqqq----");
                                        }
                                        if (right > screenWidth) {
                                                right = screenWidth;
                                                left = right - v.getWidth();
                                        }
                                        if (top < 0) {
                                                top = 0;
                                                bottom = top + v.getHeight();
                                        }
                                        // The vertical bound is the full display height captured
                                        // in onCreateView, not the height of the fragment's
                                        // container.
                                        if (bottom > screenHeight) {
                                                bottom = screenHeight;
                                                top = bottom - v.getHeight();
                                        }
                                        //移动控件位置
                                        v.layout(left, top, right, bottom);
                                        //重置上一次触摸位置
                                        lastX = (int) event.getRawX();
                                        lastY = (int) event.getRawY();
                                        break;
                                // Only a gesture that never moved 3px or more opens the dialog.
                                // Resetting move afterwards prepares the flag for the next touch.
                                case MotionEvent.ACTION_UP:
                                        if (move){
                                                getPacketDialog();
                                        }
                                        move=true;
                                                break;
                                default:
                                        break;
                        }
                        return true;
                }
        };
}
