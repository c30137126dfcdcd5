/*
 * Drives the app from the first row of the home tab's video goods list into
 * ShakeGoodsVideoActivity and taps its share control. It checks that sharing waits for a sign-in
 * and a Taobao binding, what a share carries, and that saving the video writes an .mp4 under
 * DCIM/Camera with a matching media store row. setUp runs Host.prepare, overwrites the stored
 * access token and calls InvitePosterTest.cameraFolder before each test, and tearDown calls
 * Host.settle after it. openFirstVideo and tapShare both reach row views through row, which forces
 * a layout first.
 */
package com.bridaro.cps.shoping.share;

import static com.bridaro.cps.shoping.share.InvitePosterTest.shareThrough;
import static com.bridaro.cps.shoping.share.InvitePosterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.ShakeGoodsVideoActivity;
import com.bridaro.cps.shoping.view.dialog.DownVideoDialog;
import com.bridaro.cps.shoping.view.dialog.ShareVideoDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video goods' share dialog (ShareVideoDialog) and saving a video (DownVideoDialog). */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

    private Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // Overwrites any access token an earlier test stored, so a test that needs one must save
        // its own after this, as the saving test does.
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "");
        InvitePosterTest.cameraFolder();
    }

    @After
    public void tearDown() {
        Host.settle();
    }

    /**
     * Measures and lays the list out at 1080 by 1920 first. Before a layout pass the RecyclerView
     * has no bound view holders, so findViewHolderForAdapterPosition would return null and reading
     * itemView would throw. The position must fall on that first screen; callers only ask for 0.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first video of the home tab's video goods, opened by tapping it. */
    private ShakeGoodsVideoActivity openFirstVideo() {
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        row((RecyclerView) main.findViewById(R.id.rv_goodsvideo), 0).performClick();
        // The assertNotNull stops the test here when the tap opened no video page, instead of
        // failing later on a null.
        ShakeGoodsVideoActivity videos = Host.follow(main);
        assertNotNull(videos);
        return videos;
    }

    private static void tapShare(ShakeGoodsVideoActivity videos) {
        row((RecyclerView) videos.findViewById(R.id.video_recyclerview), 0).findViewById(R.id.click_share).performClick();
        Host.settle();
    }

    /**
     * The device's media store as an app targeting API 28 (legacy storage) sees it: it takes a row
     * that names its own file (_data). Robolectric's own media provider plays a scoped-storage
     * device, which refuses _data.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Static, so the test can read the rows without a handle on the provider instance. It
         * outlives each test, which is why the saving test clears it before registering the
         * provider.
         */
        static final List<ContentValues> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ROWS.add(values);
            // The new row's id is the list size after adding it: the first insert returns the
            // given uri with /1 appended, the second with /2.
            return ContentUris.withAppendedId(uri, ROWS.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aVideoGoodsIsSharedAsItsPageAndItsVideoIsSavedToThePictures() throws Exception {
        LegacyMediaStore.ROWS.clear();
        // Registered under MediaStore.AUTHORITY after the clear, so the app's video insert reaches
        // this provider rather than Robolectric's own media provider.
        Robolectric.buildContentProvider(LegacyMediaStore.class).create(MediaStore.AUTHORITY);
        Host.signIn("13800000001", "abc123");
        // Stored after signIn so the first share tap below finds a token to bind the relation
        // with.
        SharedPreUtil.getInstance(app).saveParam(Constants.ACCESS_TOKEN, "tb-token-1");
        ShakeGoodsVideoActivity videos = openFirstVideo();
        // The first tap binds the Taobao relation with the stored token, the next one shares.
        tapShare(videos);
        assertEquals("2000002", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));
        assertNull(videos.getSupportFragmentManager().findFragmentByTag("shareApp"));
        tapShare(videos);
        String shared = shareThrough(videos, R.id.lin_share_qq_qzone);
        // The share reports failure because no QZone client is installed, but the message still
        // lists what it would have sent. The next three asserts read that: the goods page under
        // BASE_URL with type 1, the item id and the user id, then the goods title and shareType 4.
        assertTrue(shared, shared.startsWith("share to QZone failed: QZone client is not installed"));
        assertTrue(shared, shared.contains("url=" + AppConfig.BASE_URL + "h5/goods?type=1&itemId=600000101&userId=2"));
        assertTrue(shared, shared.contains("title=纯棉短袖T恤"));
        assertTrue(shared, shared.contains("shareType=4"));

        // A third tap reopens the share dialog, and its down-video item opens the DownVideoDialog
        // that does the save.
        tapShare(videos);
        ShareVideoDialog dialog = (ShareVideoDialog) videos.getSupportFragmentManager().findFragmentByTag("shareApp");
        dialog.getView().findViewById(R.id.llt_down_video).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving instanceof DownVideoDialog);
        // The save finishes asynchronously, so the test polls for the toast instead of asserting
        // right after the click.
        waitUntil(() -> "已保存至系统相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存至系统相册", ((TextView) saving.findViewById(R.id.tv_save_video)).getText().toString());
        assertTrue(!saving.isShowing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // Exactly one file is expected, named .mp4 and holding the downloaded bytes as its
        // content.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertEquals("placeholder video 600000101.mp4", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        assertEquals(1, LegacyMediaStore.ROWS.size());
        // The media store row names that file through _data and types it video/mp4, the
        // legacy-storage form LegacyMediaStore accepts.
        assertEquals(saved[0].getAbsolutePath(), LegacyMediaStore.ROWS.get(0).getAsString("_data"));
        assertEquals("video/mp4", LegacyMediaStore.ROWS.get(0).getAsString("mime_type"));
    }

    @Test
    public void sharingAVideoNeedsALoginAndTheTaobaoAuthorisation() {
        ShakeGoodsVideoActivity guest = openFirstVideo();
        tapShare(guest);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Signed in but never authorised on Taobao: the Taobao sign-in opens the OAuth page, and nothing is shared yet.
        Host.signIn("13800000002", "abc123");
        ShakeGoodsVideoActivity videos = openFirstVideo();
        tapShare(videos);
        assertTrue(shadowOf((WebView) videos.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));
        assertNull(videos.getSupportFragmentManager().findFragmentByTag("shareApp"));
    }
}
