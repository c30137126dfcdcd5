/*
 * Checks the home tab of MainActivity against the backend's seeded home data: banners, toolbar,
 * hot, flash-sale, video and rush-buy blocks, the paged goods list, the guess-you-like child, and
 * the agreement and popup dialogs shown at start. setUp starts a fresh main screen before each
 * test and drains the intents it queued, so opened() later sees only what the test caused. Helpers
 * reach HomeFragment through two nested fragment tags, read BaseQuickAdapter data, and tap rows or
 * banner pages before settling. serverHome hands out the backend's loaded home JSON through
 * reflection, so tests can edit it before a refresh or a new start asks for it.
 */
package com.bridaro.cps.shoping.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.HomePageEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.TopBarEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.view.activity.BrandFlashSalesActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdSeckillActivity;
import com.bridaro.cps.shoping.view.activity.JuhuasuanTaosnapActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NewsListActivity;
import com.bridaro.cps.shoping.view.activity.NiceCategoryActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.QiangGoActivity;
import com.bridaro.cps.shoping.view.activity.RemotemailActivity;
import com.bridaro.cps.shoping.view.activity.SearchMainActivity;
import com.bridaro.cps.shoping.view.activity.ShakeGoodsVideoActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.dialog.AgreementHomeDialog;
import com.bridaro.cps.shoping.view.dialog.HomeDailog;
import com.bridaro.cps.shoping.view.fragment.GuessLoveFragment;
import com.bridaro.cps.shoping.view.fragment.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Rebuilt by setUp for each test; the popup test swaps in a newly started main screen so later
     * intent checks read from that one.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the main screen makes on start
        }
    }

    /** The backend stand-in's home seed (home.json as loaded), to change what it answers. */
    static JsonObject serverHome() {
        // Calls the private static store() of BackendServer and reads its private home field;
        // Field.get returns the field's own object, so edits by callers change the JsonObject
        // store() holds. Any reflection failure is rethrown as IllegalStateException.
        try {
            Method store = BackendServer.class.getDeclaredMethod("store");
            store.setAccessible(true);
            Object s = store.invoke(null);
            Field home = s.getClass().getDeclaredField("home");
            home.setAccessible(true);
            return (JsonObject) home.get(s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks up the main screen's fragment tagged HOME_FRAGMENT, then its child tagged home_child.
     */
    private HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT")
                .getChildFragmentManager().findFragmentByTag("home_child");
    }

    private View view(int id) {
        return home().getView().findViewById(id);
    }

    /**
     * Reads the adapter's data, not the attached views, so rows scrolled out of view still count.
     */
    private List<?> rows(int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) view(id)).getAdapter()).getData();
    }

    /**
     * Chooses the name getter by class; anything that is neither LikeGuessEntity nor
     * TrillDataEntity is cast to HomePageEntity.HotListBean.
     */
    private static List<String> names(List<?> goods) {
        List<String> names = new ArrayList<>();
        for (Object o : goods) {
            names.add(o instanceof LikeGuessEntity ? ((LikeGuessEntity) o).getName()
                    : o instanceof TrillDataEntity ? ((TrillDataEntity) o).getName()
                    : ((HomePageEntity.HotListBean) o).getName());
        }
        return names;
    }

    /**
     * Takes the banner's first child as its ViewPager and returns its adapter's page count, e.g. 3
     * for the top banner.
     */
    private static int pages(View banner) {
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    /** Taps picture {@code index} (0 or 1: the pages built first) of a banner. */
    private static void tapBanner(View banner, int index) {
        ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * A position out of view has no bound holder, so the list is scrolled and settled first; after
     * that the holder must exist for the click.
     */
    private static void tapRow(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            Host.settle();
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle();
    }

    /** The screen the main activity was last asked to open. */
    private Intent opened() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // A null intent means the tap opened nothing, so the failure shows here rather than as a
        // NullPointerException in the caller.
        assertNotNull(next);
        return next;
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void theHomeTabFillsItselfFromTheBackend() {
        assertEquals(3, pages(view(R.id.fragment_home_banner)));
        assertEquals("欢迎来到本地测试商城", ((TextView) view(R.id.tv_msg)).getText().toString());
        assertEquals(2, pages(view(R.id.fragment_show_banner)));

        List<?> bar = rows(R.id.rcl_toolbar);
        // The toolbar adapter holds one group, itself a list of ten entries; with a single group
        // the llhuadongtiao view stays GONE.
        assertEquals(1, bar.size());
        assertEquals("聚划算", ((TopBarEntity) ((List<?>) bar.get(0)).get(0)).getName());
        assertEquals(10, ((List<?>) bar.get(0)).size());
        assertEquals(View.GONE, view(R.id.llhuadongtiao).getVisibility());

        assertEquals(Arrays.asList("纯棉短袖T恤", "雪纺衬衫", "原味混合坚果", "不锈钢保温杯", "快充数据线", "蓝牙耳机"),
                names(rows(R.id.rv_hot)));
        assertEquals(4, rows(R.id.add_flashsale).size());
        assertEquals(View.VISIBLE, view(R.id.llt_goodsvideo).getVisibility());
        assertEquals(Arrays.asList("纯棉短袖T恤", "原味混合坚果", "不锈钢保温杯"), names(rows(R.id.rv_goodsvideo)));
        assertEquals(2, rows(R.id.ll_fh_4_goods).size());
        assertEquals(View.VISIBLE, view(R.id.iv_fh_4_goods).getVisibility());

        // rush buying: three slots of today, those begun "抢购中", the others "即将开抢"
        assertEquals(View.VISIBLE, view(R.id.llt_home_rush_tobuy_root).getVisibility());
        assertNotNull(((ViewPager) view(R.id.vp_rush_tobuy)).getAdapter());
        // Follows the device clock, so the expected statuses depend on when the test runs: at
        // 13:00 the 08:00 and 12:00 slots read 抢购中 and the 20:00 slot 即将开抢.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int[] status = {R.id.tv_rush_tobut_status_one, R.id.tv_rush_tobut_status_two, R.id.tv_rush_tobut_status_three};
        int[] time = {R.id.tv_rush_tobut_time_one, R.id.tv_rush_tobut_time_two, R.id.tv_rush_tobut_time_three};
        int[] starts = {8, 12, 20};
        for (int i = 0; i < 3; i++) {
            assertEquals(String.format("%02d:00", starts[i]), ((TextView) view(time[i])).getText().toString());
            assertEquals(hour >= starts[i] ? "抢购中" : "即将开抢", ((TextView) view(status[i])).getText().toString());
        }
        if (hour < 20) {   // counting down to the next slot, at most 12 hours away
            // With slots at 8, 12 and 20 the largest gap to the next one is eight hours (0:00 to
            // 8:00 or 12:00 to 20:00), well inside the bound of 12.
            assertTrue(Integer.parseInt(((TextView) view(R.id.tv_time_hh)).getText().toString()) <= 12);
        }

        // the goods list: the first page of the sales list, best sellers first
        List<String> goods = names(rows(R.id.rlv));
        // Page 1 gives ten goods; the next test shows page 2 adds one and page 3 none.
        assertEquals(10, goods.size());
        assertEquals("快充数据线", goods.get(0));
    }

    @Test
    public void theGoodsListPagesOnAndRefreshStartsItOver() {
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) view(R.id.refreshlayout);
        refresh.startLoadMore();
        Host.settle();
        List<String> goods = names(rows(R.id.rlv));
        // Page 2 adds a single good after the first ten, so it sits at index 10.
        assertEquals(11, goods.size());
        assertEquals("雪纺衬衫", goods.get(10));
        refresh.startLoadMore();                                   // page 3 is empty: nothing added
        Host.settle();
        assertEquals(11, rows(R.id.rlv).size());

        // a slot with fewer than three goods hides the rush-buy block when the page is refreshed
        JsonArray slotGoods = serverHome().getAsJsonArray("rushSlots").get(1).getAsJsonObject().getAsJsonArray("goods");
        slotGoods.remove(0);
        slotGoods.remove(0);
        refresh.startRefresh();
        Host.settle();
        // A refresh reloads from page 1, dropping the page-2 good and returning the list to ten
        // rows.
        assertEquals(10, rows(R.id.rlv).size());
        assertEquals(View.GONE, view(R.id.llt_home_rush_tobuy_root).getVisibility());
    }

    @Test
    public void itemsAndButtonsOpenTheScreensTheyName() {
        tapBanner(view(R.id.fragment_home_banner), 0);              // a web page
        Intent web = opened();
        assertEquals(WebSecondActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/activity?id=1"));
        tapBanner(view(R.id.fragment_home_banner), 1);              // a good
        // The top banner passes its good's id as the String "104", while the hot list below passes
        // an int (101).
        assertEquals("104", opened().getStringExtra("id"));
        tapBanner(view(R.id.fragment_show_banner), 1);
        // Follows the show banner's queued intent to build the detail screen and read its title.
        GoodsDetailActivity bannerGood = Host.follow(main);
        assertTrue(((TextView) bannerGood.findViewById(R.id.tv_goods_title)).getText().toString().contains("不锈钢保温杯"));

        // Each toolbar row holds its own inner RecyclerView with the same id; group 0's inner list
        // holds the ten entries.
        RecyclerView group = (RecyclerView) ((RecyclerView) view(R.id.rcl_toolbar)).getChildAt(0).findViewById(R.id.rcl_toolbar);
        // Pairs of entry position and the screen it must open; positions not listed here and not
        // tapped below are not checked.
        Object[][] bar = {{0, JuhuasuanTaosnapActivity.class}, {2, NiceCategoryActivity.class}, {6, RemotemailActivity.class},
                {7, JdSeckillActivity.class}, {9, ProductSumActivity.class}};
        for (Object[] entry : bar) {
            tapRow(group, (Integer) entry[0]);
            assertOpened((Class<?>) entry[1]);
        }
        tapRow(group, 8);                                           // 天猫超市 needs a signed-in user
        assertOpened(LoginActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        view(R.id.rl_banner_go).performClick();
        assertOpened(BrandFlashSalesActivity.class);
        view(R.id.rl_time_go).performClick();
        Intent rush = opened();
        assertEquals(QiangGoActivity.class.getName(), rush.getComponent().getClassName());
        // Only checked to be positive, as the slot id the block passes is not fixed by the test.
        assertTrue(rush.getIntExtra("id", 0) > 0);
        tapRow((RecyclerView) view(R.id.add_flashsale), 0);
        assertOpened(QiangGoActivity.class);
        view(R.id.tipView).performClick();
        assertOpened(NewsListActivity.class);
        tapRow((RecyclerView) view(R.id.rv_hot), 0);
        assertEquals(101, opened().getIntExtra("id", 0));

        // Position 2 of the three video goods: the intent carries that position and the whole
        // three-item list under listData.
        tapRow((RecyclerView) view(R.id.rv_goodsvideo), 2);
        Intent video = opened();
        assertEquals(ShakeGoodsVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("position", -1));
        assertEquals(3, ((List<?>) video.getSerializableExtra("listData")).size());
        view(R.id.goodsvideo_more).performClick();
        assertOpened(ShakeGoodsVideoActivity.class);

        main.findViewById(R.id.tv_home_manage_search).performClick();
        assertOpened(SearchMainActivity.class);

        tapRow((RecyclerView) view(R.id.rlv), 0);                   // a good of the list opens its detail
        GoodsDetailActivity detail = Host.follow(main);
        // The home goods list passes TYPE 5, while the guess list below passes 3.
        assertEquals(5, detail.getIntent().getIntExtra("TYPE", 0));
        assertTrue(((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().contains("快充数据线"));
    }

    @Test
    public void guessYouLikeListsPagesAndReloadsItsGoodsAndAGoodOpensItsDetail() {
        // Switching to guess-you-like hides the home child rather than removing it, which the
        // isHidden checks rely on.
        main.findViewById(R.id.tv_home_manage_guess).performClick();
        Host.settle();
        GuessLoveFragment guess = (GuessLoveFragment) main.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT")
                .getChildFragmentManager().findFragmentByTag("guess_child");
        assertTrue(home().isHidden());
        RecyclerView list = guess.getView().findViewById(R.id.rlv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(6, adapter.getData().size());
        assertEquals("快充数据线", names(adapter.getData()).get(0));

        // Scrolling to the last row asks for page 2, which adds six more to the first six, giving
        // twelve.
        list.scrollToPosition(adapter.getItemCount() - 1);          // the end of the list asks for page 2
        Host.settle();
        assertEquals(12, adapter.getData().size());

        ((android.support.design.widget.TabLayout) guess.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        Host.settle();
        // Selecting tab 1 replaces the data with that tab's first page of six.
        assertEquals(6, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        tapRow(list, 1);
        GoodsDetailActivity detail = Host.follow(main);
        assertEquals(3, detail.getIntent().getIntExtra("TYPE", 0));
        // The name is read after the tab switch, so it is the good the detail screen must show.
        String name = names(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()).get(1);
        assertTrue(((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().contains(name));

        main.findViewById(R.id.tv_home_manage_featured).performClick();
        Host.settle();
        assertFalse(home().isHidden());
        assertTrue(guess.isHidden());
    }

    /** A popup of the versionsPopUps answer, as the backend would hold it under this id. */
    private static void popup(String id, int logStatus, int popType, int urlType, String url) {
        JsonObject p = new JsonObject();
        p.addProperty("title", "夏日活动");
        p.addProperty("content", "全场满99减10");
        p.addProperty("url", url);
        p.addProperty("imageUrl", "");
        p.addProperty("log_status", logStatus);
        p.addProperty("popType", popType);
        p.addProperty("needImage", 0);
        p.addProperty("urlType", urlType);
        serverHome().getAsJsonObject("popups").add(id, p);
    }

    /** Waits (bounded) for the popup the main screen asks the backend for after its start. */
    private static HomeDailog awaitPopup(Dialog notThis) {
        // Polls for up to ten seconds of wall time; each pass idles the main looper so posted work
        // runs, then accepts the latest dialog only if it is a showing HomeDailog other than
        // notThis, so a second wait never returns the popup already seen. Thread.yield gives other
        // threads a turn between passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof HomeDailog && d != notThis && d.isShowing()) {
                return (HomeDailog) d;
            }
            Thread.yield();
        }
        throw new AssertionError("no home popup");
    }

    @Test
    public void theAgreementIsAskedOnceThenTheHomePopupShowsAndOpensItsTarget() {
        // Placed in the seed first, so popup 1 is there whenever the main screen asks for it.
        popup("1", 2, 2, 0, AppConfig.BASE_URL + "h5/activity?id=1");
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementHomeDialog);
        assertTrue(agreement.isShowing());
        assertFalse(shadowOf(agreement).isCancelable());
        assertEquals("同意", ((AgreementHomeDialog) agreement).getTv_agreement().getText().toString());
        assertEquals("不同意", ((AgreementHomeDialog) agreement).getTv_unagreement().getText().toString());
        ((AgreementHomeDialog) agreement).getTv_agreement().performClick();
        // Accepting closes the agreement; only after that is the home popup awaited.
        assertFalse(agreement.isShowing());

        HomeDailog popup = awaitPopup(null);
        assertEquals("夏日活动", popup.getTv_title().getText().toString());
        assertEquals("全场满99减10", popup.getTv_content().getText().toString());
        assertEquals(View.VISIBLE, popup.getTv_home_dialog_cancle().getVisibility());
        popup.getTv_home_dialog_confrim().performClick();
        Intent web = opened();
        assertEquals(WebSecondActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.BASE_URL + "h5/activity?id=1", web.getStringExtra("url"));
        assertFalse(popup.isShowing());

        // the next start asks for popup 2 and no agreement: this one must be confirmed, it opens a JD good
        popup("2", 1, 4, 7, "700000202");
        // A new main screen replaces the old one, so the intent checks below read from it.
        main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeDailog second = awaitPopup(popup);
        assertEquals(View.GONE, second.getTv_home_dialog_cancle().getVisibility());
        assertFalse(shadowOf(second).isCancelable());
        second.getTv_home_dialog_confrim().performClick();
        // Confirming may queue intents without a component, so the loop skips those and keeps the
        // first one naming a screen.
        Intent jd = null;
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                jd = next;
                break;
            }
        }
        assertEquals(JdGoodsDetailActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("700000202", jd.getStringExtra("intent_jd_itemid"));
        assertFalse(second.isShowing());
    }

    @Test
    public void refusingTheAgreementClosesTheAppAndAsksAgainNextTime() {
        AgreementHomeDialog agreement = (AgreementHomeDialog) ShadowDialog.getLatestDialog();
        agreement.getTv_unagreement().performClick();
        // Refusing finishes the main screen.
        assertTrue(main.isFinishing());
        // A fresh start shows a new AgreementHomeDialog instance, so refusing did not count as an
        // answer, and the new screen is not finishing.
        MainActivity again = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof AgreementHomeDialog);
        assertTrue(asked != agreement && asked.isShowing());
        assertFalse(again.isFinishing());
    }
}
