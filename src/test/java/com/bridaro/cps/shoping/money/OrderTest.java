/*
 * Drives the order screens through Robolectric: the status tabs, platform popup and vip page of
 * MyOrderActivity, the self-run order tabs inside a bare test activity, and the logistics screen.
 * Order lists are read as visible text and reduced to order numbers by orderNos. Status tabs are
 * found by their title argument among the child fragments of TaoBaoOrderFragment. Each click first
 * drains the application's queue of started activities and is then followed by Host.settle, so a
 * following getNextStartedActivity or Host.follow returns what that click opened.
 */
package com.bridaro.cps.shoping.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.LogisticalActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MyOrderActivity;
import com.bridaro.cps.shoping.view.fragment.MyOrderFragment;
import com.bridaro.cps.shoping.view.fragment.MyorderSecondFragment;
import com.bridaro.cps.shoping.view.fragment.TaoBaoChildFragment;
import com.bridaro.cps.shoping.view.fragment.TaoBaoOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Orders: the order screen by status and platform, vip orders, and the logistics of a self-run order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen lays out every row of the lists
public class OrderTest {

    /** Nothing in the app hosts MyOrderFragment (the self-run order tabs); this screen does, as a host would. */
    public static class OrderFragmentHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is in place when the window is set up
            // and when the fragment inflates its views.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container takes the id fgparent, which is the id the fragment is added to below.
            container.setId(R.id.fgparent);
            setContentView(container);
            // commitNow adds MyOrderFragment synchronously, so its view exists as soon as onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fgparent, new MyOrderFragment()).commitNow();
        }
    }

    /**
     * Nothing the main screen opens is drained here; click drains the queue before each click
     * instead.
     */
    private static MainActivity mineTab(String mobile) {
        Host.prepare();
        Host.signIn(mobile, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        return main;
    }

    /** Clicks a view, forgetting first what was opened before. */
    private static void click(View view) {
        // This drains the application-wide queue, so intents started by any activity are
        // discarded, not only those of the clicked view's screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before
        }
        view.performClick();
        Host.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        // As in the walk above, a hidden view drops its whole subtree, and the parent comes before
        // its children.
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

    /** The order numbers a list of order rows shows. */
    private static List<String> orderNos(Fragment tab) {
        List<String> nos = new ArrayList<>();
        // The tab's view must already exist; every order tab here keeps its rows in a list with
        // the id rlv.
        for (String t : texts(tab.getView().findViewById(R.id.rlv))) {
            // a self-run row shows its number twice
            if (t.startsWith("订单号") && !nos.contains(t.substring(4))) {
                nos.add(t.substring(4));
            }
        }
        return nos;
    }

    /** The tab of the order screen's first page whose title is given. */
    private static Fragment statusTab(MyOrderActivity orders, String title) {
        // Searches each top-level fragment, and within each TaoBaoOrderFragment its child
        // fragments; the first TaoBaoChildFragment with a matching title is returned.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaoBaoOrderFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof TaoBaoChildFragment && title.equals(child.getArguments().getString("title"))) {
                        return child;
                    }
                }
            }
        }
        // A missing tab fails the test with a message instead of returning null.
        throw new AssertionError("no tab " + title);
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the clipboard's current text.
        return cm.getText().toString();
    }

    @Test
    public void theOrderScreenOfTheMineTabListsOrdersByStatusAndPlatform() {
        MainActivity main = mineTab("13800000000");
        click(main.findViewById(R.id.myorder));
        // The intent is taken from the main screen's queue and started by hand. Its id extra
        // carries 115.70, the same figure as this user's balance on the profit screen.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("115.70", opened.getStringExtra("id"));
        MyOrderActivity orders = Host.start(MyOrderActivity.class, opened);

        // Six orders appear in all; the three status tabs below list five of them between them,
        // and each check compares order numbers in row order.
        assertEquals(6, orderNos(statusTab(orders, "全部")).size());
        assertEquals("[T20240002, J20240004]", orderNos(statusTab(orders, "已付款")).toString());
        assertEquals("[P20240005, T20240001]", orderNos(statusTab(orders, "已结算")).toString());
        assertEquals("[T20240003]", orderNos(statusTab(orders, "已失效")).toString());

        // the popup picks JD orders for every status tab
        click(orders.findViewById(R.id.iv_select_order_type));
        // getLatestPopupWindow returns the popup the filter button just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_jd_order));
        // The platform choice takes effect on confirm, which also dismisses the popup.
        click(popup.getContentView().findViewById(R.id.tv_confrim));
        assertFalse(popup.isShowing());
        assertEquals("[J20240004]", orderNos(statusTab(orders, "全部")).toString());
        assertEquals("[J20240004]", orderNos(statusTab(orders, "已付款")).toString());
        // No JD order is settled, so that tab's list has no order numbers.
        assertEquals(0, orderNos(statusTab(orders, "已结算")).size());

        // a row's copy button puts its order number on the clipboard
        RecyclerView all = statusTab(orders, "全部").getView().findViewById(R.id.rlv);
        // After the JD filter, the first row of the all tab is J20240004, so its copy button
        // copies that number.
        click(all.getChildAt(0).findViewById(R.id.llt_copy_order));
        assertEquals("J20240004", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // the second tab: the vip orders
        click(orders.findViewById(R.id.thislist));
        // The vip page is the activity's second fragment; isHidden is false once the second tab is
        // chosen.
        Fragment vip = orders.getSupportFragmentManager().getFragments().get(1);
        assertTrue(vip instanceof MyorderSecondFragment);
        assertFalse(vip.isHidden());
        List<String> vipRows = texts(vip.getView().findViewById(R.id.rlv));
        assertTrue(vipRows.toString(), vipRows.contains("订单号：V20240001") && vipRows.contains("已完成"));
        // The platform filter button is gone on the vip page.
        assertEquals(View.GONE, orders.findViewById(R.id.iv_select_order_type).getVisibility());

        click(orders.findViewById(R.id.iv_close_order));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void aRecreatedOrderScreenStillPicksThePlatform() {
        Host.prepare();
        Host.signIn("13800000000", "abc123");
        // Built with an ActivityController rather than Host.start so that it can be recreated; the
        // id extra is set as the main screen sets it.
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("id", "115.70")).setup();
        Host.settle();
        // recreate destroys the activity and builds a new one. controller.get() then returns the
        // new instance, and the popup's choice must reach the fragments rebuilt with it.
        controller.recreate();
        Host.settle();
        MyOrderActivity orders = controller.get();
        click(orders.findViewById(R.id.iv_select_order_type));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_jd_order));
        click(popup.getContentView().findViewById(R.id.tv_confrim));
        assertEquals("[J20240004]", orderNos(statusTab(orders, "全部")).toString());
    }

    @Test
    public void aShippedSelfRunOrderOpensItsLogisticsWhoseNumberCanBeCopied() {
        Host.prepare();
        Host.signIn("13800000000", "abc123");
        OrderFragmentHost host = Robolectric.buildActivity(OrderFragmentHost.class).setup().get();
        Host.settle();
        Fragment all = null;
        // The host's first fragment is MyOrderFragment and its children are the status tabs; the
        // loop keeps the last tab titled 全部.
        for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if ("全部".equals(f.getArguments().getString("title"))) {
                all = f;
            }
        }
        assertNotNull(all);
        RecyclerView list = all.getView().findViewById(R.id.rlv);
        // the self-run orders only
        assertEquals("[S20240006]", orderNos(all).toString());
        // Clicking a row starts LogisticalActivity, which Host.follow builds from the host's
        // started intent.
        click(list.getChildAt(0));
        LogisticalActivity logistics = Host.follow(host);
        assertEquals("订单号:S20240006", text(logistics, R.id.orderNo));
        assertEquals("保温饭盒", text(logistics, R.id.iteminfo));
        assertEquals("顺达快递", text(logistics, R.id.logisticsname));
        assertEquals("SD0000000001", text(logistics, R.id.logisticsno_id));
        // For a shipped order wuliu_imageview is gone, while the order that is not shipped, in the
        // next test, shows it and hides relativilayout_one.
        assertEquals(View.GONE, logistics.findViewById(R.id.wuliu_imageview).getVisibility());
        click(logistics.findViewById(R.id.copy_textview));
        // The copy button copies the logistics number shown above it.
        assertEquals("SD0000000001", clipboard());
    }

    @Test
    public void anOrderNotShippedHasNoLogisticsAndAUserWithoutOrdersSeesEmptyLists() {
        Host.prepare();
        Host.signIn("13800000000", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // the id a list row of T20240001 carries (a settled order, nothing shipped)
        Intent intent = new Intent(app, LogisticalActivity.class)
                .putExtra("orderid", String.valueOf(Math.abs((long) "T20240001".hashCode())));
        // The hash is cast to long before Math.abs, so even a hash of Integer.MIN_VALUE gives a
        // positive id instead of staying negative.
        LogisticalActivity logistics = Host.start(LogisticalActivity.class, intent);
        assertEquals("订单号:T20240001", text(logistics, R.id.orderNo));
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.wuliu_imageview).getVisibility());
        assertEquals(View.GONE, logistics.findViewById(R.id.relativilayout_one).getVisibility());

        // The second user has no orders; that user's list shows the adapter's empty view as its
        // only row.
        Host.signIn("13800000001", "abc123");
        MyOrderActivity orders = Host.start(MyOrderActivity.class, new Intent(app, MyOrderActivity.class).putExtra("id", "0.00"));
        RecyclerView list = statusTab(orders, "全部").getView().findViewById(R.id.rlv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(list, adapter.getEmptyView().getParent());
    }
}
