/*
 * Drives the brand screens under Robolectric and checks what they show against fixed seed text:
 * the home banner's brand list, the brand tab's category pages, one brand's More list and the
 * flash sale list. Each test calls Host.prepare and then opens a screen, either with Host.start or
 * with a click. Host.settle follows taps that load data, and Host.follow moves on to the screen a
 * tap started. Lists are read through the Screens helpers, with cards and strip reaching into the
 * horizontal goods list nested in a card row. Each test builds its own activity and no state is
 * shared between them.
 */
package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.view.activity.BrandFlashSalesActivity;
import com.bridaro.cps.shoping.view.activity.BrandSaleMoreActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.ShangGoActivity;
import com.bridaro.cps.shoping.view.fragment.BrandsaleChildFirstFragment;
import com.bridaro.cps.shoping.view.fragment.BrandsaleChildFragment;
import com.bridaro.cps.shoping.view.fragment.BrandsaleFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Brand sales: the home page's brand tile, the brand tab with a page per brand category, one brand's goods, the flash sale screen. */
@RunWith(RobolectricTestRunner.class)
public class BrandSaleTest {

    /**
     * Shared start for the tests that enter through the home screen: prepare, then launch
     * MainActivity with an explicit intent built on the Robolectric application.
     */
    private static MainActivity home() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        return Host.start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** The brand cards' texts {@code textId}, in order. */
    private static List<String> cards(View screen, int listId, int textId) {
        // The cast is needed because findViewById on a plain View returns View.
        return Screens.rows((RecyclerView) screen.findViewById(listId), textId);
    }

    /** The goods names in the horizontal strip of card {@code position}. */
    private static List<String> strip(RecyclerView cards, int position, int stripId, int nameId) {
        // The strip is looked up inside the card row, not the screen, because in the banner's
        // brand list the outer list and each card's strip share the id R.id.recyclerView, so a
        // screen-wide lookup would find the outer list.
        RecyclerView strip = Screens.row(cards, position).findViewById(stripId);
        return Screens.rows(strip, nameId);
    }

    @Test
    public void theHomeBrandTileListsBrandsWithTheirGoodsWhichOpenTheirDetail() {
        MainActivity main = home();
        main.findViewById(R.id.rl_banner_go).performClick();
        // Tapping the banner tile starts BrandFlashSalesActivity, and assertNotNull fails the test
        // if Host.follow yields no screen.
        BrandFlashSalesActivity brands = Host.follow(main);
        assertNotNull(brands);
        View screen = brands.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("品牌简介：舒适棉品", "品牌简介：好吃的零食", "品牌简介：居家好物"),
                cards(screen, R.id.recyclerView, R.id.brandIntroduction));
        RecyclerView list = brands.findViewById(R.id.recyclerView);
        // Card 1 is the second brand, 好吃的零食, and its strip lists that brand's three snacks.
        assertEquals(Arrays.asList("原味混合坚果", "黄油曲奇饼干", "海苔脆片"), strip(list, 1, R.id.recyclerView, R.id.goodsname));

        RecyclerView goods = Screens.row(list, 1).findViewById(R.id.recyclerView);
        Screens.tapRow(goods, 2);
        // peekNextStartedActivity reads the intent without taking it off Robolectric's queue, so
        // Host.follow can still reach the detail screen. TYPE must carry 4, and 0 is returned if
        // the extra is missing.
        Intent opened = shadowOf(brands).peekNextStartedActivity();
        assertEquals(4, opened.getIntExtra("TYPE", 0));
        GoodsDetailActivity detail = Host.follow(brands);
        // The title is trimmed before comparing so only the name must match the tapped good, the
        // third snack at strip index 2.
        assertEquals("海苔脆片", ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().trim());
    }

    @Test
    public void theBrandTabHasAPagePerBrandCategoryAndABrandsMoreListsItsGoods() {
        MainActivity main = home();
        main.findViewById(R.id.class_mains).performClick();
        // settle lets the tab's transaction and loading finish before the fragment is fetched by
        // its tag CLASS_FRAGMENT.
        Host.settle();
        BrandsaleFragment tab = (BrandsaleFragment) main.getSupportFragmentManager().findFragmentByTag("CLASS_FRAGMENT");
        // A TabLayout's first child is the strip holding one view per tab, so its child count is
        // the number of brand categories, here 3.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.brandsale_tablayout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("服饰", ((TextView) tabs.getChildAt(0)).getText().toString());

        // The first category's page is a different fragment class from the later ones, so it is
        // found by type alone.
        BrandsaleChildFirstFragment first = page(tab, BrandsaleChildFirstFragment.class);
        RecyclerView firstCards = first.getView().findViewById(R.id.recyclerview_brandsale_child);
        assertEquals(Arrays.asList("棉语"), Screens.rows(firstCards, R.id.tv_tbBrandName));
        assertEquals(Arrays.asList("纯棉短袖T恤", "雪纺衬衫", "高腰半身裙"),
                strip(firstCards, 0, R.id.recy_brand_salechild_item, R.id.tv_name));

        // the second category loads when its tab is chosen
        tabs.getChildAt(1).performClick();
        Host.settle();
        // Only the page whose user-visible hint is set is taken, which is the second category just
        // chosen.
        RecyclerView secondCards = page(tab, BrandsaleChildFragment.class).getView().findViewById(R.id.recyclerview_brandsale_child);
        assertEquals(Arrays.asList("香脆坊"), Screens.rows(secondCards, R.id.tv_tbBrandName));
        RecyclerView strip = Screens.row(secondCards, 0).findViewById(R.id.recy_brand_salechild_item);
        // The click goes to llt_brand_sale_child_item inside strip row 1, the second snack of 香脆坊.
        Screens.row(strip, 1).findViewById(R.id.llt_brand_sale_child_item).performClick();
        // getNextStartedActivity, unlike peek, removes the intent from the queue, so the detail
        // start is taken off before the More tap below. The detail is checked only through its
        // intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The good travels as a serialized LikeGuessEntity under the key title, and its itemId
        // identifies the tapped good.
        assertEquals("600000105", ((LikeGuessEntity) opened.getSerializableExtra("title")).getItemId());

        // firstCards still holds the first page's view, so the More link of its 棉语 card can be
        // tapped after switching tabs.
        Screens.row(firstCards, 0).findViewById(R.id.llt_more).performClick();
        BrandSaleMoreActivity more = Host.follow(main);
        assertNotNull(more);
        // The More screen keeps the card's brand and lists the same three goods its strip showed.
        assertEquals("棉语", brandName(more));
        RecyclerView goods = more.findViewById(R.id.recy_brand_sale_more);
        assertEquals(Arrays.asList("纯棉短袖T恤", "雪纺衬衫", "高腰半身裙"), Screens.rows(goods, R.id.tv_name));
        Screens.tapRow(goods, 0);
        GoodsDetailActivity detail = Host.follow(more);
        assertEquals("纯棉短袖T恤", ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().trim());
    }

    /** The brand's name over its goods (the rows have a name view of the same id). */
    private static String brandName(BrandSaleMoreActivity more) {
        // The header is taken as the logo's parent, and only its direct children are scanned,
        // which keeps the search out of the goods list where each row has its own tv_name.
        ViewGroup header = (ViewGroup) more.findViewById(R.id.iv_logo).getParent();
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == R.id.tv_name) {
                return ((TextView) header.getChildAt(i)).getText().toString();
            }
        }
        // Reached when the header has no child with that id, so the test fails with this message
        // instead of a null pointer.
        throw new AssertionError("no brand name");
    }

    /** The page fragment of the brand tab of this type. */
    private static <T extends Fragment> T page(BrandsaleFragment tab, Class<T> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // For BrandsaleChildFragment only the instance whose user-visible hint is set counts,
            // so a page of that class for a hidden category is skipped. Any other type takes its
            // first match.
            if (type.isInstance(f) && (type != BrandsaleChildFragment.class || f.getUserVisibleHint())) {
                return type.cast(f);
            }
        }
        // Fails the test with the class name when no page matches.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void aBrandsGoodsEndWithAToastWhenNoMorePageFollows() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // Starts the More screen directly with brand id 3 in the id extra, skipping the home and
        // tab screens.
        BrandSaleMoreActivity more = Host.start(BrandSaleMoreActivity.class,
                new Intent(app, BrandSaleMoreActivity.class).putExtra("id", 3));
        RecyclerView goods = more.findViewById(R.id.recy_brand_sale_more);
        assertEquals("家悦", brandName(more));
        assertEquals(Arrays.asList("不锈钢保温杯", "桌面收纳盒", "收纳挂钩十只装"), Screens.rows(goods, R.id.tv_name));
        // startLoadMore asks for the next page as a pull-up would. No page follows, so a toast
        // appears and the three rows stay.
        more.<TwinklingRefreshLayout>findViewById(R.id.refreshlayout).startLoadMore();
        Host.settle();
        assertEquals("商品已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Screens.rows(goods, R.id.tv_name).size());
    }

    @Test
    public void theFlashSaleScreenPagesOneBrandAtATimeUntilAllAreLoaded() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        ShangGoActivity flash = Host.start(ShangGoActivity.class, new Intent(app, ShangGoActivity.class));
        RecyclerView hot = flash.findViewById(R.id.rcl_hot_list);
        // The hot list holds nine entries, one per good across the three brands.
        assertEquals(9, hot.getAdapter().getItemCount());
        RecyclerView list = flash.findViewById(R.id.rcl_list);
        // the first brand: its picture and its three goods
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the brand picture, which has no goods text, so the first text found is the
        // first good.
        assertEquals("纯棉短袖T恤", Screens.texts(list, R.id.tv_goods_content).get(0));

        TwinklingRefreshLayout refresh = flash.findViewById(R.id.refreshlayout);
        // Two more loads add the second and third brands at four rows each, so 4 + 4 + 4 = 12.
        refresh.startLoadMore();
        Host.settle();
        refresh.startLoadMore();
        Host.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // No fourth page exists, so this load ends in the toast and the list keeps its nine goods
        // in brand order.
        refresh.startLoadMore();
        Host.settle();
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("纯棉短袖T恤", "雪纺衬衫", "高腰半身裙", "原味混合坚果", "黄油曲奇饼干", "海苔脆片",
                "不锈钢保温杯", "桌面收纳盒", "收纳挂钩十只装"), Screens.rows(list, R.id.tv_goods_content));

        Screens.tapRow(list, 7); // after two brand pictures and four goods
        // Index 7 traced: 0 is the first picture, 1 to 3 its goods, 4 the second picture and 5 to
        // 7 the snacks, so row 7 is the third snack, 海苔脆片.
        GoodsDetailActivity detail = Host.follow(flash);
        assertNotNull(detail);
        assertEquals("海苔脆片", ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().trim());
    }
}
