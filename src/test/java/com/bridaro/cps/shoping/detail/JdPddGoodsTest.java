/*
 * Drives JdGoodsDetailActivity and PDDGoodsDetailActivity under Robolectric, checking the goods
 * data shown, the picture browser, the buy buttons, the redirects to login and the share dialog.
 * setUp runs Host.prepare before anything else, and tests that act as a user call Host.signIn
 * before opening a screen. openJd and openPdd pass the item id under each screen's own extra key.
 * shareThrough opens the share dialog, taps one platform row and returns the first ShareSDK log
 * message that tap produced.
 */
package com.bridaro.cps.shoping.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.ImageBrowseActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;
import com.bridaro.cps.shoping.view.dialog.BindPddDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** JD and PDD goods: the detail screens, buying through the JD / PDD stand-ins, the PDD authorisation and sharing. */
@RunWith(RobolectricTestRunner.class)
public class JdPddGoodsTest {

    /**
     * Context for every Intent built by openJd and openPdd; it is read after Host.prepare has run.
     */
    private Application app;

    /** Butterknife lets a click through only after the last one's re-enabling post ran. */
    @After
    public void tearDown() {
        Host.settle();
    }

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads a TextView's current text by id; a missing id gives a NullPointerException and a view
     * of another type gives a ClassCastException, and either fails the test at that point.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The JD search list opens the detail with the goods' item id. */
    private JdGoodsDetailActivity openJd(String itemId) {
        return Host.start(JdGoodsDetailActivity.class,
                new Intent(app, JdGoodsDetailActivity.class).putExtra("intent_jd_itemid", itemId));
    }

    /**
     * Works like openJd but uses the key intent_pdd_itemid. The tests pass a JD id here, and a PDD
     * id to openJd, to reach the not-found path.
     */
    private PDDGoodsDetailActivity openPdd(String itemId) {
        return Host.start(PDDGoodsDetailActivity.class,
                new Intent(app, PDDGoodsDetailActivity.class).putExtra("intent_pdd_itemid", itemId));
    }

    /** The share dialog the screen shows, and the log line of the share SDK stand-in after a tap on a platform. */
    private static String shareThrough(Activity screen, int platformRow) {
        screen.findViewById(R.id.lin_share).performClick();
        // Settling lets the click's posted work run, so the dialog fragment is committed before it
        // is looked up by its tag shareApp.
        Host.settle();
        DialogFragment dialog = (DialogFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(dialog);
        // Clearing the log makes index 0 below the first ShareSDK line written after the tap; if
        // the tap logs nothing under that tag, get(0) throws.
        ShadowLog.clear();
        dialog.getView().findViewById(platformRow).performClick();
        Host.settle();
        return ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
    }

    @Test
    public void jdGoodsShowTheirDetailAndPicturesAndBuyingAndSharingGoThroughTheirLinks() {
        Host.signIn("13800000001", "abc123");
        JdGoodsDetailActivity detail = openJd("700000201");
        assertTrue(text(detail, R.id.tv_goods_title).contains("运动双肩包"));
        assertEquals("¥119.0", text(detail, R.id.tv_quanhoujia));
        assertEquals("行者箱包自营店", text(detail, R.id.tv_seller_name));

        // The banner's first child is the ViewPager of pictures. Tapping its first page opens the
        // browser on the first picture, shown as 1/3 for a goods with three pictures.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.ban_goods_image)).getChildAt(0);
        pictures.getChildAt(0).performClick();
        ImageBrowseActivity browse = Host.follow(detail);
        assertEquals("1/3", text(browse, R.id.tv_image_browse_index));

        // Buying: the promotion link goes to the JD SDK stand-in, which has no JD app and falls back to WeChat, not here either.
        detail.findViewById(R.id.tv_get_stamps).performClick();
        Host.settle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        String shared = shareThrough(detail, R.id.lin_share_weixin);
        assertTrue(shared, shared.startsWith("share to Wechat failed: Wechat client is not installed"));
        // The shared text carries this item id, coupon=1 and the signed-in account's id, which the
        // test expects to be 2.
        assertTrue(shared, shared.contains("/h5/jd?itemId=700000201&coupon=1&userId=2"));
        assertTrue(shared, shared.contains("运动双肩包"));
    }

    @Test
    public void jdDetailNeedsALoginToBuyOrShareAndAnUnknownGoodsShowsNothing() {
        // This test never calls Host.signIn, so both taps are made as a guest.
        JdGoodsDetailActivity guest = openJd("700000202");
        guest.findViewById(R.id.tv_get_stamps).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the Intent it returns, so the check after the share tap
        // reads that tap's Intent and not this one again.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.findViewById(R.id.lin_share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A PDD item id is no JD goods.
        JdGoodsDetailActivity unknown = openJd("800000301");
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(unknown, R.id.tv_goods_title));
    }

    @Test
    public void pddBuyingAsksForTheAuthorisationFirstThenGoesToTheMiniProgram() throws Exception {
        Host.signIn("13800000001", "abc123");
        PDDGoodsDetailActivity detail = openPdd("800000301");
        assertTrue(text(detail, R.id.tv_goods_title).contains("抽纸24包"));
        assertEquals("¥24.9", text(detail, R.id.tv_quanhoujia));

        // Not authorised yet: the dialog offers the authorisation page.
        detail.findViewById(R.id.lin_quanhoujia).performClick();
        Host.settle();
        // getLatestDialog gives the most recently shown dialog; its confirm view should start the
        // authorisation page and dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindPddDialog);
        ((BindPddDialog) dialog).getTv_confirm().performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/h5/pdd-auth?userId=2"));
        assertTrue(!dialog.isShowing());
        // The browser opens the page, which authorises the user.
        assertTrue(Host.fetch(page.getDataString()).length() > 0);

        // Authorised: no dialog; without the PDD app the goods go to the WeChat mini program, not here either.
        detail.findViewById(R.id.tv_get_stamps).performClick();
        Host.settle();
        // The latest dialog is still the same object, which shows that the authorised tap opened
        // no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        String shared = shareThrough(detail, R.id.lin_share_weibo);
        assertTrue(shared, shared.startsWith("share to SinaWeibo failed"));
        // The PDD share link carries the item id and the user id but no coupon parameter.
        assertTrue(shared, shared.contains("/h5/pdd?itemId=800000301&userId=2"));
    }

    @Test
    public void pddDetailOfAnUnknownGoodsShowsNothingAndGuestsAreSentToLogin() {
        // A known goods loads for a guest too; only the buy area sends the guest to login.
        PDDGoodsDetailActivity guest = openPdd("800000302");
        assertTrue(text(guest, R.id.tv_goods_title).contains("夏季凉拖鞋"));
        guest.findViewById(R.id.lin_quanhoujia).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        PDDGoodsDetailActivity unknown = openPdd("700000201");
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(unknown, R.id.tv_goods_title));
        // With no goods data the screen never adds the share dialog fragment.
        assertNull(unknown.getSupportFragmentManager().findFragmentByTag("shareApp"));
    }
}
