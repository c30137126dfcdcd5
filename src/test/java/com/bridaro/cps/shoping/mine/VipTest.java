/*
 * Robolectric tests for the main screen's VIP tab and the screens it opens (renewal, ordering,
 * ranking, score detail, promotion and the WeChat group task), plus the customer-manager plan
 * reached from the mine tab. vipTab and mineTab sign in, start the main screen, drop its launch
 * intents and return the tab's view. text, row, rows, drainStarted and clickFirstPicture read
 * views and lists and are reused by the other mine tests. Pictures answers the system picker with
 * a temporary PNG file and fetches uploads back, and results are checked on screen, in toasts, in
 * the cache and on the server.
 */
package com.bridaro.cps.shoping.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CKPhoto;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.activity.CommitOrderActivity;
import com.bridaro.cps.shoping.view.activity.MackMoneyActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MakeMoneyPlanActivity;
import com.bridaro.cps.shoping.view.activity.MyOrderActivity;
import com.bridaro.cps.shoping.view.activity.RankingsystemActivity;
import com.bridaro.cps.shoping.view.activity.RenewalActivity;
import com.bridaro.cps.shoping.view.activity.ScoredetailActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.activity.VIPpromotionActivity;
import com.bridaro.cps.shoping.view.activity.WeixinQunActivity;
import com.bridaro.cps.shoping.view.dialog.SaomaDialog;
import com.bridaro.cps.shoping.view.fragment.MyorderSecondFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The VIP tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Set in setUp and used as the context for intents and cache reads.
     */
    private Application app;
    /**
     * Reassigned by each vipTab or mineTab call, so started intents are read from the latest main
     * screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** Signs in, opens the app's main screen and its VIP tab; returns the tab's view. */
    private View vipTab(String mobile) {
        Host.signIn(mobile, "abc123");
        main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        drainStarted(main);
        // terminal_mains switches to the VIP tab, whose fragment carries the tag
        // TERMINAL_FRAGMENT.
        main.findViewById(R.id.terminal_mains).performClick();
        Host.settle();
        return main.getSupportFragmentManager().findFragmentByTag("TERMINAL_FRAGMENT").getView();
    }

    /** Forgets the screens started so far (the main screen asks for permissions when it starts). */
    static void drainStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue; the call itself does the work, and the body is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view with that id lies under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view finds views anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The row at position of a RecyclerView, scrolled into view: a sideways list scrolls to it; a
     * list below the fold of the small test screen is laid out at its full height first.
     */
    static View row(View root, int listId, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        // findViewByPosition returns null for a position that is not laid out; the two branches
        // below handle that case.
        View row = list.getLayoutManager().findViewByPosition(position);
        // A horizontal list lays out only its visible rows, so it is scrolled to the position and
        // settled before the row is looked up again.
        if (row == null && list.getLayoutManager().canScrollHorizontally()) {
            list.scrollToPosition(position);
            Host.settle();
            row = list.getLayoutManager().findViewByPosition(position);
        } else if (row == null) {
            // Otherwise the list is measured at exactly its parent's width with an unspecified
            // height, so it takes the height all its rows need; with three rows taller than the
            // screen, all three get views.
            list.measure(View.MeasureSpec.makeMeasureSpec(((View) list.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Laid out at its current left and top with the measured size, so the rows gain views
            // without moving the list.
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(),
                    list.getTop() + list.getMeasuredHeight());
            row = list.getLayoutManager().findViewByPosition(position);
        }
        // Fails, naming the position, if neither approach produced a row, for example for a
        // position past the end.
        assertNotNull("row " + position, row);
        return row;
    }

    static int rows(View root, int listId) {
        // Counts adapter items, not laid-out rows, so the count includes rows below the fold.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void vipTabShowsLevelsTasksAndTheServersScoreAndOpensTheChosenCard() {
        View vip = vipTab("13800000001");
        assertEquals("小红", text(vip, R.id.tv_nickname));
        assertEquals("黄金VIP", text(vip, R.id.tv_vip));
        // signed in with 300; opening the app signed the day in (+5), the tab asks the server
        assertEquals("成长值305", text(vip, R.id.tv_score));
        assertEquals("还差200成长值可升级铂金VIP，铂金会员", text(vip, R.id.tv_vip_update_des));
        assertEquals("1000", text(vip, R.id.tv_blackgoldvip_count));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rlt_top_banner).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rlt_bottom_banner).getVisibility());
        // Four task rules; row 3 has its own nested list, recy_vip_taskrule, whose row 1 is read
        // with the same row helper.
        assertEquals(4, rows(vip, R.id.recycleview_task_rule));
        View invite = row(vip, R.id.recycleview_task_rule, 3);
        assertEquals("邀请好友", text(invite, R.id.tv_taskRuleTitle));
        assertEquals("(最高可获得50成长值)", text(invite, R.id.tv_taskScore));
        // row is given the invite row's view, so the nested RecyclerView is found inside that row.
        assertEquals("+30", text(row(invite, R.id.recy_vip_taskrule, 1), R.id.tv_taskScore));

        // the three cards above the first level; none chosen yet
        assertEquals(3, rows(vip, R.id.recycleview_vip_list));
        // With no card selected the opening button only toasts and starts nothing.
        vip.findViewById(R.id.tv_opening).performClick();
        assertEquals("请选择要购买会员类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Selects card 1 of the three; the settle lets the selection apply before the button is
        // pressed again.
        row(vip, R.id.recycleview_vip_list, 1).findViewById(R.id.rlt_vip_image).performClick();
        Host.settle();
        vip.findViewById(R.id.tv_opening).performClick();
        CommitOrderActivity order = Host.follow(main);
        assertEquals("铂金会员 铂金月卡（月卡）", text(order, R.id.tv_order_name));
        assertEquals("应付金额：¥39.90", text(order, R.id.tv_order_price));
    }

    @Test
    public void aCardBoughtFromRenewalStaysUnpaidAndTheLevelStays() {
        View vip = vipTab("13800000001");
        // The renewal entry opens RenewalActivity for the user's current level.
        vip.findViewById(R.id.tv_xuqi).performClick();
        RenewalActivity renewal = Host.follow(main);
        assertEquals("我的会员：黄金VIP", text(renewal, R.id.tv_vip_type));
        View renewalView = renewal.getWindow().getDecorView();
        assertEquals(3, rows(renewalView, R.id.recy_renewal));
        View first = row(renewalView, R.id.recy_renewal, 0);
        assertEquals("金牌月卡（月卡）", text(first, R.id.tv_vip_type));
        assertEquals("有效期：30天", text(first, R.id.tv_date));
        first.findViewById(R.id.tv_confrim).performClick();

        CommitOrderActivity order = Host.follow(renewal);
        assertEquals("金牌会员 金牌月卡（月卡）", text(order, R.id.tv_order_name));
        // Submitting completes no payment here: the toast reports it unfinished and the status
        // keeps its unpaid ending.
        order.findViewById(R.id.tv_order_commit).performClick();
        Host.settle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        String status = text(order, R.id.tv_order_status);
        assertTrue(status, status.endsWith("未付款"));
        // The order number starts after the four-character prefix and ends at the first space, so
        // a status made of the prefix, then "N1", a space and the status word yields "N1".
        String orderNo = status.substring("订单号：".length(), status.indexOf(' '));

        // read back: the server still has the user at gold; its VIP orders list holds the order, unpaid
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        // The cached level is read after the mine tab refresh and still holds its earlier value,
        // so the unpaid order left the level as it was.
        assertEquals(2, CacheInfo.getcustomerVip(app));
        main.getSupportFragmentManager().findFragmentByTag("MINE_FRAGMENT").getView().findViewById(R.id.myorder).performClick();
        MyOrderActivity orders = Host.follow(main);
        orders.findViewById(R.id.thislist).performClick();
        Host.settle();
        View vipOrders = null;
        // Keeps the last MyorderSecondFragment found; if none is present vipOrders stays null and
        // row throws a NullPointerException.
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyorderSecondFragment) {
                vipOrders = f.getView();
            }
        }
        View vipOrder = row(vipOrders, R.id.rlv, 0);
        assertEquals("订单号：" + orderNo, text(vipOrder, R.id.tv_orderNo));
        assertEquals("未付款", text(vipOrder, R.id.tv_orderStatus));
        // The order keeps the price of the first card bought from renewal.
        assertEquals("￥19.90", text(vipOrder, R.id.tv_payAmount));
    }

    @Test
    public void rankingShowsTheUserAndCloses() {
        View vip = vipTab("13800000001");
        vip.findViewById(R.id.tv_dengjizhidu).performClick();
        RankingsystemActivity ranking = Host.follow(main);
        assertEquals("小红", text(ranking, R.id.tv_name));
        ranking.findViewById(R.id.tv_commit).performClick();
        // The confirm button finishes the ranking screen.
        assertTrue(ranking.isFinishing());
    }

    @Test
    public void dailySignInAddsScoreOnceADayAndTheDetailListsIt() {
        View vip = vipTab("13800000000");
        // signed in with 120; MainActivity signed the day in (+5) and the tab asked the server
        assertEquals(120, CacheInfo.getUserscore(app));
        assertEquals("成长值125", text(vip, R.id.tv_score));
        vip.findViewById(R.id.tv_score_detail).performClick();
        ScoredetailActivity detail = Host.follow(main);
        View list = detail.getWindow().getDecorView();
        // Three score entries: row 0 is the +5 daily sign-in, and the registration reward is row
        // 2.
        assertEquals(3, rows(list, R.id.recy_score_detail));
        assertEquals("每日签到", text(row(list, R.id.recy_score_detail, 0), R.id.tv_scoreTitle));
        assertEquals("+5", text(row(list, R.id.recy_score_detail, 0), R.id.tv_taskScore));
        assertEquals("注册奖励", text(row(list, R.id.recy_score_detail, 2), R.id.tv_scoreTitle));

        // a second start on the same day signs in no more
        MainActivity again = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        again.findViewById(R.id.terminal_mains).performClick();
        Host.settle();
        View vipAgain = again.getSupportFragmentManager().findFragmentByTag("TERMINAL_FRAGMENT").getView();
        // Still 125, so the second start added no score.
        assertEquals("成长值125", text(vipAgain, R.id.tv_score));
    }

    @Test
    public void promotionListsPromotedMembersAndShowsTheQrCode() {
        View vip = vipTab("13800000000");
        View banner = vip.findViewById(R.id.fragment_top_banner);
        // The top banner's first picture opens the promotion screen.
        clickFirstPicture(banner);
        VIPpromotionActivity promotion = Host.follow(main);
        View page = promotion.getWindow().getDecorView();
        // The hint is hidden because this account has one promoted member.
        assertEquals(View.GONE, page.findViewById(R.id.tv_jiangli_des).getVisibility());
        assertEquals(1, rows(page, R.id.recy_vip_pro));
        View fan = row(page, R.id.recy_vip_pro, 0);
        assertEquals("小红", text(fan, R.id.tv_nickname));
        assertEquals("黄金VIP", text(fan, R.id.tv_vipType));
        assertEquals("1.99元", text(fan, R.id.tv_recommendProfit));

        // The QR icon shows a SaomaDialog, and its confirm button dismisses it.
        promotion.findViewById(R.id.iv_saoma).performClick();
        Host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaomaDialog);
        assertTrue(dialog.isShowing());
        ((SaomaDialog) dialog).getTv_confrim().performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promotionWithNoPromotedMembersKeepsTheHint() {
        Host.signIn("13800000003", "abc123");
        // Started directly, without the main screen, for an account with no promoted members.
        VIPpromotionActivity promotion = Host.start(VIPpromotionActivity.class, new Intent(app, VIPpromotionActivity.class));
        View page = promotion.getWindow().getDecorView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_jiangli_des).getVisibility());
        assertEquals(0, rows(page, R.id.recy_vip_pro));
    }

    @Test
    public void profileTaskOpensSettingsOnlyWhileTheProfileIsIncomplete() {
        View complete = vipTab("13800000001");
        // Row 1 is the profile task; for an account whose profile is complete, its button starts
        // nothing.
        View task = row(complete, R.id.recycleview_task_rule, 1);
        assertEquals("去完善", text(task, R.id.tv_go_invite));
        task.findViewById(R.id.tv_go_invite).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // no inviter yet
        View incomplete = vipTab("13800000000");
        // vipTab has reassigned main, so the intent below is read from the second main screen.
        row(incomplete, R.id.recycleview_task_rule, 1).findViewById(R.id.tv_go_invite).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinGroupTaskUploadsTwoScreenshotsForReview() throws Exception {
        View vip = vipTab("13800000001");
        // Row 2 is the WeChat group task, which asks for screenshots.
        View task = row(vip, R.id.recycleview_task_rule, 2);
        assertEquals("加入官方微信群", text(task, R.id.tv_taskRuleTitle));
        assertEquals("去提交", text(task, R.id.tv_go_invite));
        task.findViewById(R.id.tv_go_invite).performClick();
        WeixinQunActivity qun = Host.follow(main);
        GridView grid = (GridView) qun.findViewById(R.id.photos_result);

        // Submitting with no pictures is refused.
        qun.findViewById(R.id.tv_weixin_qun_submit).performClick();
        assertEquals("必须选择两张图片上传", ShadowToast.getTextOfLatestToast());
        Pictures.pick(qun, grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Each grid item is a CKPhoto holding the uploaded picture's server URL.
        CKPhoto first = (CKPhoto) grid.getAdapter().getItem(0);
        assertTrue(first.getImageurl(), first.getImageurl().contains("/upload/"));
        // The upload round-trips: fetching its URL returns as many bytes as the PNG that was
        // picked.
        assertEquals(Pictures.PNG.length, Pictures.fetch(first.getImageurl()).length);
        qun.findViewById(R.id.tv_weixin_qun_submit).performClick();
        // One picture is still short of two, so the same refusal repeats.
        assertEquals("必须选择两张图片上传", ShadowToast.getTextOfLatestToast());
        Pictures.pick(qun, grid);
        // Two pictures plus the add cell make three, so position 2 is the add cell.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 0);
        // With two pictures already chosen, the add cell only toasts; pickerAsked confirms no
        // picker intent was started.
        assertEquals("最多选2张图", ShadowToast.getTextOfLatestToast());
        assertFalse(Pictures.pickerAsked(qun));

        qun.findViewById(R.id.tv_weixin_qun_submit).performClick();
        Host.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(qun.isFinishing());
    }

    /** Signs in, opens the app's main screen and its mine tab; returns the tab's view. */
    private View mineTab(String mobile) {
        Host.signIn(mobile, "abc123");
        main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        drainStarted(main);
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        return main.getSupportFragmentManager().findFragmentByTag("MINE_FRAGMENT").getView();
    }

    @Test
    public void aUserWhoReachesThePlanBecomesCustomerManager() {
        View mine = mineTab("13800000000");
        // This account meets the plan, yet the tab still offers upgrading until it applies.
        assertEquals("去升级", text(mine, R.id.tv_go_makemoney));
        mine.findViewById(R.id.rlt_upgrade_Manager).performClick();
        MakeMoneyPlanActivity plan = Host.follow(main);
        View page = plan.getWindow().getDecorView();
        assertEquals(3, rows(page, R.id.recy_makemoney_plan));
        assertEquals("直属粉丝", text(row(page, R.id.recy_makemoney_plan, 0), R.id.tv_title));
        // The first row reads 2/2 here, against 1/2 for the account that is refused in the next
        // test.
        assertEquals("2/2(人)", text(row(page, R.id.recy_makemoney_plan, 0), R.id.tv_current));
        assertEquals("5/3(笔)", text(row(page, R.id.recy_makemoney_plan, 1), R.id.tv_current));
        assertEquals("点击申请升级", text(plan, R.id.tv_update));
        plan.findViewById(R.id.tv_update).performClick();
        Host.settle();
        assertEquals("升级成功", ShadowToast.getTextOfLatestToast());

        // read back from the server: the mine tab now offers earning instead of upgrading
        View again = mineTab("13800000000");
        assertEquals("赚收益", text(again, R.id.tv_go_makemoney));
        again.findViewById(R.id.rlt_upgrade_Manager).performClick();
        // After the upgrade the same entry opens the share screen instead of the plan.
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserShortOfThePlanIsRefusedAndMackMoneyShowsTheSamePlan() {
        View mine = mineTab("13800000001");
        mine.findViewById(R.id.rlt_upgrade_Manager).performClick();
        MakeMoneyPlanActivity plan = Host.follow(main);
        assertEquals("1/2(人)", text(row(plan.getWindow().getDecorView(), R.id.recy_makemoney_plan, 0), R.id.tv_current));
        plan.findViewById(R.id.tv_update).performClick();
        Host.settle();
        assertEquals("您当前不满足升级条件", ShadowToast.getTextOfLatestToast());
        // The refused account is still offered the upgrade on a fresh mine tab.
        assertEquals("去升级", text(mineTab("13800000001"), R.id.tv_go_makemoney));

        // nothing in the app opens MackMoneyActivity; opened directly it shows the same plan
        MackMoneyActivity mack = Host.start(MackMoneyActivity.class, new Intent(app, MackMoneyActivity.class));
        View page = mack.getWindow().getDecorView();
        assertEquals("小红", text(page, R.id.tv_money_nickname));
        assertEquals("直属粉丝", text(row(page, R.id.rcl_money, 0), R.id.tv_item_money_title));
        // Shows the same first-row value as the plan screen above for this account.
        assertEquals("1/2(人)", text(row(page, R.id.rcl_money, 0), R.id.tv_item_money_content));
        // bound with ButterKnife's @OnClick, which takes the next tap only after the looper ran
        mack.findViewById(R.id.btn_money_share).performClick();
        Host.settle();
        assertEquals(ShareActivity.class.getName(), shadowOf(mack).getNextStartedActivity().getComponent().getClassName());
        // The share button also finishes MackMoneyActivity.
        assertTrue(mack.isFinishing());
    }

    /** Taps the picture the banner shows first. */
    static void clickFirstPicture(View banner) {
        // The banner's first child is cast to ViewPager; a banner laid out otherwise fails here
        // with ClassCastException.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        // Fails if the pager holds no pages yet, for example before its pictures have arrived.
        assertTrue(pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
    }
    /** Picking pictures through the system picker, as a user would, and reading uploads back. */
    static final class Pictures {
        /** A 1x1 PNG. */
        static final byte[] PNG = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

        /** Taps the grid's last ("add") cell and answers the picker with a new picture file. */
        static void pick(Activity activity, GridView grid) throws java.io.IOException {
            // Count minus one is the add cell: with one picture already chosen the count is 2, so
            // position 1 is clicked.
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            // The picker must have been started for a result; its own request intent is passed
            // back in receiveResult so the screen's result handling matches it.
            org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("picker", picker);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            // A real file in the activity's cache directory, so the screen can open the file URI
            // it gets back.
            java.io.File file = java.io.File.createTempFile("picked", ".png", activity.getCacheDir());
            java.nio.file.Files.write(file.toPath(), PNG);
            // RESULT_OK with the file URI as data, in the form a picker returns.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(file)));
            // The settle lets the screen handle the picture and any upload before the caller
            // checks the grid.
            Host.settle();
        }

        /** Whether the screen asked the picker for a picture since the last pick. */
        static boolean pickerAsked(Activity activity) {
            // Pops the next start made for a result; any other action there counts as no picker
            // request, and the popped intent is gone afterwards.
            org.robolectric.shadows.ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
            return last != null && Intent.ACTION_GET_CONTENT.equals(last.intent.getAction());
        }

        static byte[] fetch(String url) throws java.io.IOException {
            // Reads the whole response body; try-with-resources closes the stream on return or on
            // failure.
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                return in.readAllBytes();
            }
        }
    }
}
