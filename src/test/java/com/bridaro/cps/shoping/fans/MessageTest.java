/*
 * Drives the message screens under Robolectric against the seeded backend: each test calls
 * Host.prepare() and Host.signIn(...), starts an activity, clicks through to the next screen and
 * reads texts out of the views it shows. Navigation goes through click and open, where click
 * empties the queue of started intents, clicks and settles, and open then returns the screen
 * Host.follow builds from what the source activity started. List contents are compared as the
 * visible texts of rows that are laid out as views, so the tall-screen qualifier matters for long
 * lists.
 */
package com.bridaro.cps.shoping.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.ActivityBulletinActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MyMsgActivity;
import com.bridaro.cps.shoping.view.activity.MyMsgSecondActivity;
import com.bridaro.cps.shoping.view.activity.NoticeofCommissionActivity;
import com.bridaro.cps.shoping.view.activity.ShowFullMsgActivity;
import com.bridaro.cps.shoping.view.activity.ShowMsgActivity;
import com.bridaro.cps.shoping.view.activity.SystemNotificationActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.fragment.NoticeofCommissionFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages: system, activity and daily-hot messages come from the server's seed; commission
 * notices are made from the orders of user 13800000000 (five platform orders, one self-run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen lays out every row of the lists
public class MessageTest {

    /**
     * Signed-in user whose six orders produce the commission notices the first two tests expect;
     * the third test signs in a different number and expects none.
     */
    private static final String USER = "13800000000";

    /**
     * Drains every intent still queued on the application before the click, so the next intent
     * read after the click comes from this click only; Host.settle() then runs the work the click
     * posted.
     */
    private static void click(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before
        }
        view.performClick();
        Host.settle();
    }

    /**
     * Clicks the view with this id on from and returns the screen Host.follow builds from it; the
     * caller picks T through the variable it assigns to.
     */
    private static <T extends Activity> T open(Activity from, int id) {
        click(from.findViewById(id));
        return Host.follow(from);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks depth first, parent before children; a view that is not VISIBLE is skipped together
     * with its whole subtree. Example: a group holding a visible TextView A and a gone TextView B
     * gives [A].
     */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return all;
        }
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** The texts of a list that start with the prefix, top down. */
    private static List<String> starting(View list, String prefix) {
        List<String> found = new ArrayList<>();
        // Order follows texts, so matches keep the list's top-down row order; a row with several
        // texts sharing the prefix adds each of them.
        for (String t : texts(list)) {
            if (t.startsWith(prefix)) {
                found.add(t);
            }
        }
        return found;
    }

    /**
     * Selects the tab, settles, then searches the fragment manager for the
     * NoticeofCommissionFragment whose title argument matches that tab and returns its list; no
     * match fails with an AssertionError naming the title.
     */
    private static RecyclerView commissionTab(NoticeofCommissionActivity notices, int index) {
        ((TabLayout) notices.findViewById(R.id.tab_noticeof_commission)).getTabAt(index).select();
        Host.settle();
        // Only indexes 0 and 1 are mapped, and any index other than 0 gives the second title; the
        // first test finds five orders on tab 0 and one on tab 1.
        String title = index == 0 ? "普通佣金" : "自营佣金";
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeofCommissionFragment && title.equals(f.getArguments().getString("title"))) {
                return f.getView().findViewById(R.id.recy_noticeofCommission);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void theMessageCentreOfTheMineTabShowsTheLatestOfEachKindAndListsThem() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // The mine tab is reached by clicking its bottom button directly; the settle lets it build
        // before its info icon is clicked.
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        MyMsgSecondActivity centre = open(main, R.id.iv_info);
        assertEquals("佣金通知", text(centre, R.id.tv_commsion_title));
        // T20240002 is both the centre's shown commission and the first row of the platform tab
        // checked below.
        assertEquals("订单 T20240002 预估佣金 ¥3.00", text(centre, R.id.tv_commsion_content));
        assertEquals("系统维护通知", text(centre, R.id.tv_system_title));
        assertEquals("夏日清凉节", text(centre, R.id.tv_activity_title));

        NoticeofCommissionActivity notices = open(centre, R.id.rlt_notice_of_commission);
        RecyclerView platform = commissionTab(notices, 0);
        // The type list below lines up with these order numbers row by row, so both lists must
        // keep the same order.
        assertEquals("[订单号：T20240002, 订单号：J20240004, 订单号：T20240003, 订单号：P20240005, 订单号：T20240001]",
                starting(platform, "订单号").toString());
        assertEquals("[订单类型：淘宝, 订单类型：京东, 订单类型：淘宝, 订单类型：拼多多, 订单类型：淘宝]",
                starting(platform, "订单类型").toString());
        RecyclerView selfRun = commissionTab(notices, 1);
        assertEquals("[订单号：S20240006]", starting(selfRun, "订单号").toString());
        assertEquals("[获得佣金：12.00]", starting(selfRun, "获得佣金").toString());

        SystemNotificationActivity system = open(centre, R.id.rlt_system_notification);
        List<String> rows = texts(system.findViewById(R.id.recy_systemnotification));
        // indexOf gives -1 for a missing text, so the second check requires the first title to be
        // present, and the first check both places it above the second title and fails if the
        // second one is missing, since no index is below -1.
        assertTrue(rows.toString(), rows.indexOf("系统维护通知") < rows.indexOf("提现规则更新") && rows.indexOf("系统维护通知") >= 0);

        // a live activity opens its page, an ended one only says so
        ActivityBulletinActivity bulletin = open(centre, R.id.rlt_activity_Bulletin);
        RecyclerView activities = bulletin.findViewById(R.id.recy_activitybulletin);
        assertEquals("[夏日清凉节, 春季上新]", titles(activities).toString());
        // Clicking a live activity only queues an intent for the web screen, so the test reads its
        // url extra instead of following it.
        click(activities.getChildAt(0));
        Intent page = shadowOf(bulletin).getNextStartedActivity();
        assertEquals(WebSecondActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/h5/activity?id=1"));
        click(activities.getChildAt(1));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        // A null intent shows the ended activity started nothing; only the toast answers the
        // click.
        assertEquals(null, shadowOf(bulletin).getNextStartedActivity());
    }

    /**
     * Reads tv_title from each attached child of the list, skipping any child that has no such
     * view.
     */
    private static List<String> titles(RecyclerView activities) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activities.getChildCount(); i++) {
            TextView title = activities.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theMessageListsOpenAMessageInFull() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // nothing in the app opens this older message screen; it is opened as the manifest has it
        MyMsgActivity messages = Host.start(MyMsgActivity.class, new Intent(app, MyMsgActivity.class));
        assertEquals("佣金通知", text(messages, R.id.tv_comm_msg));
        assertEquals("系统维护通知", text(messages, R.id.tv_sys_msg));
        assertEquals("夏日清凉节", text(messages, R.id.tv_event_msg));
        assertEquals("今日爆款：纯棉短袖T恤", text(messages, R.id.tv_hot_msg));

        ShowMsgActivity system = open(messages, R.id.ll_sys_msg);
        assertEquals("系统通知", text(system, R.id.toolbar_title));
        RecyclerView list = system.findViewById(R.id.rv_show_msg);
        // getChildAt(1) is the second laid-out row, which equals list position 1 because every row
        // is laid out.
        click(list.getChildAt(1));
        // Builds the full-message screen from the intent the row click queued on the list screen.
        ShowFullMsgActivity full = Host.follow(system);
        assertEquals("提现规则更新", text(full, R.id.tv_title));
        assertEquals("提现金额需大于 1 元，一般 1-3 个工作日到账。", text(full, R.id.tv_content));

        ShowMsgActivity commission = open(messages, R.id.ll_comm_msg);
        list = commission.findViewById(R.id.rv_show_msg);
        // All six orders give a notice in this single list, while the other screen splits them
        // five and one over its two tabs.
        assertEquals(6, starting(list, "佣金通知").size());
        click(list.getChildAt(0));
        full = Host.follow(commission);
        // The first row is the same newest commission notice the centre shows.
        assertEquals("订单 T20240002 预估佣金 ¥3.00", text(full, R.id.tv_content));
    }

    @Test
    public void aUserWithoutOrdersHasNoCommissionNoticesAndAnUnknownMessageShowsNothing() {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // Started directly, without going through the main screen, since nothing here depends on
        // it.
        MyMsgSecondActivity centre = Host.start(MyMsgSecondActivity.class, new Intent(app, MyMsgSecondActivity.class));
        // no commission notice: the row keeps its own text
        assertTrue(!text(centre, R.id.tv_commsion_content).startsWith("订单"));
        assertEquals("系统维护通知", text(centre, R.id.tv_system_title));
        NoticeofCommissionActivity notices = open(centre, R.id.rlt_notice_of_commission);
        RecyclerView platform = commissionTab(notices, 0);
        // With no data the adapter puts its empty view inside the RecyclerView, so the empty
        // view's parent is the list itself.
        assertEquals(platform, ((BaseQuickAdapter<?, ?>) platform.getAdapter()).getEmptyView().getParent());

        // Id 999 names no message: the screen toasts and keeps its content text empty instead of
        // closing or failing.
        ShowFullMsgActivity full = Host.start(ShowFullMsgActivity.class,
                new Intent(app, ShowFullMsgActivity.class).putExtra("id", 999));
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(full, R.id.tv_content));
    }
}
