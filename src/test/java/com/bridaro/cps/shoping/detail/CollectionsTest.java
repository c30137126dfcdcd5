/*
 * Robolectric tests cover collecting goods on the Taobao, JD and PDD detail screens, the
 * collections list and the browse-history list, both reached from rows of the mine tab. setUp
 * calls Host.prepare and empties two entity tables in App.dbManager. The open helpers start detail
 * screens from intent extras, and fromMineTab starts a fresh MainActivity, clicks a row and
 * follows the activity that row starts. The row helpers force a layout before asking for view
 * holders, and they count rows from the adapter's data.
 */
package com.bridaro.cps.shoping.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CollctionBean;
import com.bridaro.cps.shoping.model.CollectedBean;
import com.bridaro.cps.shoping.view.App;
import com.bridaro.cps.shoping.view.activity.BrowseActivity;
import com.bridaro.cps.shoping.view.activity.CollectAndReferActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Collecting goods and the collections screen; the browse history of the goods opened. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /**
     * The application context, used as the Context of every Intent the helpers build.
     */
    private Application app;

    /** Butterknife lets a click through only after the last one's re-enabling post ran. */
    @After
    public void tearDown() {
        Host.settle();
    }

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // The app's database outlives a test in this JVM: start from an empty browse history and no collections.
        App.dbManager.delete(CollctionBean.class);
        App.dbManager.delete(CollectedBean.class);
    }

    /** As the home tab's hot list opens a Taobao goods. */
    private GoodsDetailActivity openTaobao(int id) {
        return Host.start(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class)
                .putExtra("id", id).putExtra("url", "http://127.0.0.1/img/goods-" + id + ".png"));
    }

    private JdGoodsDetailActivity openJd(String itemId) {
        return Host.start(JdGoodsDetailActivity.class,
                new Intent(app, JdGoodsDetailActivity.class).putExtra("intent_jd_itemid", itemId));
    }

    private PDDGoodsDetailActivity openPdd(String itemId) {
        return Host.start(PDDGoodsDetailActivity.class,
                new Intent(app, PDDGoodsDetailActivity.class).putExtra("intent_pdd_itemid", itemId));
    }

    /** The screen a row of the mine tab opens. */
    private <T extends Activity> T fromMineTab(int row) {
        // A new MainActivity is started on each call, so every list it reaches is loaded again.
        // The tests use this to check what the backend kept.
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        main.findViewById(row).performClick();
        T screen = Host.follow(main);
        assertNotNull(screen);
        return screen;
    }

    private static String collectLabel(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its rows.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowTitle(Activity screen, int listId, int position) {
        return ((TextView) row(screen, listId, position).itemView.findViewById(R.id.item_home_pro_title)).getText().toString();
    }

    private static int rows(Activity screen, int listId) {
        // Rows are counted from the BaseQuickAdapter's data, not from the laid-out children, so
        // rows off screen are counted too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(listId)).getAdapter()).getData().size();
    }

    @Test
    public void collectedGoodsAreListedInMyCollectionsOpenFromThereAndCanBeUncollected() {
        GoodsDetailActivity guest = openTaobao(104);
        // As a guest, collecting shows the login toast and starts LoginActivity.
        guest.findViewById(R.id.lin_collect).performClick();
        Host.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Host.signIn("13800000001", "abc123");
        GoodsDetailActivity taobao = openTaobao(104);
        taobao.findViewById(R.id.lin_collect).performClick();
        Host.settle();
        assertEquals("已收藏", collectLabel(taobao));
        // A newly opened detail screen for 104 also reads as collected, so the state is not held
        // by the screen that made it.
        assertEquals("已收藏", collectLabel(openTaobao(104)));
        JdGoodsDetailActivity jd = openJd("700000202");
        jd.findViewById(R.id.lin_collect).performClick();
        Host.settle();
        assertEquals("已收藏", collectLabel(jd));

        CollectAndReferActivity collections = fromMineTab(R.id.lin_my_collect);
        // Row 0 is the Taobao good 104 and row 1 is the JD good, and the asserts pin that order.
        assertEquals(2, rows(collections, R.id.rv_collect_list));
        assertEquals("原味混合坚果", rowTitle(collections, R.id.rv_collect_list, 0));
        assertEquals("电动牙刷", rowTitle(collections, R.id.rv_collect_list, 1));

        row(collections, R.id.rv_collect_list, 1).itemView.performClick();
        JdGoodsDetailActivity opened = Host.follow(collections);
        assertEquals("已收藏", collectLabel(opened));

        // Uncollecting from the list takes it off the backend and off the list.
        row(collections, R.id.rv_collect_list, 0).itemView.findViewById(R.id.iv_collct).performClick();
        Host.settle();
        assertEquals(1, rows(collections, R.id.rv_collect_list));
        assertEquals("收藏", collectLabel(openTaobao(104)));
        assertEquals(1, rows(fromMineTab(R.id.lin_my_collect), R.id.rv_collect_list));

        // Uncollecting on the detail screen does the same.
        opened.findViewById(R.id.lin_collect).performClick();
        Host.settle();
        assertEquals("收藏", collectLabel(opened));
        assertEquals(0, rows(fromMineTab(R.id.lin_my_collect), R.id.rv_collect_list));
    }

    @Test
    public void openedGoodsAreKeptOnceInTheFootprintsOfTheirUserAndCanBeDeleted() {
        Host.signIn("13800000001", "abc123");
        openTaobao(101);
        openJd("700000201");
        openTaobao(101);
        openPdd("800000301");

        BrowseActivity footprints = fromMineTab(R.id.lin_liulan);
        // Four openings give three rows, because Taobao 101 was opened twice and is kept once.
        assertEquals(3, rows(footprints, R.id.rlv));
        assertEquals("运动双肩包", rowTitle(footprints, R.id.rlv, 0));
        assertEquals("纯棉短袖T恤", rowTitle(footprints, R.id.rlv, 1));
        assertEquals("抽纸24包", rowTitle(footprints, R.id.rlv, 2));

        row(footprints, R.id.rlv, 0).itemView.performClick();
        Intent jd = shadowOf(footprints).getNextStartedActivity();
        assertEquals(JdGoodsDetailActivity.class.getName(), jd.getComponent().getClassName());
        // Row 0 is the JD good 700000201, and clicking it starts JdGoodsDetailActivity with that
        // item id.
        assertEquals("700000201", jd.getStringExtra("intent_jd_itemid"));
        row(footprints, R.id.rlv, 1).itemView.performClick();
        GoodsDetailActivity taobao = Host.follow(footprints);
        assertEquals("原价  ￥59.9", ((TextView) taobao.findViewById(R.id.tv_goods_yuanjia)).getText().toString());

        // two rows deleted before the first answer came
        row(footprints, R.id.rlv, 0).itemView.findViewById(R.id.iv_collct).performClick();
        row(footprints, R.id.rlv, 1).itemView.findViewById(R.id.iv_collct).performClick();
        Host.settle();
        assertEquals(1, rows(footprints, R.id.rlv));
        assertEquals("抽纸24包", rowTitle(footprints, R.id.rlv, 0));
        assertEquals(1, rows(fromMineTab(R.id.lin_liulan), R.id.rlv));

        // Another user on this device sees none of them.
        Host.signIn("13800000002", "abc123");
        assertEquals(0, rows(fromMineTab(R.id.lin_liulan), R.id.rlv));
    }
}
