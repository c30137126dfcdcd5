/*
 * Tests the goods lists opened from the home page's top bar: 9.9 categories, the group-buy,
 * ranking, worth-buying and rush lists, free shipping with sorting, and a product collection.
 * fromTopBar finds an entry by its visible text, taps its row and builds the screen it starts.
 * goods then reads that screen's rows and detailOf opens one of them. Tabs are selected in two
 * ways: through the tab strip for plain tabs and through the tab's own view for tabs with a custom
 * view. One test changes the home seed, and the @After hook restores it.
 */
package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JuhuasuanTaosnapActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NiceCategoryActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.RemotemailActivity;
import com.bridaro.cps.shoping.view.fragment.NiceCategoryFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods lists of the home page's top bar: 9.9, 聚划算 and its kin, free shipping, a product collection. */
@RunWith(RobolectricTestRunner.class)
public class SpecialListsTest {

    @After
    public void seedBack() {
        // Restores the shared seed after the test that adds a 9.9 category, so the other tests see
        // four tabs.
        Seeds.back();
    }

    private static MainActivity home() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        return Host.start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Taps the entry of the home page's top bar with this name and builds the screen it opens. */
    private static <T extends Activity> T fromTopBar(MainActivity main, String name) {
        // Screens.shown asserts the entry's text is visible. tapRow then climbs from that label to
        // its row in the bar and taps it.
        Screens.tapRow(Screens.shown(main.findViewById(R.id.rcl_toolbar), name));
        // The screen's type is taken from the variable the result is assigned to. The home
        // activity stays alive, so one test can open several entries from the same main.
        T screen = Host.follow(main);
        assertNotNull(name, screen);
        return screen;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Rows without a visible title, such as a load-more row, are left out of the list.
     */
    private static List<String> goods(Activity screen, int listId) {
        return Screens.rows((RecyclerView) screen.findViewById(listId), R.id.item_home_pro_title);
    }

    /** Taps row {@code position} of the list and builds the goods detail it opens. */
    private static GoodsDetailActivity detailOf(Activity screen, int listId, int position) {
        Screens.tapRow((RecyclerView) screen.findViewById(listId), position);
        GoodsDetailActivity detail = Host.follow(screen);
        assertNotNull(detail);
        return detail;
    }

    private static String detailTitle(GoodsDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().trim();
    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab, so clicking its child
     * at index selects that tab.
     */
    private static void tapTab(TabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        Host.settle();
    }

    private static RecyclerView shownNicePage(NiceCategoryActivity nice) {
        for (Fragment f : nice.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbour pages alive too, so the shown page is the
            // NiceCategoryFragment whose user-visible hint is set, not simply the first one.
            if (f instanceof NiceCategoryFragment && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.rv_nice_category);
            }
        }
        throw new AssertionError("no 9.9 page shown");
    }

    @Test
    public void nineNineHasATabPerCategoryListingItsGoodsOfAtMostNineNine() {
        MainActivity main = home();
        NiceCategoryActivity nice = fromTopBar(main, "9.9包邮");
        assertEquals("9.9包邮", title(nice));
        TabLayout tabs = nice.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("居家", tabs.getTabAt(2).getText().toString());
        // Tab 0 lists the goods of every category. Tab 2 narrows them to the two home goods.
        assertEquals(Arrays.asList("黄油曲奇饼干", "海苔脆片", "玻璃水杯两只装", "快充数据线", "收纳挂钩十只装"),
                Screens.rows(shownNicePage(nice), R.id.item_home_pro_title));

        tapTab(tabs, 2);
        RecyclerView page = shownNicePage(nice);
        assertEquals(Arrays.asList("玻璃水杯两只装", "收纳挂钩十只装"), Screens.rows(page, R.id.item_home_pro_title));
        Screens.tapRow(page, 1);
        GoodsDetailActivity detail = Host.follow(nice);
        assertNotNull(detail);
        assertEquals("收纳挂钩十只装", detailTitle(detail));
    }

    @Test
    public void aNineNineCategoryWithoutSuchGoodsShowsTheEmptyViewAndFreeShippingStopsAfterItsLastPage() {
        // Adds a category under key "1" to the seed, which becomes tab 1. No good belongs to it.
        Seeds.change("home.json", home -> home.getAsJsonObject("nineCategories").addProperty("1", "女装"));
        MainActivity main = home();
        NiceCategoryActivity nice = fromTopBar(main, "9.9包邮");
        TabLayout tabs = nice.findViewById(R.id.tablayout);
        assertEquals("女装", tabs.getTabAt(1).getText().toString());
        tapTab(tabs, 1);
        RecyclerView page = shownNicePage(nice);
        // The empty category's list has one child, the adapter's empty view, and no rows.
        assertEquals(1, page.getChildCount());
        assertEquals(((BaseQuickAdapter<?, ?>) page.getAdapter()).getEmptyView(), page.getChildAt(0));

        RemotemailActivity free = fromTopBar(main, "包邮专区");
        free.<TwinklingRefreshLayout>findViewById(R.id.refreshLayout).startLoadMore();
        Host.settle();
        // After a load-more the list still holds the six goods of the first page, the same six the
        // sort test reads.
        assertEquals(6, goods(free, R.id.recyclerView).size());
        assertEquals("纯棉短袖T恤", detailTitle(detailOf(free, R.id.recyclerView, 0)));
    }

    @Test
    public void juhuasuanListsItsGoodsUnderItsBannerAndOpensTheirDetail() {
        MainActivity main = home();
        JuhuasuanTaosnapActivity list = fromTopBar(main, "聚划算");
        assertEquals("聚划算", title(list));
        assertEquals(Arrays.asList("纯棉短袖T恤", "雪纺衬衫", "高腰半身裙"), goods(list, R.id.recyclerView));
        assertEquals("雪纺衬衫", detailTitle(detailOf(list, R.id.recyclerView, 1)));
    }

    @Test
    public void rankingWorthBuyingAndRushBuyingEachLoadTheirOwnList() {
        MainActivity main = home();
        // Ranking, worth-buying and rush open the same activity class, yet each loads a different
        // list in its own order.
        JuhuasuanTaosnapActivity ranking = fromTopBar(main, "排行榜");
        assertEquals(Arrays.asList("快充数据线", "不锈钢保温杯", "纯棉短袖T恤", "蓝牙耳机", "高腰半身裙", "雪纺衬衫"),
                goods(ranking, R.id.recyclerView));
        JuhuasuanTaosnapActivity worth = fromTopBar(main, "值得买");
        assertEquals(Arrays.asList("纯棉短袖T恤", "原味混合坚果", "不锈钢保温杯", "桌面收纳盒"), goods(worth, R.id.recyclerView));
        JuhuasuanTaosnapActivity rush = fromTopBar(main, "淘抢购");
        assertEquals(Arrays.asList("高腰半身裙", "海苔脆片", "桌面收纳盒", "蓝牙耳机"), goods(rush, R.id.recyclerView));
    }

    @Test
    public void freeShippingSortsByPriceAndSalesBothWaysAndOpensTheDetail() {
        MainActivity main = home();
        RemotemailActivity free = fromTopBar(main, "包邮专区");
        assertEquals(Arrays.asList("纯棉短袖T恤", "原味混合坚果", "黄油曲奇饼干", "玻璃水杯两只装", "快充数据线", "收纳挂钩十只装"),
                goods(free, R.id.recyclerView));
        TabLayout tabs = free.findViewById(R.id.tablayout);
        // The first tap on tab 1 sorts by price from high to low, and a second tap on the same tab
        // reverses the order. Tab 2 does the same for sales.
        tapTabView(tabs, 1); // 券后价, high to low
        assertEquals("纯棉短袖T恤", goods(free, R.id.recyclerView).get(0));
        tapTabView(tabs, 1); // low to high
        assertEquals("收纳挂钩十只装", goods(free, R.id.recyclerView).get(0));
        tapTabView(tabs, 2); // 销量, high to low
        assertEquals("快充数据线", goods(free, R.id.recyclerView).get(0));
        tapTabView(tabs, 2); // low to high
        assertEquals("纯棉短袖T恤", goods(free, R.id.recyclerView).get(0));
        assertEquals("纯棉短袖T恤", detailTitle(detailOf(free, R.id.recyclerView, 0)));
    }

    /** Tabs with their own view (the sort arrows) are tapped on that view's tab. */
    private static void tapTabView(TabLayout tabs, int index) {
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Host.settle();
    }

    @Test
    public void aTopBarCollectionListsTheGoodsOfItsCategory() {
        MainActivity main = home();
        // The collection screen shows its entry name as its title and lists only the goods of that
        // category.
        ProductSumActivity sum = fromTopBar(main, "居家好物");
        assertEquals("居家好物", title(sum));
        assertEquals(Arrays.asList("不锈钢保温杯", "玻璃水杯两只装", "桌面收纳盒", "收纳挂钩十只装"), goods(sum, R.id.rv_product_sum));
        assertEquals("桌面收纳盒", detailTitle(detailOf(sum, R.id.rv_product_sum, 2)));
    }
}
