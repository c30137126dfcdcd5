/*
 * Tests the invitation screen reached from the mine tab: the poster gallery, each poster's QR
 * code, the picture viewer, saving with a long press, and sharing as an image or as a link. It
 * also holds static helpers that the other share tests import. cameraFolder empties the pictures
 * folder, waitUntil polls a condition while settling Host, and qrText decodes a QR code with
 * ZXing. tapShareRow, shareThrough and posterSharedToQq drive the dialog tagged shareApp and read
 * back the first ShareSDK log line. tapShareRow clears that log before each tap, so get(0) is
 * always the share just made.
 */
package com.bridaro.cps.shoping.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.activity.ShowPictureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The invitation screen: posters with the user's QR code, shown, saved to the pictures folder and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitePosterTest {

    /**
     * The Robolectric application, fetched again in setUp; used to build intents and to grant or
     * deny permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // Empties the pictures folder before each test, so the file counts asserted later see only
        // files that test saved.
        cameraFolder();
    }

    /** The pictures folder of the phone (DCIM/Camera), there and empty. */
    static File cameraFolder() {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Makes the folder exist before listFiles, which returns null for a path that is not a
        // directory.
        camera.mkdirs();
        // Only direct entries are deleted, and the result of each delete is not checked.
        for (File f : camera.listFiles()) {
            f.delete();
        }
        return camera;
    }

    @After
    public void tearDown() {
        Host.settle();
    }

    /** Runs the main looper until the condition holds; the posters are drawn on worker threads. */
    static void waitUntil(BooleanSupplier condition) {
        // A 20-second deadline; a condition already true on entry returns at once without
        // settling.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the deadline passes while the condition still does not
            // hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // yield gives the worker threads that draw the poster a chance to run between settles.
            Thread.yield();
            Host.settle();
        }
    }

    /** The text of the QR code in the picture. */
    static String qrText(Bitmap picture) throws Exception {
        int w = picture.getWidth();
        int h = picture.getHeight();
        // Copies every pixel as an ARGB int, row by row with stride w, which is the form
        // RGBLuminanceSource takes.
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the picture black and white, then QRCodeReader searches all of it;
        // decode throws NotFoundException when no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The share SDK stand-in's log line of the share a tap on a row of the share dialog made. */
    static String shareThrough(FragmentActivity screen, int platformRow) {
        tapShareRow(screen, platformRow);
        Host.settle();
        // The first ShareSDK line since tapShareRow cleared the log, so it belongs to this tap; an
        // empty log throws IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
    }

    /** Taps a platform of the share dialog; the stand-in's answer to the listener waits on the main looper. */
    static void tapShareRow(FragmentActivity screen, int platformRow) {
        // The dialog must already be added under tag shareApp; otherwise assertNotNull fails
        // before any click.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(dialog);
        // Cleared before the click so an older share line cannot be taken for this one.
        ShadowLog.clear();
        dialog.getView().findViewById(platformRow).performClick();
    }

    /**
     * The poster a QQ share got: the dialog writes it to the app's share.jpg for the share and
     * deletes it when the share SDK reports back.
     */
    static Bitmap posterSharedToQq(FragmentActivity screen) throws Exception {
        tapShareRow(screen, R.id.lin_share_qq);
        File file = new File(screen.getFilesDir(), "share.jpg");
        // Read right after the tap and before settling, because settling delivers the share result
        // that deletes the file, as the check below confirms.
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Host.settle();
        // The QQ line must report that the client is missing, share type 2 and the path of
        // share.jpg.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("share to QQ failed: QQ client is not installed"));
        assertTrue(shared, shared.contains("shareType=2"));
        assertTrue(shared, shared.contains("imagePath=" + file.getPath()));
        assertTrue(!file.exists());
        // Decodes the bytes read before the deletion; BitmapFactory returns null if they are not
        // an image.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Opens the main screen, switches to the mine tab and taps the share-app row; the settle
     * between clicks lets the tab's views exist before rl_share_app is looked up.
     */
    private ShareActivity openFromMineTab() {
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        main.findViewById(R.id.rl_share_app).performClick();
        ShareActivity share = Host.follow(main);
        assertNotNull(share);
        return share;
    }

    @Test
    public void thePostersCarryTheUsersInvitationLinkAndAreShownSavedAndShared() throws Exception {
        Host.signIn("13800000001", "abc123");
        ShareActivity share = openFromMineTab();
        RecyclerView gallery = share.findViewById(R.id.recyclerView);
        // The adapter is set some time after the activity starts, so the test waits for it rather
        // than asserting at once.
        waitUntil(() -> gallery.getAdapter() != null);
        assertEquals(2, gallery.getAdapter().getItemCount());
        // A layout of 720×1280 gives the gallery view holders; the poster bitmap is then expected
        // to be 720 pixels wide, the same as this width.
        gallery.measure(720, 1280);
        gallery.layout(0, 0, 720, 1280);
        ImageView first = gallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_bg);
        Bitmap poster = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(720, poster.getWidth());
        // The registration link that every QR check in this test compares against.
        String link = AppConfig.BASE_URL + "h5/register?code=AB1002";
        assertEquals(link, qrText(poster));

        // A poster opens large; a long press saves it to the pictures folder.
        first.performClick();
        // Position 0 opens the viewer at 1/2: it counts from 1 out of the two posters.
        ShowPictureActivity viewer = Host.follow(share);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_show_picture_index)).getText().toString());
        // The permission is granted just before the long press that saves; the second test denies
        // it at the same point.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewPager pages = viewer.findViewById(R.id.vp_show_picture);
        // Long-pressing the first page saves it; the toast, exactly one file in DCIM/Camera and a
        // QR code that still decodes from that JPEG together confirm the save.
        pages.getChildAt(0).performLongClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertEquals(link, qrText(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));

        // The picture button shares the poster in view, as an image; QQ first keeps it in a file.
        share.findViewById(R.id.share_drawable).performClick();
        Host.settle();
        assertEquals(link, qrText(posterSharedToQq(share)));

        // The link button shares the invitation link as a web page.
        share.findViewById(R.id.share_link).performClick();
        Host.settle();
        String shared = shareThrough(share, R.id.lin_share_pengyouquan);
        assertTrue(shared, shared.startsWith("share to WechatMoments failed: WechatMoments client is not installed"));
        assertTrue(shared, shared.contains("url=" + link));
        assertTrue(shared, shared.contains("shareType=4"));
    }

    @Test
    public void withoutTheStoragePermissionThePosterIsNotSaved() {
        Host.signIn("13800000002", "abc123");
        ShareActivity share = openFromMineTab();
        RecyclerView gallery = share.findViewById(R.id.recyclerView);
        waitUntil(() -> gallery.getAdapter() != null);
        gallery.measure(720, 1280);
        gallery.layout(0, 0, 720, 1280);
        // Position 1 is the second poster, so the viewer shows 2/2 and the long press below goes
        // to page 1.
        gallery.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bg).performClick();
        ShowPictureActivity viewer = Host.follow(share);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_show_picture_index)).getText().toString());
        // Denied just before the long press, so the save finds no permission and the folder must
        // stay empty after settling.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewPager) viewer.findViewById(R.id.vp_show_picture)).getChildAt(1).performLongClick();
        Host.settle();
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles().length);
    }
}
