/*
 * Checks the category screen and the goods list it opens, under Robolectric, against a seed that
 * gains extra storage goods. ClassifyFragment is hosted in a bare FragmentActivity, and choosing a
 * menu entry swaps the sub-category grid. Tapping 收纳 starts ClassIfGoodsActivity, reached through
 * Host.follow. There the tests page with the refresh layout, change the order by tab and by the
 * commission popup, filter by coupon, switch the layout and open a detail. Each test edits the
 * seed before Host.prepare, and seedBack runs after it.
 */
package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.ClassIfGoodsActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.fragment.ClassifyFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Categories: the category menu and its sub-categories, then one sub-category's goods, sorted, filtered and paged. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsTest {

    @After
    public void seedBack() {
        // Runs after every test and pairs with the Seeds.change each test makes, so the added
        // goods are not meant to reach the next test.
        Seeds.back();
    }

    /**
     * The seed with more goods under 收纳 (third category 302): 21 bags and one cabinet with a high
     * price, a high commission amount and few sales, so that each order puts another good first
     * and the list takes two pages of 20.
     */
    private static void seedWithMoreStorageGoods() {
        // The change works on the parsed goods.json, appending to its goods array.
        Seeds.change("goods.json", seed -> {
            JsonArray goods = seed.getAsJsonArray("goods");
            // Ids 501 to 521 give item ids 600000501 to 600000521, and sales of 1001 to 1021 keep
            // the bags above the cabinet's 50 when sorting by sales.
            for (int i = 1; i <= 21; i++) {
                goods.add(good(500 + i, "收纳袋" + i, 30, 5, 1.0, 1000 + i));
            }
            // Together with the two storage goods already in the seed this makes 24 under 302: a
            // full page of 20 and a second page of 4.
            goods.add(good(530, "高佣收纳柜", 199, 20, 9.0, 50));
        });
    }

    /**
     * Builds one good in the seed's shape. Only id, name and the four numbers vary; the rest
     * places it in category 3, sub-category 302. The itemId appends the id to 600000, so 530 gives
     * 600000530.
     */
    private static JsonObject good(int id, String name, double price, double coupon, double commission, int sales) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("itemId", "600000" + id);
        g.addProperty("platform", "tb");
        g.addProperty("tmall", 0);
        g.addProperty("name", name);
        g.addProperty("price", price);
        g.addProperty("coupon", coupon);
        g.addProperty("commission", commission);
        g.addProperty("sales", sales);
        g.addProperty("shop", "家悦小店");
        g.addProperty("categoryId", 3);
        g.addProperty("thirdCategoryId", 302);
        g.addProperty("couponDays", 7);
        g.add("tags", new JsonArray());
        return g;
    }

    private static FragmentActivity showClassify() {
        // A plain FragmentActivity is enough to host the fragment, and setup takes it through the
        // full start of its lifecycle.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists before Host.settle
        // lets its loading finish.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ClassifyFragment.newInstance(), "classify").commitNow();
        Host.settle();
        return host;
    }

    /** Titles of the goods rows, in screen order, without the platform mark before the name. */
    private static List<String> rows(View root) {
        List<String> names = new ArrayList<>();
        // Each title is trimmed so surrounding whitespace does not count in comparisons.
        for (String t : Screens.texts(root, R.id.item_home_pro_title)) {
            names.add(t.trim());
        }
        return names;
    }

    /**
     * The click goes to the custom view's parent, the tab's own clickable view, because that view
     * selects the tab. settle then waits for the reordered list.
     */
    private static void tapTab(TabLayout tabs, int index) {
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Host.settle();
    }

    private static PopupWindow commissionPopup() {
        // Takes the latest popup the shadow application saw. Asserting that it shows ensures later
        // clicks hit the popup the tab just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void aSubCategoryOfTheMenuOpensItsGoodsWhichSortFilterPageAndOpenTheirDetail() {
        seedWithMoreStorageGoods();
        Host.prepare();
        FragmentActivity host = showClassify();
        View root = host.findViewById(android.R.id.content);

        ListView menu = host.findViewById(R.id.list_menu);
        // There are four top categories, and before any choice the grid lists the first one's
        // sub-categories.
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals(Arrays.asList("上装", "T恤", "衬衫", "下装", "半身裙"), gridTexts(root));

        // performItemClick with position and id 2 chooses the third category.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        Host.settle();
        assertEquals(Arrays.asList("日用", "水杯", "收纳"), gridTexts(root));

        Screens.tapRow(Screens.shown(host.findViewById(R.id.hot_rlv), "收纳"));
        // peek leaves the intent queued for Host.follow, and the title extra carries the chosen
        // sub-category name.
        Intent next = shadowOf(host).peekNextStartedActivity();
        assertEquals("收纳", next.getStringExtra("title"));
        ClassIfGoodsActivity list = Host.follow(host);
        assertNotNull(list);
        View screen = list.findViewById(android.R.id.content);
        List<String> shown = rows(screen);
        // The first page holds 20 of the 24 goods.
        assertEquals(20, shown.size());
        assertEquals("桌面收纳盒", shown.get(0));
        assertEquals("收纳挂钩十只装", shown.get(1));

        // the list ends in a second page of 4
        list.<TwinklingRefreshLayout>findViewById(R.id.refreshLayout).startLoadMore();
        Host.settle();
        // 20 + 4 = 24, and the cabinet ends the default order.
        assertEquals(24, rows(screen).size());
        assertEquals("高佣收纳柜", rows(screen).get(23));

        TabLayout tabs = list.findViewById(R.id.tablayout);
        tapTab(tabs, 1); // 券后价, high to low
        // The cabinet's price of 199 is far above the bags' 30, so it leads the high-to-low order.
        assertEquals("高佣收纳柜", rows(screen).get(0));
        tapTab(tabs, 1); // again: low to high
        assertEquals("收纳挂钩十只装", rows(screen).get(0));
        tapTab(tabs, 2); // 销量, high to low
        assertEquals("收纳挂钩十只装", rows(screen).get(0));
        tapTab(tabs, 2); // low to high
        // The cabinet's 50 sales are the fewest, so it leads sales low to high.
        assertEquals("高佣收纳柜", rows(screen).get(0));

        tapTab(tabs, 3); // 佣金: the popup chooses
        PopupWindow popup = commissionPopup();
        popup.getContentView().findViewById(R.id.proportion_descending).performClick();
        Host.settle();
        // The proportion order puts 桌面收纳盒 first, and making the choice closes the popup.
        assertEquals("桌面收纳盒", rows(screen).get(0));
        assertFalse(popup.isShowing());
        tapTab(tabs, 3);
        // descending_order ranks by commission amount, where the cabinet's 9.0 tops the bags' 1.0.
        commissionPopup().getContentView().findViewById(R.id.descending_order).performClick();
        Host.settle();
        assertEquals("高佣收纳柜", rows(screen).get(0));

        // only goods with a coupon: the hooks have none
        list.findViewById(R.id.discountCouponSelector).performClick();
        Host.settle();
        assertFalse(rows(screen).contains("收纳挂钩十只装"));
        // The filter keeps the commission order, so the cabinet stays first.
        assertEquals("高佣收纳柜", rows(screen).get(0));

        // Row 0 is the cabinet, so its detail must show that title.
        Screens.tapRow(list.<RecyclerView>findViewById(R.id.recyclerView), 0);
        GoodsDetailActivity detail = Host.follow(list);
        assertNotNull(detail);
        assertEquals("高佣收纳柜", detail.<TextView>findViewById(R.id.tv_goods_title).getText().toString().trim());
    }

    @Test
    public void anotherOrderAfterTheWholeListStartsOverAndPagesAgainWhileThePopupsShadeKeepsTheOrder() {
        seedWithMoreStorageGoods();
        Host.prepare();
        FragmentActivity host = showClassify();
        ListView menu = host.findViewById(R.id.list_menu);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        Host.settle();
        Screens.tapRow(Screens.shown(host.findViewById(R.id.hot_rlv), "收纳"));
        ClassIfGoodsActivity list = Host.follow(host);
        View screen = list.findViewById(android.R.id.content);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        Host.settle();
        refresh.startLoadMore(); // a third page: there is none
        Host.settle();
        // The empty third page adds nothing, so the list still has 24 rows.
        assertEquals(24, rows(screen).size());

        TabLayout tabs = list.findViewById(R.id.tablayout);
        tapTab(tabs, 2); // 销量
        // A new order starts over from page one, dropping back to 20 rows.
        assertEquals(20, rows(screen).size());
        refresh.startLoadMore();
        Host.settle();
        assertEquals(24, rows(screen).size());
        // Sales high to low puts the cabinet, with only 50 sales, last.
        assertEquals("高佣收纳柜", rows(screen).get(23));

        tapTab(tabs, 3);
        PopupWindow popup = commissionPopup();
        // Tapping the popup's shade view_alpha closes it without a new choice, so the sales order
        // and all 24 rows stay.
        popup.getContentView().findViewById(R.id.view_alpha).performClick();
        Host.settle();
        assertFalse(popup.isShowing());
        assertEquals("收纳挂钩十只装", rows(screen).get(0));
        assertEquals(24, rows(screen).size());
    }

    @Test
    public void afterSwitchingTheLayoutTheNextPageIsAddedOnce() {
        seedWithMoreStorageGoods();
        Host.prepare();
        FragmentActivity host = showClassify();
        ListView menu = host.findViewById(R.id.list_menu);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        Host.settle();
        Screens.tapRow(Screens.shown(host.findViewById(R.id.hot_rlv), "收纳"));
        ClassIfGoodsActivity list = Host.follow(host);
        // The layout is switched before the next page is asked for.
        list.findViewById(R.id.switchLayout).performClick();
        Host.settle();
        ((TwinklingRefreshLayout) list.findViewById(R.id.refreshLayout)).startLoadMore();
        Host.settle();
        // 20 + 4 = 24 items means the second page was appended once, not twice after the switch.
        assertEquals(24, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Reads each attached cell of the sub-category grid, taking textView where the cell has one
     * and tv_item_name otherwise. Section titles and sub-categories therefore come out in one list
     * in screen order.
     */
    private static List<String> gridTexts(View root) {
        List<String> out = new ArrayList<>();
        RecyclerView grid = root.findViewById(R.id.hot_rlv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            View title = cell.findViewById(R.id.textView);
            View name = cell.findViewById(R.id.tv_item_name);
            out.add(((TextView) (title != null ? title : name)).getText().toString());
        }
        return out;
    }
}
