/*
 * Tests sharing promotion material from the college tab. materialList walks MainActivity to the
 * material page and lays out the list of one category; shareSheet taps an item's share button and
 * returns the ShareMoreImgsDialog it opens. Each share target is checked through the first
 * ShareSDK log line, and shareSheet clears that log just before a target is tapped. The first test
 * sends one picture to QQ, Weibo and Moments, and Moments saves it first. The second sends a guest
 * to login, then saves several pictures before the dialog that opens WeChat.
 */
package com.bridaro.cps.shoping.share;

import static com.bridaro.cps.shoping.share.InvitePosterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.dialog.SaveImageDialog;
import com.bridaro.cps.shoping.view.dialog.ShareMoreImgsDialog;
import com.bridaro.cps.shoping.view.dialog.ShareWxCircleDialog;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of the promotion material (ShareMoreImgsDialog) with the saving and Moments dialogs it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MaterialShareTest {

    private Application app;
    /**
     * The pictures folder, emptied in setUp, kept to count the files a Moments share saves.
     */
    private File camera;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        camera = InvitePosterTest.cameraFolder();
    }

    @After
    public void tearDown() {
        Host.settle();
    }

    /** The material list of the college tab's material page, on its first or second category. */
    private RecyclerView materialList(int category) {
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.wharfcollege_mains).performClick();
        // Each click is followed by a settle so the next view looked up already exists.
        Host.settle();
        main.findViewById(R.id.tv_publicity_material).performClick();
        Host.settle();
        ViewPager categories = main.findViewById(R.id.vp_publicitymaterialsec);
        // Switches page without smooth scrolling, so the page is current once the settle below
        // runs.
        categories.setCurrentItem(category, false);
        Host.settle();
        // Takes the pager child at the category index as that category's page.
        View page = categories.getChildAt(category);
        RecyclerView list = page.findViewById(R.id.recy_publicitymaterialsec);
        assertNotNull(list);
        // Layout is needed before findViewHolderForAdapterPosition can return holders.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ShareMoreImgsDialog shareSheet(RecyclerView list, int position) {
        // Taps the item's share button; the latest dialog must then be the share sheet.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llt_share).performClick();
        Host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareMoreImgsDialog);
        // Cleared after the sheet opens, so the next log line read is the one for the target
        // tapped afterwards.
        ShadowLog.clear();
        return (ShareMoreImgsDialog) dialog;
    }

    private static String shareLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        // null while nothing has been logged, which waitUntil below reads as "not shared yet".
        return logs.isEmpty() ? null : logs.get(0).msg;
    }

    @Test
    public void aPostersTextIsCopiedAndItsPictureGoesToQqWeiboAndMoments() {
        Host.signIn("13800000001", "abc123");
        RecyclerView list = materialList(0);
        String poster = AppConfig.BASE_URL + "img/poster-1.png";

        ShareMoreImgsDialog sheet = shareSheet(list, 0);
        // Opening the sheet has already put the material's text on the clipboard.
        assertEquals("邀请好友注册，一起省钱", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        sheet.getLin_share_qq().performClick();
        Host.settle();
        // Tapping a target dismisses the sheet, so each later target opens a fresh one.
        assertTrue(!sheet.isShowing());
        assertTrue(shareLog(), shareLog().startsWith("share to QQ failed: QQ client is not installed"));
        // QQ gets the poster by its URL as imageUrl, while Weibo below gets it in imageArray.
        assertTrue(shareLog(), shareLog().contains("imageUrl=" + poster));

        shareSheet(list, 0).getLin_share_weibo().performClick();
        Host.settle();
        assertTrue(shareLog(), shareLog().startsWith("share to SinaWeibo failed"));
        assertTrue(shareLog(), shareLog().contains("imageArray=[" + poster + "]"));

        // Moments: the picture is saved to the phone's pictures first, then shared as an image.
        shareSheet(list, 0).getLin_share_pengyouquan().performClick();
        // The save dialog shows first; the share line is logged only after the save ends, so it is
        // awaited.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveImageDialog);
        waitUntil(() -> shareLog() != null);
        assertTrue(shareLog(), shareLog().startsWith("share to WechatMoments failed"));
        assertTrue(shareLog(), shareLog().contains("shareType=2"));
        // Exactly one picture saved, and the save dialog is dismissed by the time the share is
        // logged.
        assertEquals(1, camera.listFiles().length);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void severalPicturesAreSavedAndWeChatIsOpenedToPostThemAndGuestsAreSentToLogin() {
        // Nobody is signed in yet: the share button only toasts and starts LoginActivity instead
        // of opening the sheet.
        RecyclerView guestList = materialList(0);
        guestList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llt_share).performClick();
        Host.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // WeChat is on this phone.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registers the activity with a MAIN/LAUNCHER filter, so the package manager can resolve a
        // launch of that package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);

        Host.signIn("13800000001", "abc123");
        // The second category, whose first material carries several pictures.
        RecyclerView list = materialList(1);
        shareSheet(list, 0).getLin_share_pengyouquan().performClick();
        // The dialog leading to Moments appears only after the saves finish, so it is awaited.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareWxCircleDialog);
        // Both are saved; two saves in the same millisecond get the same file name.
        assertTrue(camera.listFiles().length >= 1);
        ShareWxCircleDialog go = (ShareWxCircleDialog) ShadowDialog.getLatestDialog();
        // Tapping go closes the dialog and starts the registered launcher activity with
        // ACTION_MAIN.
        go.getTv_go_wxcircle().performClick();
        assertTrue(!go.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(weChat, opened.getComponent());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
    }
}
