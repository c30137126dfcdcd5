/*
 * Drives the income screens through Robolectric with a signed-in user. Each test prepares and
 * signs in through Host, reaches a profit screen from the mine tab or starts it directly, then
 * clicks views and reads their text. Clicks go through click, which first empties the queue of
 * started activities so that Host.follow or a later getNextStartedActivity sees only what that
 * click opened; Host.settle follows every click before anything is read. The month picker is
 * driven by hand: the bill screen's for-result request is started as its own activity, its wheels
 * are turned, and its result is handed back with receiveResult.
 */
package com.bridaro.cps.shoping.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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
import com.bridaro.cps.shoping.utils.wheelview.WheelView;
import com.bridaro.cps.shoping.view.activity.BillDetailActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MyProfitActivity;
import com.bridaro.cps.shoping.view.activity.MyProfitSecondActivity;
import com.bridaro.cps.shoping.view.activity.RecordActivity;
import com.bridaro.cps.shoping.view.activity.SelectDateActivity;
import com.bridaro.cps.shoping.view.dialog.ExplainDialog;
import com.bridaro.cps.shoping.view.dialog.ExplainTwoDialog;
import com.bridaro.cps.shoping.view.dialog.HelpDialog;
import com.bridaro.cps.shoping.view.fragment.BillDetailFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Income: the profit screens, the bill and commission details by month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen lays out every row of the lists
public class IncomeTest {

    /** Signs in and shows the "mine" tab of the main screen, as the user reaches it. */
    private static MainActivity mineTab(String mobile) {
        // Preparation and sign-in run before MainActivity is started, so the screen is built after
        // both.
        Host.prepare();
        Host.signIn(mobile, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // getNextStartedActivity removes one intent per call, so this empty loop drains everything
        // the main screen started while it was built; later checks then see only what the tab's
        // clicks open.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        return main;
    }

    /** Clicks a view of the screen and builds the screen that the click opened. */
    private static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        // Host.follow builds the activity this screen's click started; if the click started
        // nothing, the assertNotNull fails.
        T next = Host.follow(from);
        assertNotNull(next);
        return next;
    }

    /** Clicks a view; what was opened before is forgotten first. */
    private static void click(Activity activity, int id) {
        // Without this drain, an intent left from an earlier click would be taken by Host.follow
        // as if this click had opened it.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // opened before
        }
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a list shows, row by row, nested lists included. */
    private static List<String> texts(View view) {
        // The walk is depth-first with the parent before its children, so texts come out in screen
        // order row by row; Buttons and other TextView subclasses count too.
        List<String> all = new ArrayList<>();
        // A view that is INVISIBLE or GONE is skipped together with everything under it, so hidden
        // rows and labels never appear in the result.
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

    private static boolean showsEmptyView(RecyclerView list) {
        // True only when the adapter's empty view is attached directly to this RecyclerView.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView().getParent() == list;
    }

    /** "yyyy-MM" of the day that many days before today. */
    private static String monthOf(int daysAgo) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends; for example, 40 days back from the 5th
        // of a month lands two months earlier.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** Turns the month picker's wheels to a "yyyy-MM" month and confirms; gives the result to the bill screen. */
    private static void pickMonth(BillDetailActivity bill, String month) {
        // Precondition: the bill screen has just started the picker for a result, through a click
        // on llt_select_date. getNextStartedActivityForResult removes that request, so it can be
        // taken only once, and with none pending this line throws a NullPointerException.
        Intent request = shadowOf(bill).getNextStartedActivityForResult().intent;
        // The year wheel's item 0 is 2010 and the month wheel's item 0 is January. For example, a
        // month ending in "-03" turns the month wheel to item 2.
        SelectDateActivity select = Host.start(SelectDateActivity.class, request);
        ((WheelView) select.findViewById(R.id.wl_year)).setCurrentItem(Integer.parseInt(month.substring(0, 4)) - 2010);
        ((WheelView) select.findViewById(R.id.wl_month)).setCurrentItem(Integer.parseInt(month.substring(5)) - 1);
        // The date label must read back the requested month, which checks both wheel offsets
        // before confirming.
        assertEquals(month, text(select, R.id.tv_date));
        click(select, R.id.llt_select_date);
        assertTrue(select.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller, so the result code
        // and intent that the picker set are delivered to the bill screen here.
        shadowOf(bill).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Host.settle();
    }

    @Test
    public void theProfitScreenOfTheMineTabShowsTheTotalsAndEachPlatformsDays() {
        MainActivity main = mineTab("13800000000");
        MyProfitSecondActivity profit = open(main, R.id.my_profit);

        // balance: income 88.50 + 45.20 + 2.00 less the 20.00 withdrawn (the failed 10.00 came back)
        assertEquals("115.70", text(profit, R.id.tv_balance));
        // every order but the invalid one: 4.50 + 3.00 + 15.00 + 2.00 + 12.00
        assertEquals("36.50", text(profit, R.id.tv_estimatedAccumulation));
        // Taobao first: one order paid today, none yesterday
        assertEquals("1", text(profit, R.id.tv_numberOfPayments));
        // Platform day figures carry a leading ￥ and two decimals, while the totals above have no
        // sign.
        assertEquals("￥3.00", text(profit, R.id.tv_todayestimatedCommission));
        assertEquals("0", text(profit, R.id.tv_yesnumberOfPayments));

        // Choosing JD replaces every day figure with JD's own.
        click(profit, R.id.tv_jd);
        assertEquals("0", text(profit, R.id.tv_numberOfPayments));
        assertEquals("1", text(profit, R.id.tv_yesnumberOfPayments));
        assertEquals("￥15.00", text(profit, R.id.tv_yesestimatedCommission));
        // The underline moves to the chosen platform: JD's view shows and Taobao's is gone.
        assertEquals(View.VISIBLE, profit.findViewById(R.id.view_jd).getVisibility());
        assertEquals(View.GONE, profit.findViewById(R.id.view_taobao).getVisibility());

        // getLatestDialog returns the most recently shown dialog, so each check sees the dialog
        // opened by the click just before it.
        click(profit, R.id.llt_profit_one);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExplainDialog);
        click(profit, R.id.llt_explain);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExplainTwoDialog);
    }

    @Test
    public void theBillShowsEveryMonthThenTheMonthPickedForEachTab() {
        MainActivity main = mineTab("13800000000");
        MyProfitSecondActivity profit = open(main, R.id.my_profit);
        BillDetailActivity bill = open(profit, R.id.tv_bill_details);
        RecyclerView bills = bill.findViewById(R.id.recy_billdetail);
        RecyclerView commissions = bill.findViewById(R.id.recy_commsiondetail);
        // Before any month is picked, the income list holds rows from several months and the
        // commission list holds order T20240001.
        List<String> all = texts(bills);
        assertTrue(all.toString(), all.contains("+￥88.50") && all.contains("-￥20.00") && all.contains("+￥2.00"));
        assertTrue(texts(commissions).contains("订单号：T20240001"));

        // income tab: the month of the first commission (40 days ago) alone
        click(bill, R.id.llt_select_date);
        // pickMonth takes the picker request that the click just above started.
        pickMonth(bill, monthOf(40));
        List<String> month = texts(bills);
        assertTrue(month.toString(), month.contains(monthOf(40)) && month.contains("+￥88.50"));
        assertFalse(month.toString(), month.contains("-￥10.00"));
        // The 2.00 income is expected exactly when 15 days ago and 40 days ago fall in the same
        // month, so the check holds on any run date.
        assertEquals(month.toString(), monthOf(15).equals(monthOf(40)), month.contains("+￥2.00"));

        // commission tab: the month of the first order (35 days ago)
        ((TabLayout) bill.findViewById(R.id.bill_detail_tab)).getTabAt(1).select();
        // The tab is selected through TabLayout and then settled, so the next pick applies to the
        // commission tab.
        Host.settle();
        click(bill, R.id.llt_select_date);
        // peek leaves the request queued so pickMonth can still take it. The position extra names
        // the asking tab; because 0 is also the default when the extra is absent, checking tab 1
        // shows the extra was really set.
        assertEquals(1, shadowOf(bill).peekNextStartedActivityForResult().intent.getIntExtra("position", 0));
        pickMonth(bill, monthOf(35));
        List<String> orders = texts(commissions);
        assertTrue(orders.toString(), orders.contains("订单号：T20240001"));
        assertFalse(orders.toString(), orders.contains("订单号：T20240002"));
        // the income tab kept its month
        assertTrue(texts(bills).contains("+￥88.50"));
    }

    @Test
    public void theMonthPickerRefusesTheFutureAndAnEmptyMonthShowsTheEmptyList() {
        MainActivity main = mineTab("13800000000");
        MyProfitSecondActivity profit = open(main, R.id.my_profit);
        BillDetailActivity bill = open(profit, R.id.tv_bill_details);
        click(bill, R.id.llt_select_date);
        Intent request = shadowOf(bill).getNextStartedActivityForResult().intent;
        SelectDateActivity select = Host.start(SelectDateActivity.class, request);
        // year + 1 - 2010 turns the year wheel to next year's item, so the chosen month is in the
        // future whatever the month wheel shows.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ((WheelView) select.findViewById(R.id.wl_year)).setCurrentItem(year + 1 - 2010);
        click(select, R.id.llt_select_date);
        assertEquals("选择日期过大", ShadowToast.getTextOfLatestToast());
        // A refused month leaves the picker open, so the same picker can be tried again below.
        assertFalse(select.isFinishing());

        // a month long before any record
        ((WheelView) select.findViewById(R.id.wl_year)).setCurrentItem(0);
        // Item 0 of the year wheel is 2010; the month wheel keeps its position, and the picker
        // accepts this past month.
        click(select, R.id.llt_select_date);
        assertTrue(select.isFinishing());
        // The result goes back by hand here, as in pickMonth, because this picker was started
        // outside it.
        shadowOf(bill).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Host.settle();
        assertTrue(showsEmptyView((RecyclerView) bill.findViewById(R.id.recy_billdetail)));

        // a fan without income: nothing to withdraw, an empty bill
        Host.signIn("13800000001", "abc123");
        profit = Host.start(MyProfitSecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfitSecondActivity.class));
        assertEquals("0.00", text(profit, R.id.tv_balance));
        // With a zero balance the withdraw button shows only a toast, and the next line proves it
        // started no screen.
        click(profit, R.id.llt_go_withdraw);
        assertEquals("余额不足以提现,暂时不能提现", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(profit).getNextStartedActivity());
        bill = open(profit, R.id.tv_bill_details);
        assertTrue(showsEmptyView((RecyclerView) bill.findViewById(R.id.recy_billdetail)));
    }

    @Test
    public void theFirstProfitScreenShowsItsFiguresHelpAndRecords() {
        Host.prepare();
        Host.signIn("13800000000", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // nothing in the app opens this older screen; it is opened as the manifest has it
        MyProfitActivity profit = Host.start(MyProfitActivity.class, new Intent(app, MyProfitActivity.class));
        // This older screen shows the same figures as MyProfitSecondActivity, but its day
        // commission has no ￥ sign.
        assertEquals("115.70", text(profit, R.id.account_balance));
        assertEquals("36.50", text(profit, R.id.estimated_revenue));
        assertEquals("1", text(profit, R.id.todaypaynum));
        assertEquals("3.00", text(profit, R.id.todaycommission));

        // the second tab asks for the self-run orders: one shipped 4 days ago
        click(profit, R.id.rbtwo);
        // After the switch, every figure shown comes from the self-run orders alone.
        assertEquals("0", text(profit, R.id.todaypaynum));
        assertEquals("1", text(profit, R.id.weekpaynum));
        assertEquals("12.00", text(profit, R.id.weekcommission));

        click(profit, R.id.tv_month_wear);
        // HelpDialog is a fragment found by the tag month_wear; its title text identifies which
        // help was shown.
        HelpDialog help = (HelpDialog) profit.getSupportFragmentManager().findFragmentByTag("month_wear");
        assertEquals("本月预估收益说明", ((TextView) help.getView().findViewById(R.id.tv_title)).getText().toString());

        // RecordActivity hosts a BillDetailFragment tagged record_fragment, which owns the income
        // list.
        RecordActivity income = open(profit, R.id.tv_imcom);
        Fragment record = income.getSupportFragmentManager().findFragmentByTag("record_fragment");
        assertTrue(record instanceof BillDetailFragment);
        assertTrue(texts(income.findViewById(R.id.recy_billdetail)).contains("+￥45.20"));
        // Its view made again (detached, then attached) shows each row once.
        income.getSupportFragmentManager().beginTransaction().detach(record).commitNow();
        income.getSupportFragmentManager().beginTransaction().attach(record).commitNow();
        Host.settle();
        assertEquals(1, Collections.frequency(texts(income.findViewById(R.id.recy_billdetail)), "+￥45.20"));
    }
}
