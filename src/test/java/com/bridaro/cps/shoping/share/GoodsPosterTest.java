/*
 * Drives the goods share screen, ShareComissionActivity, under Robolectric with native graphics.
 * Each test signs in through Host, then opens the screen either from the goods detail's share
 * button or directly with the extras a web page passes. It then checks the title, price line,
 * share text, clipboard and picture list. Posters are read back by tapping the QQ row of the share
 * dialog and decoding the JPEG written for that share, using helpers from InvitePosterTest.
 * hasColourOf tells which picture a poster carries, and qrText tells whether it holds a QR code
 * with the order link.
 */
package com.bridaro.cps.shoping.share;

import static com.bridaro.cps.shoping.share.InvitePosterTest.qrText;
import static com.bridaro.cps.shoping.share.InvitePosterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.ImageBrowseActivity;
import com.bridaro.cps.shoping.view.activity.ShareComissionActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods posters: ShareComissionActivity as the detail screens and web pages open it, with BitmapMaker /
 * BitmapMakerSecond. A poster is as tall as the screen at most, so the tests run on a phone-sized one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GoodsPosterTest {

    /**
     * The Robolectric application, fetched again in setUp before each test; it builds the intents,
     * stores preferences and gives access to the clipboard.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // Clears the stored access token so each test starts without one; only the first test
        // saves a token, before it opens the detail screen.
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "");
        // Grants both storage permissions before any screen opens, so the share screens find them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Host.settle();
    }

    /**
     * Casts the found view to TextView, so the id must name a text view on that activity; an id
     * missing from its layout throws NullPointerException here.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Settles right after the click, so whatever the click posted (a toast, a started activity, a
     * dialog) is in place for the next assertion.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.settle();
    }

    /**
     * Measures and lays the list out at 1080×1920 first, because a RecyclerView that was never
     * laid out has no view holders and findViewHolderForAdapterPosition would return null; the
     * position must fit in that area.
     */
    private static View imageRow(ShareComissionActivity screen, int position, int view) {
        RecyclerView images = screen.findViewById(R.id.rv_share_images);
        images.measure(1080, 1920);
        images.layout(0, 0, 1080, 1920);
        return images.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private static Bitmap posterSharedToQq(ShareComissionActivity screen) throws Exception {
        // The tagged share dialog can appear only after the poster is drawn, so this waits for it,
        // for up to 20 seconds, before the shared helper taps its QQ row.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("shareApp") != null);
        return InvitePosterTest.posterSharedToQq(screen);
    }

    /** Whether the middle column of the poster shows the (one-colour) picture, within what JPEG changes. */
    private static boolean hasColourOf(Bitmap poster, String imageUrl) throws Exception {
        // The reference colour is the top-left pixel of the image at imageUrl; the pictures are
        // one colour, so any pixel would serve.
        int colour;
        try (InputStream in = new URL(imageUrl).openStream()) {
            colour = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        // Walks every row of the middle column and accepts the first pixel whose red, green and
        // blue each differ by less than 6, e.g. reference (200,40,40) matches (204,37,44) but not
        // (206,40,40).
        for (int y = 0; y < poster.getHeight(); y++) {
            int p = poster.getPixel(poster.getWidth() / 2, y);
            if (Math.abs(Color.red(p) - Color.red(colour)) < 6 && Math.abs(Color.green(p) - Color.green(colour)) < 6
                    && Math.abs(Color.blue(p) - Color.blue(colour)) < 6) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theDetailsShareButtonMakesAPosterWithPricesAndTheLinksQrCode() throws Exception {
        Host.signIn("13800000001", "abc123");
        // The goods detail's share button, once the Taobao authorisation binds the user.
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "tb-token-1");
        // The id 101 and url extras pick the goods; the title, prices and link asserted below are
        // those of that goods.
        GoodsDetailActivity detail = Host.start(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class)
                .putExtra("id", 101).putExtra("url", AppConfig.BASE_URL + "img/goods-101.png"));
        click(detail, R.id.lin_share);
        // Host.follow returns the activity the share click started, so null means the click opened
        // nothing.
        ShareComissionActivity screen = Host.follow(detail);
        assertNotNull(screen);

        // The order link that both the share text and the poster's QR code must carry.
        String link = AppConfig.BASE_URL + "h5/goods?type=1&itemId=600000101&userId=2";
        assertEquals("纯棉短袖T恤", text(screen, R.id.tv_share_title));
        // Coupon price first, then original price and coupon: 59.90 minus the 10.0 coupon gives
        // the 49.90 shown first.
        assertEquals("券后价 ¥49.90   原价 ¥59.90   券 ¥10.0", text(screen, R.id.tv_share_price));
        assertEquals("纯棉短袖T恤\n【原价】¥59.90\n【券后价】¥49.90\n【下单链接】" + link, text(screen, R.id.tv_share_text));
        // Three pictures, so positions 0 to 2 are the ones imageRow may ask for below.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_share_images)).getAdapter().getItemCount());

        click(screen, R.id.tv_share_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold exactly the share text shown, newlines included.
        assertEquals(text(screen, R.id.tv_share_text),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // A tap on a picture shows it large; ticking the second one puts it on the poster.
        imageRow(screen, 2, R.id.img_share_item).performClick();
        // The browser counts pictures from 1, so the tap on position 2 shows 3/3.
        ImageBrowseActivity browse = Host.follow(screen);
        assertEquals("3/3", text(browse, R.id.tv_image_browse_index));
        // Ticks position 1, the second picture; the colour checks below show that goods-101-2 took
        // the main picture's place on the poster.
        imageRow(screen, 1, R.id.down_second_imageview).performClick();
        click(screen, R.id.tv_share_poster);
        Bitmap poster = posterSharedToQq(screen);
        assertEquals(link, qrText(poster));
        // These two checks only tell the pictures apart if their single colours differ by 6 or
        // more in some channel.
        assertTrue(hasColourOf(poster, AppConfig.BASE_URL + "img/goods-101-2.png"));
        assertFalse(hasColourOf(poster, AppConfig.BASE_URL + "img/goods-101.png"));
    }

    @Test
    public void aTmallPagesGoodsHasNoPricesSoItsPosterIsThePictureAlone() throws Exception {
        Host.signIn("13800000001", "abc123");
        // As WebActivity opens it for the goods of a Tmall page.
        ShareComissionActivity screen = Host.start(ShareComissionActivity.class, new Intent(app, ShareComissionActivity.class)
                .putExtra("url", AppConfig.BASE_URL + "img/goods-103.png").putExtra("TYPE", 6).putExtra("id", "600000103"));
        assertEquals("高腰半身裙", text(screen, R.id.tv_share_title));
        // The price line is hidden rather than blank, and the share text below has no price lines,
        // only the title and the order link.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_share_price).getVisibility());
        assertEquals("高腰半身裙\n【下单链接】" + AppConfig.BASE_URL + "h5/goods?type=1&itemId=600000103&userId=2",
                text(screen, R.id.tv_share_text));

        click(screen, R.id.tv_share_poster);
        Bitmap poster = posterSharedToQq(screen);
        assertTrue(hasColourOf(poster, AppConfig.BASE_URL + "img/goods-103.png"));
        // qrText throws ZXing's NotFoundException when no code is found, so reaching the
        // AssertionError means a code was decoded.
        try {
            qrText(poster);
            throw new AssertionError("a picture-only poster has no QR code");
        } catch (com.google.zxing.NotFoundException expected) {
            // no code on it
        }
    }

    @Test
    public void withoutGoodsThereIsNoLinkToCopyAndNoPictureForAPoster() {
        Host.signIn("13800000001", "abc123");
        // TYPE 6 with neither id nor url leaves the screen with no goods, so its picture list is
        // empty.
        ShareComissionActivity screen = Host.start(ShareComissionActivity.class,
                new Intent(app, ShareComissionActivity.class).putExtra("TYPE", 6));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_share_images)).getAdapter().getItemCount());
        click(screen, R.id.tv_share_copy);
        // With no link yet, copying only shows this toast.
        assertEquals("推广链接生成中，请稍候", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.tv_share_poster);
        // With no pictures the poster button shows a toast and never adds the shareApp dialog,
        // which the next line checks.
        assertEquals("没有可分享的图片", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("shareApp"));

        // A self-run goods (TYPE 2, loaded here by its id) gets a link of type 3.
        ShareComissionActivity self = Host.start(ShareComissionActivity.class,
                new Intent(app, ShareComissionActivity.class).putExtra("TYPE", 2).putExtra("id", 402));
        // endsWith, because the title part of this share text is not checked here.
        assertTrue(text(self, R.id.tv_share_text).endsWith("【下单链接】" + AppConfig.BASE_URL + "h5/goods?type=3&itemId=900000402&userId=2"));
        // No coupon: both prices read 88.00 and the coupon shows 0.0, the same one-decimal form as
        // the 10.0 above.
        assertEquals("券后价 ¥88.00   原价 ¥88.00   券 ¥0.0", text(self, R.id.tv_share_price));
    }
}
