/*
 * Shows the signed-in user's profile page: name, avatar, role text, balance and earnings, two
 * image carousels, a draggable floating icon that opens a reward dialog, and a set of links to
 * other screens. onCreateView binds the views, registers with EventBus, and starts the
 * activity-status and bottom-carousel loads. onResume rebuilds the message badge and, through
 * updateResume, either loads the profile and earnings or shows signed-out defaults. The profile,
 * activity, earnings and bottom-carousel loads are kept in one CompositeSubscription, which
 * onDestroyView clears before unbinding. A tap on the floating icon chains three steps: the
 * dialog's confirm runs getActivityResultSecond, its success runs getPacket, and that success
 * reruns updateResume.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.bridaro.cps.shoping.view.BadgeView;
import com.bridaro.cps.shoping.view.activity.AboutUsActivity;
import com.bridaro.cps.shoping.view.activity.BrowseActivity;
import com.bridaro.cps.shoping.view.activity.BusinessCooperationActivity;
import com.bridaro.cps.shoping.view.activity.CollectAndReferActivity;
import com.bridaro.cps.shoping.view.activity.CustomerCenterActivity;
import com.bridaro.cps.shoping.view.activity.FeedBackActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MakeMoneyPlanActivity;
import com.bridaro.cps.shoping.view.activity.MyFansActivity;
import com.bridaro.cps.shoping.view.activity.MyMsgSecondActivity;
import com.bridaro.cps.shoping.view.activity.MyOrderActivity;
import com.bridaro.cps.shoping.view.activity.MyProfitSecondActivity;
import com.bridaro.cps.shoping.view.activity.NoviceActivity;
import com.bridaro.cps.shoping.view.activity.OfficialActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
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
import rx.subscriptions.CompositeSubscription;

/**
 * MineSecondFragment$$ViewBinder fills the view fields below. They are usable only between
 * onCreateView and onDestroyView; outside that window they are null.
 */
public class MineSecondFragment extends Fragment {
    /**
     * Display size in pixels, read in onCreateView. The drag handler keeps the floating icon's
     * edges within 0..screenWidth horizontally and 0..screenHeight vertically.
     */
    int screenHeight;
    int screenWidth;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @Bind(R.id.tv_zhuce_vip)
    TextView tvZhuceVip;
    @Bind(R.id.tv_zhuce_vipimg)
    ImageView tvZhuceVipimg;
    @Bind(R.id.tv_invate_code)
    TextView tvInvateCode;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.rl_invate)
    RelativeLayout rlInvate;
    @Bind(R.id.lin_my_info)
    LinearLayout linMyInfo;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.rlt_news)
    RelativeLayout rlt_news;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    /**
     * Holds the balance as plain text. getOverFlow writes the server value, updateResume writes
     * 0.00 when signed out, and the withdraw handler parses the text as a double.
     */
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.llt_with_draw)
    LinearLayout lltWithDraw;
    @Bind(R.id.rlt_upgrade_Manager)
    RelativeLayout rltUpgradeManager;
    @Bind(R.id.iv_banner_head_bg)
    ImageView ivBannerHeadBg;
    @Bind(R.id.rlt_top)
    RelativeLayout rltTop;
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

    /**
     * Floating icon: a drag moves it, and a tap without a drag opens the reward dialog.
     * Activity-status codes 0 and 1 hide and show it.
     */
    @Bind(R.id.can_fly)
    ImageView canFly;
    @Bind(R.id.llt_go_with_draw)
    LinearLayout lltGoWithDraw;
    @Bind(R.id.llt_activity_shouyi)
    LinearLayout lltActivityShouyi;

    @Bind(R.id.tv_user_identity)
    TextView tvUserIdentity;
    @Bind(R.id.tv_estimatedAccumulation)
    TextView tvEstimatedAccumulation;
    @Bind(R.id.tv_estimatedToday)
    TextView tvEstimatedToday;
    @Bind(R.id.tv_estimatedThisMonth)
    TextView tvEstimatedThisMonth;
    @Bind(R.id.tv_thisMonthActivitiesEarnings)
    TextView tvThisMonthActivitiesEarnings;
    @Bind(R.id.llt_copy)
    LinearLayout lltCopy;
    @Bind(R.id.tv_vip_copywriting)
    TextView tvVipCopywriting;
    @Bind(R.id.tv_go_makemoney)
    TextView tvGoMakemoney;
    /**
     * Top carousel, filled by getOverFlow from the carousel list in the earnings summary.
     */
    @Bind(R.id.fragment_show_banner)
    Banner fragmentShowBanner;

    @Bind(R.id.rlt_dotui)
    LinearLayout rltDotui;

    @Bind(R.id.llt_mine_shouyi_one)
    LinearLayout lltMineShouyiOne;
    @Bind(R.id.llt_mine_shouyi_two)
    LinearLayout lltMineShouyiTwo;
    @Bind(R.id.llt_mine_bind_wx)
    LinearLayout lltMineBindWx;
    /**
     * A new badge is built on every onResume, attached to rlt_news, and given a count of 0.
     */
    private BadgeView badgeView;
    /**
     * Copy of isViped from the latest profile answer, passed on to the settings and withdraw
     * screens. It keeps the int default of 0 until a profile answer arrives.
     */
    private int mIntentVip;

    /**
     * Bottom carousel, filled by getBottomBanner. An empty or null answer hides its container
     * rltBottomBanner.
     */
    @Bind(R.id.fragment_bottom_banner)
    Banner fragmentBottomBanner;

    @Bind(R.id.rlt_bottom_banner)
    RelativeLayout rltBottomBanner;

    @Bind(R.id.iv_user_identity)
    ImageView ivUserIdentity;
    /**
     * Target and title of the first top-carousel item. getOverFlow refreshes them each time the
     * carousel list is non-empty.
     */
    private String target;
    private String targetTitle;
    /**
     * The loads whose answers fill the bound views. They are cancelled with the views; a new view
     * and its resume send them again.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The order of steps matters. Binding comes first because every later step touches bound
     * fields. getCanFly needs canFly, and the loader setup needs both banners. The EventBus
     * register here pairs with the unregister in onDestroyView. The profile and earnings loads
     * start from onResume, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the Fragment framework, which adds
        // the returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_mine_second, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        //屏幕宽高
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Both values come from the default Display in pixels. The drag handler compares the
        // icon's layout edges against them directly.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        getCanFly();
        // Gives each banner a loader that rounds corners through GlideRoundTransform with 10. When
        // a load answers with items, the matching banner switches to a GlideImageRoundLoader,
        // which replaces this loader.
        fragmentShowBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {


                Glide.with(context).load(path).transform(new GlideRoundTransform(context, 10)).into(imageView);
            }
        });
        fragmentBottomBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {


                Glide.with(context).load(path).transform(new GlideRoundTransform(context, 10)).into(imageView);
            }
        });

        // These two loads run whatever the sign-in state, unlike the profile and earnings loads
        // that updateResume starts only for a signed-in user.
        getActivityResult();
        getBottomBanner();
        initEvent();
        return view;
    }


    //底部活动banner
    private List<String> bannerBottomUrls = new ArrayList<>();

    /**
     * Reloads the bottom carousel. It clears the URL list and requests getBanner(5). An answer
     * with at least one item shows the container, collects each image URL in order, configures the
     * banner and starts it. A null or empty answer hides the container. A failure changes nothing
     * on screen.
     */
    private void getBottomBanner() {
        // The list is a fragment field, so it outlives a view. Without this clear, a second
        // onCreateView on the same fragment would show the old URLs beside the new ones.
        if (bannerBottomUrls != null && bannerBottomUrls.size() > 0)

        {
            bannerBottomUrls.clear();
        }
        // The request runs on the io scheduler, and the answer arrives on the main thread, where
        // views may be touched. Adding the subscription lets onDestroyView cancel it.
        subscriptions.add(RetrofitFactory.getInstence().API()
                .getBanner(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                        // For example, two items yield two URLs in list order, so banner position
                        // 1 maps to t.getData().get(1) in the click listener.
                        if (t != null && t.getData() != null && t.getData().size() != 0) {
                            rltBottomBanner.setVisibility(View.VISIBLE);

                            for (BannerEntity bannerEntity : t.getData()) {
                                bannerBottomUrls.add(bannerEntity.getImageUrl());
                            }


                        } else {
                            rltBottomBanner.setVisibility(View.GONE);
                            // Returning here skips the whole banner setup, so a hidden carousel
                            // receives no new images or listener.
                            return;
                        }
                        fragmentBottomBanner.setImageLoader(new GlideImageRoundLoader());
                        //设置是否自动轮播（不设置则默认自动）
                        fragmentBottomBanner.isAutoPlay(true);
                        //设置图片轮播时间
                        fragmentBottomBanner.setDelayTime
                                (3000);
                        //设置指示器位置（当banner模式中有指示器时）
                        fragmentBottomBanner.setIndicatorGravity(6);
                        fragmentBottomBanner.setImages
                                (bannerBottomUrls);
                        // The listener captures this answer's t, so a position always indexes the
                        // same list the images were built from.
                        fragmentBottomBanner.setOnBannerListener
                                (new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        bannerBottomClick(t.getData().get(position));
                                    }
                                });
                        //banner设置方法全部调用完毕时最后调用
                        fragmentBottomBanner.start();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    /**
     * Runs on every return to this page, so the profile and earnings refresh each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getContext needs the fragment to be attached, which holds during onResume. rlt_news is
        // still bound at this point, so the badge can target it.
        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(rlt_news);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setBadgeCount(0);
        updateResume();
    }

    /**
     * Branches on the stored sign-in flag. When signed in, it starts the profile load and the
     * earnings-summary load. When signed out, it resets the name, avatar, role text and balance to
     * fixed values and hides the invite row, leaving the earnings texts and carousels as they
     * were. onResume, onMessageEvent and getPacket all call it.
     */
    public void updateResume() {
        if (UserInfoUtils.isSharedLogin(getActivity())) {
            updateUserInfo();
            Log.d("updatainfo", "minefragment");
            getOverFlow();
        } else {
            tvUserName.setText("登录/注册");
            Glide.with(getActivity()).load(R.mipmap.icon_tuxiang).asBitmap().into(ivUserIcon);
            rlInvate.setVisibility(View.GONE);
            tvUserIdentity.setText("");
            // A fixed numeric string keeps the balance text parseable by the withdraw handler.
            balance.setText("0.00");
        }

    }


    /**
     * Reward text from the latest activity answer. Both getActivityResult and
     * getActivityResultSecond update it.
     */
    String mRewardString;

    /**
     * Asks for the user's activity status and drives the floating icon from the answer's code.
     * Code 0 hides the icon. Code 1 shows it and keeps the reward text when data is present. Any
     * other code leaves visibility unchanged. A failure only logs.
     */
    public void getActivityResult() {
        subscriptions.add(RetrofitFactory.getInstence().API()
                .getActivityResult(CacheInfo.getUserID(getActivity()), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<ActivityEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----000");
                        if (t != null) {

                            // Code 0 is handled here and again in onCodeError, so the icon hides
                            // whichever path BaseObserverSecond sends that code down.
                            if (t.getCode() == 0) {
                                canFly.setVisibility(View.GONE);
                            }
                            if (t.getCode() == 1) {
                                canFly.setVisibility(View.VISIBLE);


                                if (t.getData() != null) {
                                    mRewardString = t.getData().getReward();
                                }


                            }
                        }


                    }


                    // Only code 0 acts in this path; any other error code leaves the icon as it
                    // was.
                    @Override
                    protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        if (t.getCode() == 0) {
                            canFly.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----111");

                    }
                }));

    }

    /**
     * Image URLs for the top carousel. It is cleared and refilled only when an answer brings a
     * non-empty carousel list.
     */
    List<String> bannerlist2 = new ArrayList<>();

    /**
     * Loads the earnings summary for the stored user id and writes the balance, today, this-month,
     * accumulated and activity earnings. The today, this-month and activity values get a
     * currency-sign prefix, while balance and accumulated are shown as sent. A non-empty carousel
     * list rebuilds the top banner; an empty or null list leaves the previous images.
     */
    private void getOverFlow() {
        subscriptions.add(RetrofitFactory.getInstence().API()
                .GetUserOtherMsg(CacheInfo.getUserID(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyOtherModel>(getActivity()) {
                    @Override
                    protected void onSuccees(final BaseEntity<MyOtherModel> t) throws Exception {

                        // t.getData() is read here without a check, so this handler relies on
                        // every success carrying data.
                        balance.setText(t.getData().getBalance());

                        tvEstimatedToday.setText("￥" + t.getData().getEstimatedToday());
                        tvEstimatedThisMonth.setText("￥" + t.getData().getEstimatedThisMonth());
                        tvEstimatedAccumulation.setText(t.getData().getEstimatedAccumulation());
                        tvThisMonthActivitiesEarnings.setText("￥" + t.getData().getThisMonthActivitiesEarnings());
                        // For example, a list of three items gives three URLs, takes target and
                        // title from item 0, and a click at position 2 passes item 2 of this same
                        // answer to bannerClick.
                        if (t.getData().getCarouselList() != null && t.getData().getCarouselList().size() > 0) {
                            bannerlist2.clear();
                            for (int i = 0; i < t.getData().getCarouselList().size(); i++) {
                                bannerlist2.add(t.getData().getCarouselList().get(i).getImageUrl());
                            }

                            target = t.getData().getCarouselList().get(0).getTarget();
                            targetTitle = t.getData().getCarouselList().get(0).getTitle();
                            fragmentShowBanner.setImageLoader(new GlideImageRoundLoader());
                            //设置是否自动轮播（不设置则默认自动）
                            fragmentShowBanner.isAutoPlay(true);
                            //设置图片轮播时间
                            fragmentShowBanner.setDelayTime
                                    (3000);
                            //设置指示器位置（当banner模式中有指示器时）
                            fragmentShowBanner.setIndicatorGravity(6);
                            fragmentShowBanner.setImages
                                    (bannerlist2);
                            fragmentShowBanner.setOnBannerListener
                                    (new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {

                                            bannerClick(t.getData().getCarouselList().get(position));
                                        }
                                    });
                            //banner设置方法全部调用完毕时最后调用
                            fragmentShowBanner.start();

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                }));
    }

    /**
     * Routes a bottom-carousel tap by urlType. Type 1 opens a web page with title and url extras.
     * Type 2 opens a product list with title, id and TYPE 2. Type 3 opens goods detail by id. A
     * null item or any other type does nothing.
     */
    private void bannerBottomClick(BannerEntity bannerBean) {
        if (bannerBean != null) {
            if (bannerBean.getUrlType() == 1) {
                Intent intent = new Intent(getActivity(), WebThActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", bannerBean.getTarget());
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 2) {
                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                // Concatenating onto an empty string makes the id extra a String, whatever type
                // getTarget returns.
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
     * Uses the same routing as bannerBottomClick, except that type 1 opens WebSecondActivity
     * instead of WebThActivity.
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
                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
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

    //更新用户信息
    private void updateUserInfo() {
        // Sends the stored user id and token. On success, it saves the returned profile and then
        // fills the invite code, name, bind-row visibility, avatar, role texts and mIntentVip. A
        // failure leaves every view unchanged.
        subscriptions.add(RetrofitFactory.getInstence().API()
                .updateUserInfo(CacheInfo.getUserID(getActivity()), CacheInfo.getUserToken(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        Gson gson = new Gson();
                        String jsonstr = gson.toJson(t);

                        Log.e("我的" , "onSuccees: " );
                        // Saving comes first, so the cached profile that the copy and upgrade
                        // handlers read matches what this answer shows.
                        UserInfoUtils.saveUserInfo(t.getData(), getActivity());
                        // The empty-string prefix turns the code into text; a null code is shown
                        // as the word null.
                        tvInvateCode.setText("" + t.getData().getRecommendCode());
                        if (!TextUtils.isEmpty(t.getData().getNickname())) {

                            tvUserName.setText(t.getData().getNickname());
                        } else {
                            tvUserName.setText("木有昵称");
                        }
                        // An empty or null team WeChat value shows the bind row, and a set value
                        // hides it. editInfo also hides the row after a successful save.
                        if (TextUtils.isEmpty(t.getData().getTeamWeixin())) {
                            lltMineBindWx.setVisibility(View.VISIBLE);
                        } else {
                            lltMineBindWx.setVisibility(View.GONE);
                        }
                        // The default head image shows while the avatar loads and stays if the
                        // load fails.
                        Glide.with(getActivity()).load(t.getData().getHeadpicUrl())
                                .asBitmap()
                                .error(R.mipmap.iv_headimg)
                                .placeholder(R.mipmap.iv_headimg).into(ivUserIcon);
                        // A value of 1 selects the manager badge and texts; any other value,
                        // including 0, selects the member badge and texts.
                        mIntentVip = t.getData().isViped();
                        if (t.getData().isViped() == 1) {
                            tvUserIdentity.setText("客户经理");
                            ivUserIdentity.setBackgroundResource(R.mipmap.bg_iv_mine_manage);
                            tvVipCopywriting.setText("你已获得高佣权限，快去赚收益吧");
                            tvGoMakemoney.setText("赚收益");
                        } else {
                            ivUserIdentity.setBackgroundResource(R.mipmap.bg_iv_mine_vip);
                            tvUserIdentity.setText("钻石会员");
                            tvVipCopywriting.setText("升级客户经理，享受更高收益");
                            tvGoMakemoney.setText("去升级");
                        }
                        Log.e("updateUserInfoupdat", "onSuccees: " + t.getData().isViped());

                    }


                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));

    }

    /**
     * Receives Integer events on the main thread, and only updata_mine acts. It reloads the
     * profile and then calls updateResume, which for a signed-in user reloads the profile again
     * along with the earnings. Finally it rechecks the activity status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == EventBusType.updata_mine) {
            updateUserInfo();
            updateResume();
            getActivityResult();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field. The unregister matches the register in
        // onCreateView, so no event is delivered to this fragment after its views are gone, and
        // the loads still running for these views are cancelled.
        subscriptions.clear();
        // This runs after the subscriptions are cleared, so no kept load can deliver into the
        // fields it nulls.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads new_person_second into canFly with Glide and attaches movingEventListener, which
     * handles both dragging and tapping. canFly must already be bound, which holds because
     * onCreateView calls this after binding.
     */
    public void getCanFly() {
        //加载本地动态图片
        Resources r = getContext().getResources();
        Uri uri =
                Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                r.getResourcePackageName(R.mipmap.newperson) + "/" +
                                r.getResourceTypeName(R.mipmap.newperson) + "/" +
                                r.getResourceEntryName(R.mipmap.newperson));

        Glide.with(getContext()).load(R.mipmap.new_person_second).into(canFly);

        canFly.setOnTouchListener(movingEventListener);
    }

    /**
     * 悬浮图标移动监听
     */
    Boolean move = true;
    /**
     * Tells a tap from a drag. DOWN records the raw touch point. Each MOVE shifts the view by the
     * raw delta since the previous event, clamps it to the screen, and marks a drag once either
     * delta reaches 3 px. UP opens the reward dialog only if no drag was marked, then resets the
     * flag. Returning true keeps the rest of the gesture coming to this listener.
     */
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {

        // Raw screen coordinates of the previous event. They are refreshed after each MOVE, so
        // deltas are measured per event, not from the DOWN point.
        int lastX, lastY;

        ;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    Log.d("ontouchchyou", "--------00000-------");
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;//移动偏移量
                    int dy = (int) event.getRawY() - lastY;
                    // The 3 px test applies to each event's delta. For example, a drag made of 2
                    // px steps never clears the flag, so it ends in the dialog at UP.
                    if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) {
                        move = false;
                    }
                    // For example, a view at left 100 with width 80, moved by dx = -130, gives
                    // left -30. The clamp below sets left to 0 and right to 80.
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int btm = v.getBottom() + dy;

                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                        Log.d("ontouchchyou", "---------11111--qqqqq----");
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        btm = top + v.getHeight();
                    }
                    if (btm > screenHeight) {
                        btm = screenHeight;
                        top = btm - v.getHeight();
                    }
                    // layout() places the view directly and leaves its layout params unchanged, so
                    // the parent's next layout pass computes the position from those params again.
                    v.layout(left, top, right, btm);
                    lastX = (int) event.getRawX();//刷新
                    lastY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    if (move) {
                        getPacketDialog();
                    }
                    // Resets the flag for the next gesture, whether or not the dialog opened.
                    move = true;
                    break;
            }
            return true;
        }
    };

    /**
     * Wires every click handler and must run after binding. Most handlers go through
     * mStartActivity, which opens the login screen instead when the user is signed out. The
     * withdraw, order and earnings-page handlers make their own sign-in check. The about,
     * settings, avatar, copy and shop-tab handlers make none.
     */
    private void initEvent() {
        tvBusinessCooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the about screen without any sign-in check.
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });
        rlt_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(MyMsgSecondActivity.class);
            }

        });
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mIntentVip, which stays 0 until a profile answer has arrived.
                SettingActivity.jumpToSetting(getActivity(), mIntentVip);
            }

        });
        lltGoWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks sign-in, then a non-empty balance text, then the parsed value. A value of
                // 1.00 or more opens the withdraw screen with the trimmed text as id; a lower
                // value shows a toast. For example, 0.50 shows the toast and 1.00 proceeds.
                if (UserInfoUtils.isSharedLogin(getActivity())) {
                    if (!TextUtils.isEmpty(balance.getText().toString())) {
                        if (Double.parseDouble(balance.getText().toString()) >= 1.00) {
                            Intent intent = new Intent(getContext(), WithDrawBankActivity.class);
                            intent.putExtra("id", balance.getText().toString().trim());
                            intent.putExtra(Constants.CUSTOMER_VIP, mIntentVip);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "余额不足以提现,暂时不能提现", Toast.LENGTH_SHORT).show();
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
                mStartActivity(MyProfitSecondActivity.class);
            }

        });

        myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isSharedLogin(getActivity())) {
                    Intent intent = new Intent(getContext(), MyOrderActivity.class);
                    // Passes the balance text as the id extra, the same way the withdraw handler
                    // does.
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
        //新手教程
        novice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(NoviceActivity.class);
            }

        });
        //我的收藏
        linMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(CollectAndReferActivity.class);
            }

        });
        //浏览足迹
        linLiulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(BrowseActivity.class);
            }

        });
        //在线客服
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(CustomerCenterActivity.class);
            }

        });
        //官方社区
        official.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(OfficialActivity.class);
            }

        });
        //客服中心
        rlCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(BusinessCooperationActivity.class);
            }

        });
        //意见反馈
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(FeedBackActivity.class);
            }

        });
        //收益明细
        lltActivityShouyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserInfoUtils.isSharedLogin(getActivity())) {

                    // Appends the stored user id as the userId query parameter to a path under the
                    // configured base URL, and opens the result in WebThridActivity.
                    String baseUrl = com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL;

                    String url = baseUrl + "api/platform/toActivityPrizeIncome?userId=" + CacheInfo.getUserID(getActivity());
                    Intent intent = new Intent(getActivity(), WebThridActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
            }

        });
        ivRankListImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });

        //复制邀请码
        lltCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The recommend code comes from the cached profile that updateUserInfo saves. With
                // no cached profile, nothing is copied and no toast shows.
                if (CacheInfo.getUserInfoFromCache(getActivity()) != null) {
                    //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    cm.setText(CacheInfo.getUserInfoFromCache(getActivity())
                            .getRecommendCode() + "");
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                }
            }

        });
        //分享赚钱
        rltUpgradeManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reads isViped from the cached profile. A value of 1 leads to the share screen,
                // and any other value to the upgrade plan screen. Both paths still pass the
                // sign-in check in mStartActivity.
                if (CacheInfo.getUserInfoFromCache(getActivity()).isViped() == 1) {
                    mStartActivity(ShareActivity.class);
                } else {
                    mStartActivity(MakeMoneyPlanActivity.class);
                }

            }

        });

        //点推专区
        rltDotui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an Integer event for other subscribers. This fragment receives it as well,
                // but its own onMessageEvent acts only on updata_mine.
                EventBus.getDefault().post(EventBusType.select_myshop);

            }

        });

        //个人头像
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingActivity.jumpToSetting(getActivity(), mIntentVip);
            }

        });
        lltMineShouyiOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartActivity(MyProfitSecondActivity.class);
            }

        });
        lltMineShouyiTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartActivity(MyProfitSecondActivity.class);
            }

        });
        //绑定微信
        lltMineBindWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTemWX();
            }

        });


    }

    /**
     * Shows the bind dialog. Save trims the input; a non-empty value goes to editInfo together
     * with the user id, and the dialog closes. An empty value shows a toast and leaves the dialog
     * open.
     */
    public void editTemWX() {
        final BindWxDialog bindWxDialog = new BindWxDialog(getActivity());
        bindWxDialog.show();
        bindWxDialog.getTv_save().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存微信号
                if (!StringUtils.isEmpty(bindWxDialog.getEt_name().getText().toString().trim())) {
                    // teamWeixin is the same profile field that updateUserInfo checks to decide
                    // whether the bind row shows.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("teamWeixin", bindWxDialog.getEt_name().getText().toString().trim());
                    hashMap.put("id", CacheInfo.getUserID(getActivity()));
                    editInfo(hashMap);
                    bindWxDialog.dismiss();

                } else {
                    Toast.makeText(getActivity(), "请输入微信号", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    //更改信息
    public void editInfo(HashMap<String, String> map) {
        // Sends the edited fields. On success it stores the returned profile, hides the bind row
        // when teamWeixin is present, and shows a success toast. A failure changes nothing.
        RetrofitFactory.getInstence().API()
                .editInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        UserInfoUtils.saveUserInfo(t.getData(), getActivity());
                        // Only null is tested here, so an empty string also hides the row, unlike
                        // the isEmpty test in updateUserInfo.
                        if(t.getData().getTeamWeixin()!=null){
                           lltMineBindWx.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });


    }


    /**
     * Creates the fragment with no arguments; all of its content comes from the loads.
     */
    public static MineSecondFragment newInstance() {
        return new MineSecondFragment();
    }

    /**
     * Opens clazz when the user is signed in; otherwise it opens the login screen and shows a
     * sign-in toast. The requested class is not remembered, so after logging in the user has to
     * tap again.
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
     * getPacket sets this to a currency sign followed by the claim answer's message.
     */
    String mMsg;

    /**
     * Opens the reward dialog with an empty message. Only a confirm acts: it stores the dialog's
     * money view in mMoneySecond and requests the activity result to fill it.
     */
    public void getPacketDialog() {
        Log.d("ontouchchyou", "---------up--fffffff----");
        PacketDialog confirmDialog = new PacketDialog(getContext(), R.style.dialog, "",
                new PacketDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, TextView mMoneyTextView) {

                        if (confirm) {
                            mMoneySecond = mMoneyTextView;
                            getActivityResultSecond(mMoneyTextView);
                        }

                    }
                }).setTitle("提现");
        confirmDialog.show();
        Log.d("ontouchchyou", "---------up--cccccc----");
    }

    /**
     * Money view of the most recently confirmed dialog. getPacket writes code-4 messages into it
     * only when it is non-null.
     */
    TextView mMoneySecond;


    /**
     * Sends the same request as getActivityResult, but the answer fills the given dialog view. A
     * success shows the reward with a currency sign and then claims the reward through getPacket.
     * Code 4 shows the server message. A failure hides the floating icon.
     */
    public void getActivityResultSecond(final TextView textView) {
        RetrofitFactory.getInstence().API()
                .getActivityResult(CacheInfo.getUserID(getActivity()), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<ActivityEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----000");
                        if (t != null) {

                            if (t.getCode() == 0) {
                                canFly.setVisibility(View.GONE);
                            }
                            if (t.getCode() == 1) {
                                canFly.setVisibility(View.VISIBLE);
                            }
                            mRewardString = t.getData().getReward();
                            textView.setText("¥" + mRewardString);
                            getPacket(t);


                        }


                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        // The base handling runs first, and then the code-4 message goes into the
                        // dialog.
                        super.onCodeError(t);
                        // Code 4 shows the message of this error response.
                        if (t.getCode() == 4) {
                            textView.setText(t.getMsg());
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        canFly.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Claims the reward using the user id plus the prize id and activity id from the activity
     * answer, each turned into a string. A success toasts the server message, keeps it in mMsg and
     * reruns updateResume, which reloads the balance and earnings. Code 4 writes the message into
     * the dialog's money view.
     */
    public void getPacket(final BaseEntitySecond<ActivityEntity> t) {
        RetrofitFactory.getInstence().API()
                .fetchRedPacket(CacheInfo.getUserID(getActivity()), t.getData().getUserPrizeId() + "", t.getData().getActivityId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<Object>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<Object> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----second");
                        // The inner t shadows the method's parameter t, so this message comes from
                        // the claim answer, not from the activity answer.
                        Toast.makeText(getActivity(), t.getMsg(), Toast.LENGTH_SHORT).show();
                        mMsg = "¥" + t.getMsg();
                        updateResume();
                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<Object> t) throws Exception {
                        if (t.getCode() == 4) {
                            if (mMoneySecond != null) {
                                mMoneySecond.setText(t.getMsg());
                            }
                            Log.d("updateUserInfoupdat", t.getCode() + "-----");

                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("updateUserInfoupdat", e + "-----");
                    }
                });

    }

}
