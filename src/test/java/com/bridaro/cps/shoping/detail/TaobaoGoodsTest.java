package com.bridaro.cps.shoping.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CollctionBean;
import com.bridaro.cps.shoping.model.CollectedBean;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.HomeDialogGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.ShareComissionActivity;
import com.bridaro.cps.shoping.view.activity.ShowPictureActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Taobao goods: the detail screens, their pictures and guess-you-like, buying and the Taobao authorisation. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoGoodsTest {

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
        // A Taobao authorisation of an earlier test must not carry over.
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void clickItem(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle();
    }

    /** The detail screen of the first goods of the home tab's hot list, opened by tapping it. */
    private GoodsDetailActivity openFromHotList() {
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        clickItem((RecyclerView) main.findViewById(R.id.rv_hot), 0);
        GoodsDetailActivity detail = Host.follow(main);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void hotGoodsShowTheirDetailPicturesAndGuessYouLikeAndBecomeABrowseRecord() throws Exception {
        Host.signIn("13800000001", "abc123");
        GoodsDetailActivity detail = openFromHotList();

        assertTrue(text(detail, R.id.tv_goods_title).contains("纯棉短袖T恤"));
        assertEquals("¥49.9", text(detail, R.id.tv_quanhoujia));
        assertEquals("原价  ￥59.9", text(detail, R.id.tv_goods_yuanjia));
        assertEquals("10.0", text(detail, R.id.tv_stamps_value));
        assertEquals("棉语旗舰店", text(detail, R.id.tv_seller_name));
        assertEquals("收藏", text(detail, R.id.tv_collect));
        RecyclerView guess = detail.findViewById(R.id.rlv);
        assertEquals(6, guess.getAdapter().getItemCount());

        List<CollctionBean> records = App.dbManager.selector(CollctionBean.class)
                .where("userid", "=", CacheInfo.getUserID(app)).findAll();
        assertEquals(1, records.size());
        assertEquals("纯棉短袖T恤", records.get(0).getName());
        assertEquals(49.9, records.get(0).getDiscountPrice(), 0.001);

        // A picture of the banner opens the picture viewer on all of them.
        ViewPager pictures = (ViewPager) ((android.view.ViewGroup) detail.findViewById(R.id.ban_goods_image)).getChildAt(0);
        pictures.getChildAt(0).performClick();
        ShowPictureActivity viewer = Host.follow(detail);
        assertEquals("1/3", text(viewer, R.id.tv_show_picture_index));

        // A guess-you-like goods opens its own detail, loaded by its item id, and is recorded too.
        LikeGuessEntity first = (LikeGuessEntity) ((BaseQuickAdapter<?, ?>) guess.getAdapter()).getData().get(0);
        clickItem(guess, 0);
        GoodsDetailActivity liked = Host.follow(detail);
        assertTrue(text(liked, R.id.tv_goods_title).contains(first.getName()));
        assertEquals("￥" + first.getDiscountPrice(), text(liked, R.id.tv_quanhoujia));
        assertEquals(2, App.dbManager.selector(CollctionBean.class).where("userid", "=", CacheInfo.getUserID(app)).count());
    }

    @Test
    public void buyingNeedsALoginAndTaobaoAuthorisationAndEndsInTheTradeStandIn() {
        GoodsDetailActivity guest = openFromHotList();
        guest.findViewById(R.id.lin_get_stamps).performClick();
        Host.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Host.signIn("13800000001", "abc123");
        GoodsDetailActivity detail = openFromHotList();
        // No relation yet and no Taobao token: the Taobao sign-in succeeds and the OAuth page opens in the screen.
        detail.findViewById(R.id.lin_get_stamps).performClick();
        Host.settle();
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_null)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));

        // With the token an earlier Taobao sign-in left, the relation is bound on the backend and the coupon link asked for.
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "tb-token-1");
        detail.findViewById(R.id.lin_get_stamps).performClick();
        Host.settle();
        assertEquals("请先下载淘宝", ShadowToast.getTextOfLatestToast());
        assertEquals("2000002", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));

        // With the Taobao app there, the goods go to the trade SDK, whose stand-in reports it cannot open them.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        detail.findViewById(R.id.lin_quanhoujia).performClick();
        Host.settle();
        assertEquals("Taobao client is not installed", ShadowToast.getTextOfLatestToast());

        // The share button opens the goods poster screen with the goods' share link.
        detail.findViewById(R.id.lin_share).performClick();
        Host.settle();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareComissionActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("urlString"), share.getStringExtra("urlString").endsWith("/h5/goods?type=1&itemId=600000101&userId=2"));
    }

    @Test
    public void theHomePopupDetailLoadsTheWholeNetworkDetailAndAMissingGoodsClosesIt() {
        Host.signIn("13800000001", "abc123");
        // As MainActivity's goods popup opens it: the popup's url is the goods id, urlType 3.
        Intent popup = new Intent(app, HomeDialogGoodsDetailActivity.class)
                .putExtra("id", "107").putExtra("urlType", 3).putExtra("isTmall", 0);
        HomeDialogGoodsDetailActivity detail = Host.start(HomeDialogGoodsDetailActivity.class, popup);
        assertTrue(text(detail, R.id.tv_goods_title).contains("不锈钢保温杯"));
        assertEquals("¥49.0", text(detail, R.id.tv_quanhoujia));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.rlv)).getAdapter().getItemCount());
        // Sharing needs the Taobao authorisation first: the sign-in succeeds and the OAuth page opens.
        detail.findViewById(R.id.lin_share).performClick();
        Host.settle();
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_null)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));

        // urlType 4 sends the id as an item id; one the backend does not have closes the screen.
        HomeDialogGoodsDetailActivity missing = Host.start(HomeDialogGoodsDetailActivity.class,
                new Intent(app, HomeDialogGoodsDetailActivity.class).putExtra("id", "999").putExtra("urlType", 4));
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }
}
