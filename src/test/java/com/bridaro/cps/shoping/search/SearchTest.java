/*
 * Drives product search under Robolectric, starting from the home tab's search bar.
 * SearchMainActivity takes a platform and a keyword, then opens WholeSearchActivity for Taobao, or
 * WholeSearchSecActivity, a pager holding a fragment per platform, for JD and PDD. The tests read
 * result lists through the BaseQuickAdapter data. They sort and filter through tabs, a popup and a
 * selector, load more pages through the refresh layout, open detail screens, and check each
 * platform's stored search history. setUp prepares Host and starts MainActivity before every test.
 */
package com.bridaro.cps.shoping.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.JdPorduceBean;
import com.bridaro.cps.shoping.model.entity.PddPorduceBean;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.SearchMainActivity;
import com.bridaro.cps.shoping.view.activity.WholeSearchActivity;
import com.bridaro.cps.shoping.view.activity.WholeSearchSecActivity;
import com.bridaro.cps.shoping.view.fragment.WholeSearchJDfragment;
import com.bridaro.cps.shoping.view.fragment.WholeSearchPDDfragment;
import com.bridaro.cps.shoping.view.fragment.WholeSearchTBfragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The main screen, started anew in setUp for every test; openSearch clicks its search bar.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Each call removes one recorded intent and the loop stops at null, so Host.follow later
        // finds only the screens the tests open.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the main screen makes on start
        }
    }

    /** The search page as the home tab's search bar opens it. */
    private SearchMainActivity openSearch() {
        main.findViewById(R.id.tv_home_manage_search).performClick();
        return Host.follow(main);
    }

    /** Picks the platform, types the keyword and taps 搜索; returns the result screen it opened. */
    private static <T extends Activity> T search(SearchMainActivity page, int platform, String keyword) {
        // The platform view is clicked before typing so the search goes to that platform; the go
        // button then submits the keyword.
        page.findViewById(platform).performClick();
        ((EditText) page.findViewById(R.id.et_search_main)).setText(keyword);
        page.findViewById(R.id.tv_search_main_go).performClick();
        return Host.follow(page);
    }

    /** Names of the goods a result list shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each platform's list holds its own bean type. An item that is neither a Taobao nor a JD
        // bean is cast to the PDD bean, so an item of any other type throws ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof ProductEntity.DatasBean) {
                names.add(((ProductEntity.DatasBean) o).getName());
            } else if (o instanceof JdPorduceBean.DatasBean) {
                names.add(((JdPorduceBean.DatasBean) o).getName());
            } else {
                names.add(((PddPorduceBean.DatasBean) o).getName());
            }
        }
        return names;
    }

    private static List<String> history(SearchMainActivity page) {
        List<String> keys = new ArrayList<>();
        // The history adapter holds the keywords as plain strings, in the order the list shows
        // them.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_search_history)).getAdapter()).getData()) {
            keys.add((String) o);
        }
        return keys;
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already in view can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle();
    }

    private static void selectTab(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        Host.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(WholeSearchSecActivity screen, Class<T> type) {
        // Returns the first fragment of the given class among the screen's fragments. If none
        // matches, the test fails with the class's simple name.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void aTaobaoKeywordListsItsGoodsSortedAndFilteredAndAResultOpensItsDetail() {
        WholeSearchActivity results = search(openSearch(), R.id.tv_search_main_tb, "收纳");
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // The list first comes sorted by sales.
        assertEquals(Arrays.asList("收纳挂钩十只装", "桌面收纳盒"), names(list));   // by sales

        TabLayout tabs = results.findViewById(R.id.tablayout);
        selectTab(tabs, 1);                                                      // 券后价, high first
        assertEquals(Arrays.asList("桌面收纳盒", "收纳挂钩十只装"), names(list));
        // Selecting the already selected tab flips its order, putting the lower price first.
        tabs.getTabAt(1).select();                                               // again: low first
        Host.settle();
        assertEquals(Arrays.asList("收纳挂钩十只装", "桌面收纳盒"), names(list));

        selectTab(tabs, 3);                                                      // 佣金: a popup of two orders
        // The commission tab opens a popup offering two orders. Choosing descending sorts the list
        // and closes the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.descending_order).performClick();
        Host.settle();
        assertEquals(Arrays.asList("桌面收纳盒", "收纳挂钩十只装"), names(list));
        assertTrue(!popup.isShowing());

        // The coupon selector drops the goods without a coupon, leaving one of the two.
        results.findViewById(R.id.discountCouponSelector).performClick();       // only goods with a coupon
        Host.settle();
        assertEquals(Arrays.asList("桌面收纳盒"), names(list));

        tapRow(list, 0);
        // peekNextStartedActivity reads the intent without removing it, so Host.follow can still
        // open the detail screen. The Taobao result passes 4 as TYPE.
        Intent detail = shadowOf(results).peekNextStartedActivity();
        assertEquals(4, detail.getIntExtra("TYPE", 0));
        GoodsDetailActivity goods = Host.follow(results);
        assertTrue(((TextView) goods.findViewById(R.id.tv_goods_title)).getText().toString().contains("桌面收纳盒"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordWithoutGoodsShowsAnEmptyList() {
        SearchMainActivity page = openSearch();
        ((EditText) page.findViewById(R.id.et_search_main)).setText("   ");
        // A keyword of only spaces counts as empty: it gets a toast, starts no screen and adds
        // nothing to the history.
        page.findViewById(R.id.tv_search_main_go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(history(page).isEmpty());

        WholeSearchActivity results = search(page, R.id.tv_search_main_tb, "收纳");
        RecyclerView list = results.findViewById(R.id.recyclerView);
        results.findViewById(R.id.text_delete).performClick();                  // the field emptied, 搜索 again
        Host.settle();
        // Counting toasts proves this empty search shows exactly one new toast, so the text
        // checked next is not left over from earlier. The list keeps its two goods.
        int toasts = ShadowToast.shownToastCount();
        results.findViewById(R.id.tv_seaech).performClick();
        Host.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, names(list).size());

        ((EditText) results.findViewById(R.id.et_search_text)).setText("没有这种东西");
        // A keyword with no goods empties the list rather than keeping the old results.
        results.findViewById(R.id.tv_seaech).performClick();
        Host.settle();
        assertTrue(names(list).isEmpty());
    }

    @Test
    public void jdAndPddKeywordsOpenTheirPagesWhichSortPageAndOpenTheirDetails() {
        SearchMainActivity page = openSearch();
        WholeSearchSecActivity jd = search(page, R.id.tv_search_main_jd, "自营店");
        // A JD search opens the pager on page 1; a PDD search opens it on page 2.
        assertEquals(1, ((ViewPager) jd.findViewById(R.id.vp_wholeserach_sec)).getCurrentItem());
        WholeSearchJDfragment jdPage = page(jd, WholeSearchJDfragment.class);
        RecyclerView jdList = jdPage.getView().findViewById(R.id.recyclerView);
        // The JD keyword gives four goods, fewer than the 20 of a full PDD page.
        assertEquals(4, names(jdList).size());
        selectTab((TabLayout) jdPage.getView().findViewById(R.id.tablayout), 1);    // 单价, high first
        assertEquals(Arrays.asList("电动牙刷", "运动双肩包", "有机纯牛奶", "无线鼠标"), names(jdList));
        // Tapping the top row, the highest priced, opens its JD detail screen.
        tapRow(jdList, 0);
        JdGoodsDetailActivity jdGoods = Host.follow(jd);
        assertTrue(((TextView) jdGoods.findViewById(R.id.tv_goods_title)).getText().toString().contains("电动牙刷"));

        WholeSearchSecActivity pdd = search(page, R.id.tv_search_main_pdd, "工厂店");
        assertEquals(2, ((ViewPager) pdd.findViewById(R.id.vp_wholeserach_sec)).getCurrentItem());
        WholeSearchPDDfragment pddPage = page(pdd, WholeSearchPDDfragment.class);
        RecyclerView pddList = pddPage.getView().findViewById(R.id.recyclerView);
        TwinklingRefreshLayout pddRefresh = pddPage.getView().findViewById(R.id.refreshLayout);
        // The first PDD page holds 20 goods.
        assertEquals(20, names(pddList).size());
        ((PddPorduceBean.DatasBean) ((BaseQuickAdapter<?, ?>) pddList.getAdapter()).getItem(0)).setCouponAmount(null);
        pddList.getAdapter().notifyItemChanged(0);                                 // a good without a coupon: no label
        Host.settle();
        // With its coupon amount set to null, the rebound row hides the coupon label.
        assertEquals(View.GONE, pddList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_home_pro_quan).getVisibility());
        pddRefresh.startLoadMore();                                                // page 2 holds the last one
        Host.settle();
        // The second page adds one good: 20 + 1 = 21.
        assertEquals(21, names(pddList).size());
        // The added row at position 20 opens its PDD detail screen, whose title contains that
        // row's name.
        tapRow(pddList, 20);
        PDDGoodsDetailActivity pddGoods = Host.follow(pdd);
        assertTrue(((TextView) pddGoods.findViewById(R.id.tv_goods_title)).getText().toString()
                .contains(names(pddList).get(20)));
    }

    @Test
    public void afterSwitchingToTheGridTheNextPageIsAddedOnce() {
        WholeSearchSecActivity pdd = search(openSearch(), R.id.tv_search_main_pdd, "工厂店");
        WholeSearchPDDfragment pddPage = page(pdd, WholeSearchPDDfragment.class);
        // switchLayout shows the list as a grid. The count after loading more must be 21, not 22,
        // so the next page is appended only once.
        pddPage.getView().findViewById(R.id.switchLayout).performClick();
        Host.settle();
        RecyclerView list = pddPage.getView().findViewById(R.id.recyclerView);
        assertEquals(20, names(list).size());
        ((TwinklingRefreshLayout) pddPage.getView().findViewById(R.id.refreshLayout)).startLoadMore();
        Host.settle();
        assertEquals(21, names(list).size());

        // a short first page is the last: loading more asks for nothing
        WholeSearchSecActivity jd = search(openSearch(), R.id.tv_search_main_jd, "自营店");
        WholeSearchJDfragment jdPage = page(jd, WholeSearchJDfragment.class);
        ((TwinklingRefreshLayout) jdPage.getView().findViewById(R.id.refreshLayout)).startLoadMore();
        // The four JD goods stay four.
        Host.settle();
        assertEquals(4, names((RecyclerView) jdPage.getView().findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void aReplyThatComesAfterTheResultScreenClosedIsDropped() {
        SearchMainActivity page = openSearch();
        page.findViewById(R.id.tv_search_main_jd).performClick();
        ((EditText) page.findViewById(R.id.et_search_main)).setText("牛奶");
        page.findViewById(R.id.tv_search_main_go).performClick();
        // The result screen is built from the started intent through a controller, so the test can
        // destroy it while the replies are still queued.
        ActivityController<WholeSearchSecActivity> sec = Robolectric.buildActivity(WholeSearchSecActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        Host.settle();
        page(sec.get(), WholeSearchJDfragment.class).refresh("数据线");                 // the replies wait on the main looper
        page(sec.get(), WholeSearchPDDfragment.class).refresh("数据线");
        page(sec.get(), WholeSearchTBfragment.class).refresh("数据线");
        // The screen is destroyed before the queued replies run.
        sec.pause().stop().destroy();
        // System.err is swapped for a buffer so any stack trace printed while the replies arrive
        // is captured. The finally block restores the original stream even if settling throws.
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        try {
            Host.settle();
        } finally {
            System.setErr(err);
        }
        // The test passes only if no captured trace names any of the three fragment classes.
        assertFalse(trace.toString(), trace.toString().contains("WholeSearchJDfragment")
                || trace.toString().contains("WholeSearchPDDfragment") || trace.toString().contains("WholeSearchTBfragment"));
    }

    @Test
    public void theSearchButtonSearchesAllThreePlatformsAgainAndRefusesAnEmptyField() {
        WholeSearchSecActivity sec = search(openSearch(), R.id.tv_search_main_jd, "牛奶");
        RecyclerView tb = page(sec, WholeSearchTBfragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView jd = page(sec, WholeSearchJDfragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView pdd = page(sec, WholeSearchPDDfragment.class).getView().findViewById(R.id.recyclerView);
        // A JD search for 牛奶 shows one good.
        assertEquals(Arrays.asList("有机纯牛奶"), names(jd));

        ((EditText) sec.findViewById(R.id.et_search_text)).setText("数据线");
        // The pager screen's search button searches all three platforms with the new keyword. JD
        // has nothing for 数据线, so its list becomes empty.
        sec.findViewById(R.id.tv_seaech).performClick();
        Host.settle();
        assertEquals(Arrays.asList("快充数据线"), names(tb));
        assertTrue(names(jd).isEmpty());
        assertEquals(Arrays.asList("数据线三条装"), names(pdd));

        // With the field emptied, the search is refused, and the Taobao and PDD lists keep their
        // last results.
        sec.findViewById(R.id.text_delete).performClick();
        sec.findViewById(R.id.tv_seaech).performClick();
        Host.settle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("快充数据线"), names(tb));
        assertEquals(Arrays.asList("数据线三条装"), names(pdd));
    }

    @Test
    public void eachPlatformKeepsItsOwnHistoryNewestFirstWhichATapReusesAndClearEmpties() {
        SearchMainActivity page = openSearch();
        // Two Taobao searches and one JD search. The page is left on JD, so it shows only 牙刷.
        search(page, R.id.tv_search_main_tb, "收纳");
        search(page, R.id.tv_search_main_tb, "保温杯");
        search(page, R.id.tv_search_main_jd, "牙刷");
        assertEquals(Arrays.asList("牙刷"), history(page));
        // PDD has no history, so the clear link is hidden.
        page.findViewById(R.id.tv_search_main_pdd).performClick();
        assertTrue(history(page).isEmpty());
        assertEquals(View.GONE, page.findViewById(R.id.tv_search_history_clear).getVisibility());

        // A newly opened page shows the Taobao keys newest first, so the history outlives the page
        // that stored it.
        SearchMainActivity again = openSearch();                                   // kept on the device
        assertEquals(Arrays.asList("保温杯", "收纳"), history(again));
        // Row 1 is 收纳, the older key. Tapping it runs that search again, and the history still has
        // two entries, so a reused key is not added twice.
        tapRow((RecyclerView) again.findViewById(R.id.rv_search_history), 1);
        WholeSearchActivity results = Host.follow(again);
        assertEquals("收纳", ((EditText) results.findViewById(R.id.et_search_text)).getText().toString());
        assertEquals(2, names((RecyclerView) results.findViewById(R.id.recyclerView)).size());
        assertEquals(Arrays.asList("保温杯", "收纳"), history(again));             // not stored twice

        // Clearing empties only the Taobao history; JD still has 牙刷.
        again.findViewById(R.id.tv_search_history_clear).performClick();
        assertTrue(history(again).isEmpty());
        again.findViewById(R.id.tv_search_main_jd).performClick();
        assertEquals(Arrays.asList("牙刷"), history(again));
    }
}
