/*
 * Checks WebActivity on the h5/tmall page and the self-run buying path from GoodsDetailActivity to
 * PayActivity. Robolectric's WebView loads nothing, so pageFinished calls the screen's
 * WebViewClient.onPageFinished by hand with the URL a real load would report. firstGoodsLink
 * fetches the page through Host.fetch to find a goods URL in it. The bottom bar, the income, buy
 * and share then depend on which URL was reported. forgetStarted empties the started-Intent queue,
 * so a later null check sees only what the next clicks started.
 */
package com.bridaro.cps.shoping.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.PayActivity;
import com.bridaro.cps.shoping.view.activity.ShareComissionActivity;
import com.bridaro.cps.shoping.view.activity.WebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A Tmall activity page in WebActivity, and buying a self-run goods on PayActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebAndPayTest {

    private Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Host.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Settles after the click so whatever it posted has run before the next assertion.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.settle();
    }

    /** Forgets the screens started so far (the login's main screen). */
    private static void forgetStarted(Activity a) {
        // Each call removes one queued Intent and returns null once the queue is empty, so the
        // loop ends with nothing queued.
        while (shadowOf(a).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** As the home tab opens the Tmall activity that getTmain gives. */
    private WebActivity openTmallActivity() {
        return Host.start(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("TYPE", 66).putExtra("title", "天猫").putExtra("url", AppConfig.BASE_URL + "h5/tmall?id=9"));
    }

    /** What the WebView does when a page finished loading (it loads nothing under Robolectric). */
    private static void pageFinished(WebActivity web, String url) {
        // The client is taken from the shadow because the real view never calls it under
        // Robolectric.
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    /** The first goods link of the Tmall activity page. */
    private static String firstGoodsLink(String page) throws Exception {
        // Takes the first href that starts with a slash, drops the slash and appends the rest to
        // BASE_URL, the same way openTmallActivity builds its URL. The test fails if the page has
        // no such link.
        Matcher m = Pattern.compile("href=\"/([^\"]+)\"").matcher(Host.fetch(page));
        assertTrue(m.find());
        return AppConfig.BASE_URL + m.group(1);
    }

    @Test
    public void aTmallGoodsPageShowsItsIncomeAndSharesAndBuysThroughTheTradeStandIn() throws Exception {
        Host.signIn("13800000001", "abc123");
        WebActivity web = openTmallActivity();
        String activityPage = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppConfig.BASE_URL + "h5/tmall?id=9", activityPage);
        pageFinished(web, activityPage);
        // The activity page is not a goods page, so the bottom bar stays hidden.
        assertEquals(View.GONE, web.findViewById(R.id.rl_bottom).getVisibility());

        // The user opens a goods of the activity: its page has the goods id, and the bottom bar appears.
        pageFinished(web, firstGoodsLink(activityPage));
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_bottom).getVisibility());
        // Tapping im_search shows the estimated income in tv_top and hides im_search itself.
        click(web, R.id.im_search);
        assertEquals(View.VISIBLE, web.findViewById(R.id.tv_top).getVisibility());
        assertEquals("预估收益  ¥9.02元", text(web, R.id.tv_top));
        assertEquals(View.GONE, web.findViewById(R.id.im_search).getVisibility());

        click(web, R.id.im_buy);
        assertEquals("请先下载淘宝", ShadowToast.getTextOfLatestToast());
        click(web, R.id.im_share);
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareComissionActivity.class.getName(), share.getComponent().getClassName());
        // The share Intent carries TYPE 6 and the goods id taken from the goods URL reported as
        // finished.
        assertEquals(6, share.getIntExtra("TYPE", 0));
        assertEquals("600000101", share.getStringExtra("id"));
    }

    @Test
    public void theIncomeOfATmallGoodsNeedsALoginAndAGoodsTheBackendKnows() throws Exception {
        WebActivity guest = openTmallActivity();
        pageFinished(guest, AppConfig.BASE_URL + "h5/goods?from=tmall&id=600000103");
        click(guest, R.id.im_search);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Host.signIn("13800000001", "abc123");
        WebActivity web = openTmallActivity();
        // The backend does not know id 999; the extra spm parameter sits beside it in the query.
        pageFinished(web, AppConfig.BASE_URL + "h5/goods?from=tmall&id=999&spm=x");
        click(web, R.id.im_search);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, web.findViewById(R.id.tv_top).getVisibility());
        // Nothing to share or buy without the goods' data.
        forgetStarted(web);
        click(web, R.id.im_share);
        click(web, R.id.im_buy);
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void aSelfRunGoodsIsBoughtOnThePayScreenWhichNeverReportsItPaid() {
        Host.signIn("13800000001", "abc123");
        // As the self-run goods list opens a goods: TYPE 2 with its id.
        GoodsDetailActivity detail = Host.start(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class)
                .putExtra("id", 401).putExtra("url", AppConfig.BASE_URL + "img/goods-401.png").putExtra("TYPE", 2));
        // With TYPE 2 and the int id 401 the screen shows the lin_buy bar, which leads to
        // PayActivity.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_buy).getVisibility());
        click(detail, R.id.lin_buy);
        PayActivity pay = Host.follow(detail);
        assertEquals("定制帆布袋", text(pay, R.id.tv_pay_name));
        assertEquals("应付金额：¥39.00", text(pay, R.id.tv_pay_price));

        // Earlier Intents are dropped so the null check proves that submit started nothing; the
        // screen only toasts and stays open.
        forgetStarted(pay);
        click(pay, R.id.tv_pay_submit);
        assertEquals("在线支付暂未开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(!pay.isFinishing());
    }
}
