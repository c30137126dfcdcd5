/*
 * Walks from the home toolbar into the JD seckill screen and checks its category pages and the
 * first page's goods list. Helpers find the visible page fragment by type and read the row names.
 * They also turn a row's hour, minute and second views into seconds, so the countdown can be
 * checked against the seed's sale end times. The test then sorts by price and by commission
 * proportion through the tab and its popup. It taps buy to check the detail intent, and chooses
 * another category to see its own goods.
 */
package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdSeckillActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.fragment.JdSeckillFragment;
import com.bridaro.cps.shoping.view.fragment.JdSeckillFrustFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JD seckill: a page per seckill category, each good counting down to the end of its sale, sorted by price or commission. */
@RunWith(RobolectricTestRunner.class)
public class JdSeckillTest {

    private static JdSeckillActivity fromHome() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // The 京东秒杀 entry is tapped in the home toolbar list, and Host.follow must then yield the
        // seckill screen.
        Screens.tapRow(Screens.shown(main.findViewById(R.id.rcl_toolbar), "京东秒杀"));
        JdSeckillActivity jd = Host.follow(main);
        assertNotNull(jd);
        return jd;
    }

    private static <T extends Fragment> T page(JdSeckillActivity jd, Class<T> type) {
        for (Fragment f : jd.getSupportFragmentManager().getFragments()) {
            // Only the page with the user-visible hint set is taken, so a page of the same class
            // for a hidden category is skipped.
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName() + " shown");
    }

    private static List<String> names(Fragment page) {
        return Screens.rows((RecyclerView) page.getView().findViewById(R.id.recyclerView), R.id.tv_name);
    }

    /** The time left that row {@code position} shows, in seconds. */
    private static int shownLeft(Fragment page, int position) {
        View row = Screens.row((RecyclerView) page.getView().findViewById(R.id.recyclerView), position);
        // For example, 02:59:30 reads as 3600 × 2 + 60 × 59 + 30 = 10770 seconds.
        return 3600 * number(row, R.id.tv_hour) + 60 * number(row, R.id.tv_min) + number(row, R.id.tv_sec);
    }

    private static int number(View row, int id) {
        // Text that is not a number throws NumberFormatException, which fails the test.
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
    }

    /**
     * Clicks the clickable parent of the tab's custom view, then settles so the reordered list is
     * drawn.
     */
    private static void tapTab(TabLayout tabs, int index) {
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Host.settle();
    }

    @Test
    public void eachSeckillGoodCountsDownToItsEndAndTheListSortsByPriceAndCommission() {
        JdSeckillActivity jd = fromHome();
        // The tab strip is the TabLayout's first child, and its 4 children are the categories.
        ViewGroup categories = (ViewGroup) ((ViewGroup) jd.findViewById(R.id.jdseckill_tablayout)).getChildAt(0);
        assertEquals(4, categories.getChildCount());
        assertEquals("精选", ((TextView) categories.getChildAt(0)).getText().toString());

        JdSeckillFrustFragment all = page(jd, JdSeckillFrustFragment.class);
        assertEquals(Arrays.asList("运动双肩包", "电动牙刷", "有机纯牛奶"), names(all));
        // the sales end 6, 3 and 9 hours after the backend started
        int left = shownLeft(all, 1);
        // Row 1 ends at 3 hours, so it shows at most 10800 seconds and more than 10680. The two
        // minutes allow for time passing since the start.
        assertTrue("shows " + left + " s", left <= 3 * 3600 && left > 3 * 3600 - 120);
        // Row 2 has 9 hours left against row 0's 6.
        assertTrue(shownLeft(all, 2) > shownLeft(all, 0));

        TabLayout sorts = all.getView().findViewById(R.id.tablayout);
        tapTab(sorts, 1); // 价格, high to low
        assertEquals(Arrays.asList("电动牙刷", "运动双肩包", "有机纯牛奶"), names(all));
        tapTab(sorts, 1); // low to high
        assertEquals(Arrays.asList("有机纯牛奶", "运动双肩包", "电动牙刷"), names(all));
        tapTab(sorts, 2); // 佣金比例: a popup chooses
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.proportion_descending).performClick();
        Host.settle();
        assertFalse(popup.isShowing());
        // For these three goods the proportion order matches price high to low.
        assertEquals(Arrays.asList("电动牙刷", "运动双肩包", "有机纯牛奶"), names(all));

        // tv_gobuy is tapped on row 0, which is 电动牙刷 after the commission sort.
        Screens.row((RecyclerView) all.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_gobuy).performClick();
        Intent buy = shadowOf(jd).getNextStartedActivity();
        assertEquals(JdGoodsDetailActivity.class.getName(), buy.getComponent().getClassName());
        // The item id travels as a string under intent_jd_itemid.
        assertEquals("700000202", buy.getStringExtra("intent_jd_itemid"));

        // another category loads its own goods when its tab is chosen
        categories.getChildAt(2).performClick();
        Host.settle();
        // The third tab's page is a JdSeckillFragment, and it holds only 有机纯牛奶.
        assertEquals(Arrays.asList("有机纯牛奶"), names(page(jd, JdSeckillFragment.class)));
    }
}
