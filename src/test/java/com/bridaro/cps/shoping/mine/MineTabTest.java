/*
 * Robolectric tests for the main screen's mine tab, for the older MineSecondFragment hosted in a
 * bare FragmentActivity, and for the red packet opened from the floating icon, FreeView and Packe.
 * mineTab signs in and returns the tab's view, and started pops the next started intent and
 * reports its class. tap sends a real down/up pair for views that react to touches, and openPacket
 * opens the latest PacketDialog, advances the main looper one second and reads the amount.
 * Balances, toasts and backend pages are read back after a claim, and a second claim checks that
 * nothing more is paid.
 */
package com.bridaro.cps.shoping.mine;

import static com.bridaro.cps.shoping.mine.VipTest.clickFirstPicture;
import static com.bridaro.cps.shoping.mine.VipTest.drainStarted;
import static com.bridaro.cps.shoping.mine.VipTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.Packe;
import com.bridaro.cps.shoping.view.BadgeView;
import com.bridaro.cps.shoping.view.activity.AboutUsActivity;
import com.bridaro.cps.shoping.view.activity.BrowseActivity;
import com.bridaro.cps.shoping.view.activity.BusinessCooperationActivity;
import com.bridaro.cps.shoping.view.activity.CollectAndReferActivity;
import com.bridaro.cps.shoping.view.activity.CustomerCenterActivity;
import com.bridaro.cps.shoping.view.activity.FeedBackActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MyFansActivity;
import com.bridaro.cps.shoping.view.activity.MyMsgSecondActivity;
import com.bridaro.cps.shoping.view.activity.MyOrderActivity;
import com.bridaro.cps.shoping.view.activity.MyProfitSecondActivity;
import com.bridaro.cps.shoping.view.activity.NoviceActivity;
import com.bridaro.cps.shoping.view.activity.OfficialActivity;
import com.bridaro.cps.shoping.view.activity.ScoredetailActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.VIPpromotionActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.custom.FreeView;
import com.bridaro.cps.shoping.view.dialog.BindWxDialog;
import com.bridaro.cps.shoping.view.dialog.PacketDialog;
import com.bridaro.cps.shoping.view.fragment.MineSecondFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (MineThirdFragment in the app, and the older MineSecondFragment) and its red packet. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Set in setUp and used as the context for intents, the clipboard and the cache.
     */
    private Application app;
    /**
     * Reassigned by each mineTab call; the screen whose started intents the tests read.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in with the given number, opens the main screen, drops its launch intents and switches
     * to the mine tab; returns the tab fragment's view.
     */
    private View mineTab(String mobile) {
        Host.signIn(mobile, "abc123");
        main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        drainStarted(main);
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        return main.getSupportFragmentManager().findFragmentByTag("MINE_FRAGMENT").getView();
    }

    /**
     * Each call consumes one queued intent, so consecutive calls see consecutive starts; null
     * means nothing was started since the last read.
     */
    private String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A finger down and up on the view without moving. */
    private static void tap(View view) {
        // Both events use the same time base and point (10, 10), with the up 50 ms after the down
        // and no movement between, so the view sees a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        // Dispatched instead of performClick, so a view that handles touches itself rather than
        // through a click listener still responds.
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        Host.settle();
    }

    /** Opens the red packet of the dialog shown last; the result comes a second later. Returns the amount text. */
    private static String openPacket() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recently shown dialog is a PacketDialog, so calling this when no
        // packet dialog appeared fails here.
        assertTrue(dialog instanceof PacketDialog);
        dialog.findViewById(R.id.open_group_award).performClick();
        // The amount is posted with a delay; idleFor moves the main looper's clock forward one
        // second so that delayed work runs before the read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        return text(dialog.getWindow().getDecorView(), R.id.get_money);
    }

    @Test
    public void mineTabShowsTheUserEarningsAndBanners() {
        View mine = mineTab("13800000000");
        assertEquals("测试用户", text(mine, R.id.tv_user_name));
        assertEquals("AB1001", text(mine, R.id.tv_invate_code));
        assertEquals("成长值125", text(mine, R.id.tv_score));
        assertEquals("115.70", text(mine, R.id.balance));
        // Only the prefix is fixed here; the amount after it is not asserted.
        assertTrue(text(mine, R.id.tv_estimatedAccumulation).startsWith("累计收益：￥"));
        assertEquals("升级客户经理，享受更高收益", text(mine, R.id.tv_vip_copywriting));

        mine.findViewById(R.id.llt_copy_invite).performClick();
        // The copied text is the invite code shown in tv_invate_code above.
        assertEquals("AB1001", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        clickFirstPicture(mine.findViewById(R.id.fragment_show_banner));
        // Each banner click starts one screen; reading it with getNextStartedActivity consumes it,
        // so the bottom banner's intent is the next one read.
        Intent top = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSecondActivity.class.getName(), top.getComponent().getClassName());
        assertTrue(top.getStringExtra("url").endsWith("/h5/invite"));
        clickFirstPicture(mine.findViewById(R.id.fragment_bottom_banner));
        Intent bottom = shadowOf(main).getNextStartedActivity();
        assertEquals(WebThActivity.class.getName(), bottom.getComponent().getClassName());
        assertEquals("邀请好友", bottom.getStringExtra("title"));
    }

    @Test
    public void mineEntriesOpenTheScreensTheyName() {
        View mine = mineTab("13800000001");
        // entries and screens are parallel arrays: entry i must open screens[i], so a new entry
        // needs its screen at the same index. my_profit and llt_profit_one both open the same
        // screen.
        int[] entries = {R.id.myorder, R.id.my_profit, R.id.llt_profit_one, R.id.myfanstx, R.id.iv_info,
                R.id.lin_my_collect, R.id.lin_liulan, R.id.iv_set, R.id.tv_business_Cooperation, R.id.novice,
                R.id.kefu, R.id.tv_feedback, R.id.rl_customer, R.id.official, R.id.tv_score, R.id.iv_ditui};
        Class<?>[] screens = {MyOrderActivity.class, MyProfitSecondActivity.class, MyProfitSecondActivity.class,
                MyFansActivity.class, MyMsgSecondActivity.class, CollectAndReferActivity.class, BrowseActivity.class,
                SettingActivity.class, AboutUsActivity.class, NoviceActivity.class, CustomerCenterActivity.class,
                FeedBackActivity.class, BusinessCooperationActivity.class, OfficialActivity.class,
                ScoredetailActivity.class, VIPpromotionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // started consumes the intent, so each pass checks only the screen its own click
            // opened; a click that opens nothing yields null and fails the compare.
            mine.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void theFloatingRedPacketIsClaimedOnceIntoTheBalance() {
        View mine = mineTab("13800000001");
        View canFly = mine.findViewById(R.id.can_fly);
        // For this account the icon starts visible and the balance at 0.00, so the 2.88 below
        // comes only from the claim.
        assertEquals(View.VISIBLE, canFly.getVisibility());
        assertEquals("0.00", text(mine, R.id.balance));

        tap(canFly);
        // The dialog shows the amount with a currency sign, while the toast and the balance show
        // the bare number.
        assertEquals("¥2.88", openPacket());
        assertEquals("2.88", ShadowToast.getTextOfLatestToast());
        assertEquals("2.88", text(mine, R.id.balance));
        assertEquals("本月奖励：￥2.88", text(mine, R.id.tv_thisMonthActivitiesEarnings));
        // the first-order activity and the activity rewards are pages of the backend, for this user
        ShadowDialog.getLatestDialog().findViewById(R.id.chai_hongbao).performClick();
        WebSecondActivity firstOrder = Host.follow(main);
        String page = shadowOf((WebView) firstOrder.findViewById(R.id.webView_second)).getLastLoadedUrl();
        // The page lies under the backend base URL with a query string; Host.fetch loads it so its
        // body can be checked for the signed-in user's ID.
        assertTrue(page, page.startsWith(AppConfig.BASE_URL + "api/platform/toMillionFirstOrder?"));
        assertTrue(Host.fetch(page).contains("用户ID：2"));
        mine.findViewById(R.id.iv_huodongjiangli).performClick();
        // The rewards entry's url extra is fetched the same way, and its text reflects the 2.88
        // just claimed.
        String rewards = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertTrue(rewards, rewards.startsWith(AppConfig.BASE_URL));
        assertTrue(Host.fetch(rewards).contains("本月活动收益：￥2.88"));

        // nothing left to claim: the icon goes and the balance stays
        tap(canFly);
        // The second opening's amount is not asserted; the checks are that the icon hides and the
        // balance stays at 2.88.
        openPacket();
        assertEquals(View.GONE, canFly.getVisibility());
        assertEquals("2.88", text(mine, R.id.balance));
    }

    @Test
    public void freeViewAndPackeClaimTheRedPacketToo() {
        // neither is placed by the app (FreeView is in no layout, nothing calls Packe); used as written
        Host.signIn("13800000001", "abc123");
        // A bare Activity is enough because FreeView becomes its whole content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with null attributes, the way code rather than a layout would build it.
        FreeView freeView = new FreeView(activity, null);
        activity.setContentView(freeView);
        tap(freeView);
        assertEquals("2.88", openPacket());
        assertEquals("2.88", ShadowToast.getTextOfLatestToast());

        // Switches to another account for the Packe path.
        Host.signIn("13800000002", "abc123");
        ImageView icon = new ImageView(activity);
        // The icon starts GONE so the VISIBLE assert below shows that getActivityResultFirst
        // turned it on.
        icon.setVisibility(View.GONE);
        Packe.getInstance().getActivityResultFirst(activity, icon);
        Host.settle();
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Shows the packet dialog that openPacket then finds as the latest dialog.
        Packe.getInstance().getPacketDialog();
        Host.settle();
        openPacket();
        assertEquals("2.88", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Replaced on every hostMineSecond call, so started(host.get()) reads only the newest host.
     */
    private ActivityController<FragmentActivity> host;

    private View hostMineSecond() {
        // A fresh activity on each call, so each fragment view is built from the current sign-in
        // state and cache.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineSecondFragment fragment = MineSecondFragment.newInstance();
        // commitNow runs the add synchronously, so the fragment already has its view when it is
        // returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Host.settle();
        return fragment.getView();
    }

    @Test
    public void theOlderMineFragmentGatesEntriesOnLoginAndBindsTheTeamWeixin() {
        // nothing in the app shows MineSecondFragment; hosted here as a tab would host it
        View loggedOut = hostMineSecond();
        // Signed out, the name field shows the login prompt and entries start the login screen
        // with a toast instead of their own screen.
        assertEquals("登录/注册", text(loggedOut, R.id.tv_user_name));
        loggedOut.findViewById(R.id.official).performClick();
        assertEquals(LoginActivity.class.getName(), started(host.get()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Host.signIn("13800000000", "abc123");
        // Clears intents still queued on the signed-out host before it is replaced.
        drainStarted(host.get());
        View mine = hostMineSecond();
        assertEquals("测试用户", text(mine, R.id.tv_user_name));
        assertEquals("钻石会员", text(mine, R.id.tv_user_identity));
        assertEquals("115.70", text(mine, R.id.balance));
        // the (empty) badge wraps the messages row, which a tap still reaches
        View news = mine.findViewById(R.id.rlt_news);
        // Child 1 of the messages row is the badge; it is GONE with nothing to count, yet a touch
        // on the row still starts the messages screen.
        assertTrue(((android.view.ViewGroup) news).getChildAt(1) instanceof BadgeView);
        assertEquals(View.GONE, ((android.view.ViewGroup) news).getChildAt(1).getVisibility());
        tap(news);
        assertEquals(MyMsgSecondActivity.class.getName(), started(host.get()));
        mine.findViewById(R.id.rl_customer).performClick();
        assertEquals(BusinessCooperationActivity.class.getName(), started(host.get()));

        View bindRow = mine.findViewById(R.id.llt_mine_bind_wx);
        assertEquals(View.VISIBLE, bindRow.getVisibility());
        // Saving with an empty field only toasts and keeps the dialog open.
        bindRow.performClick();
        BindWxDialog dialog = (BindWxDialog) ShadowDialog.getLatestDialog();
        dialog.getTv_save().performClick();
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.getEt_name()).setText(" wx_team01 ");
        dialog.getTv_save().performClick();
        Host.settle();
        assertFalse(dialog.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After a successful bind the row hides and the id is stored in the cached user info.
        assertEquals(View.GONE, bindRow.getVisibility());
        assertEquals("wx_team01", CacheInfo.getUserInfoFromCache(app).getTeamWeixin());

        // read back: a fresh fragment asks the server, which has the WeChat id
        View again = hostMineSecond();
        // Hidden as well in a new fragment on a new host, not only in the one that did the
        // binding.
        assertEquals(View.GONE, again.findViewById(R.id.llt_mine_bind_wx).getVisibility());
    }

    @Test
    public void theOlderMineFragmentRebuiltBeforeItsAnswersShowsEachBannerPictureOnce() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineSecondFragment fragment = MineSecondFragment.newInstance();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the views go and come back while the first view's requests are unanswered
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        // The answers are delivered only here, after the view has been rebuilt.
        Host.settle();
        ViewGroup banner = fragment.getView().findViewById(R.id.fragment_bottom_banner);
        // A count of 1 shows the banner holds one picture even though requests were made from both
        // the first and the rebuilt view.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }
}
