/*
 * Tests the goods-video screen opened from the home page's video strip. videoFromHome starts the
 * home screen and taps a tile, page scrolls one video's page into sight, and text and tap read and
 * press views on that page. The first test signs in with a stored earlier authorisation token. It
 * then checks prices, toggling a like, binding on the first share tap, the share dialog on the
 * second, saving the video to the camera folder and opening the detail. The second test checks
 * that sharing is refused when signed out and opens the authorisation page when no token is
 * stored.
 */
package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.ShakeGoodsVideoActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** Goods videos: the home page's video strip opens a video per page, with its good, sharing and saving the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoGoodsTest {

    /** Opens the home page and taps the video tile at {@code position}. */
    private static ShakeGoodsVideoActivity videoFromHome(int position) {
        // This helper does not call Host.prepare, so every caller runs it first.
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        Screens.tapRow((RecyclerView) main.findViewById(R.id.rv_goodsvideo), position);
        ShakeGoodsVideoActivity videos = Host.follow(main);
        assertNotNull(videos);
        return videos;
    }

    private static View page(ShakeGoodsVideoActivity videos, int position) {
        return Screens.row((RecyclerView) videos.findViewById(R.id.video_recyclerview), position);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        Host.settle();
    }

    private static boolean saved(File camera) throws java.io.IOException {
        // listFiles returns null when the folder does not exist, which counts as not saved. Saved
        // means exactly one .mp4 whose content equals the expected text.
        File[] files = camera.listFiles((dir, name) -> name.endsWith(".mp4"));
        return files != null && files.length == 1 && "placeholder video 600000104.mp4".equals(
                new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aVideoShowsItsGoodBindsTheTaobaoChannelBeforeSharingAndSavesTheVideo() throws Exception {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // a Taobao authorisation of earlier, not yet bound to the account
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "tb-token-1");

        ShakeGoodsVideoActivity videos = videoFromHome(1);
        // The video screen holds three pages whatever tile was tapped. Tile 1 opens on the nuts
        // video, which sits at page 1.
        assertEquals(3, ((RecyclerView) videos.findViewById(R.id.video_recyclerview)).getAdapter().getItemCount());
        View nuts = page(videos, 1);
        assertEquals("原味混合坚果", text(nuts, R.id.goodsName));
        // The price after the coupon is the list price less the coupon: 39.9 − 5.0 = 34.9.
        assertEquals("34.9", text(nuts, R.id.quanhoujia));
        assertEquals("¥39.9", text(nuts, R.id.yuanjia));
        assertEquals("¥5.0", text(nuts, R.id.quan));
        // A like tap raises the count from 1800 to 1801, and a second tap takes it back to 1800.
        tap(nuts, R.id.click_like);
        assertEquals("1801", text(nuts, R.id.like));
        tap(nuts, R.id.click_like);
        assertEquals("1800", text(nuts, R.id.like));

        // the first tap binds the account to the Taobao channel, the next one shares
        tap(nuts, R.id.click_share);
        // After the first share tap, the relation and special ids from the binding are stored in
        // shared preferences, and no dialog is opened yet.
        assertEquals("2000002", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));
        assertEquals("3000002", SharedPreUtil.getInstance(app).getString(Constants.SPECIAL_ID));
        tap(nuts, R.id.click_share);
        DialogFragment share = (DialogFragment) videos.getSupportFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(share);
        // The share link is the base URL with the good's item id and the signed-in user's id, 2.
        assertEquals(com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL + "h5/goods?type=1&itemId=600000104&userId=2", share.getArguments().getString("shareUrl"));

        // the video is downloaded into the camera folder of the device
        share.getDialog().findViewById(R.id.llt_down_video).performClick();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Tries at most 20 times. Each poll waits up to 500 ms for work on the main looper, so the
        // download gets about ten seconds before the assert fails.
        for (int i = 0; i < 20 && !saved(camera); i++) {
            // waits for the download to end, which the main looper hears of
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(500);
            Host.settle();
        }
        assertTrue(saved(camera));

        tap(nuts, R.id.goods_detail);
        Intent detail = shadowOf(videos).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opened from a video carries TYPE 5 and the good's entity under "data".
        assertEquals(5, detail.getIntExtra("TYPE", 0));
        assertEquals("600000104", ((LikeGuessEntity) detail.getSerializableExtra("data")).getItemId());
    }

    @Test
    public void sharingNeedsASignedInUserAndATaobaoAuthorisation() {
        Host.prepare();
        // No sign-in happens before this tap, so sharing must be refused.
        ShakeGoodsVideoActivity videos = videoFromHome(0);
        View shirt = page(videos, 0);
        assertEquals("纯棉短袖T恤", text(shirt, R.id.goodsName));
        tap(shirt, R.id.click_share);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next;
        // Skips the started intents that are not for LoginActivity, including ones with no
        // component. The loop stops at null, so assertNotNull fails if login was never started.
        do {
            next = shadowOf(videos).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        assertNotNull(next);

        // signed in, but Taobao never authorised on this device: the OAuth page opens, nothing is shared yet
        Host.signIn("13800000001", "abc123");
        tap(shirt, R.id.click_share);
        // Once signed in but with no stored token, the tap loads the authorisation page in the
        // screen's WebView. No share dialog appears and no relation id is stored.
        assertTrue(shadowOf((WebView) videos.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));
        assertEquals(null, videos.getSupportFragmentManager().findFragmentByTag("shareApp"));
        assertTrue(SharedPreUtil.getInstance(RuntimeEnvironment.getApplication()).getString(Constants.RELATION_ID).isEmpty());
    }
}
