/*
 * Robolectric tests drive the college tab of MainActivity through its daily-share pages and check
 * each post's actions through the clipboard, toasts, started intents, WebView loads and files
 * written. dailyPage opens the tab, and the category pages are then picked out with child() by
 * class and index. row() narrows later view lookups to one post, found by its title text. Each
 * test calls Host.prepare first, while the @Before hook wipes sign-in, Taobao binding and tokens.
 * Picture saving and sharing are clicked inside andWaitForWorkers, and the results are then
 * counted in the folder cameraFolder() returns.
 */
package com.bridaro.cps.shoping.college;

import static com.bridaro.cps.shoping.college.CollegeScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ImageBrowseBeen;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.ImageBrowseActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.custom.FriendsCircleImageLayout;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.bridaro.cps.shoping.view.fragment.DailyShareChildFragment;
import com.bridaro.cps.shoping.view.fragment.DailyShareChildFristFragment;
import com.bridaro.cps.shoping.view.fragment.DailySharingFragment;
import com.bridaro.cps.shoping.view.fragment.DailySharingSecFragment;
import com.bridaro.cps.shoping.view.fragment.WharfCollegeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Daily share: the posts of the college tab and of the older college page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DailyShareTest {

    /**
     * SharedPreUtil and CacheInfo keep the user's values in static fields, which outlive a test:
     * each test starts from a fresh device.
     */
    @Before
    public void freshPreferences() {
        SharedPreUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        CacheInfo.setInitUserInfo();
    }

    /** The college tab's daily share page (its first page). */
    private static DailySharingSecFragment dailyPage(MainActivity main) {
        // The fragment is looked up by tag only after Host.settle, so whatever the click queued
        // has run before the lookup; looked up earlier, the tab could still be missing.
        main.findViewById(R.id.wharfcollege_mains).performClick();
        Host.settle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("WHARFCOLLEGE_FRAGMENT");
        return child(tab, DailySharingSecFragment.class, -1);
    }

    @Test
    public void dailyShareTabListsPostsByCategoryAndCopiesTheirText() {
        Host.prepare();
        MainActivity main = main();
        DailySharingSecFragment daily = dailyPage(main);
        // Index 0 is the "all" page, and it uses DailyShareChildFristFragment, while the category
        // pages at indexes 1 and 2 use DailyShareChildFragment. That is why the class passed to
        // child() changes between them.
        View all = child(daily, DailyShareChildFristFragment.class, 0).getView();
        assertNotNull(text(all, "夏天必备的纯棉T恤"));
        assertNotNull(text(all, "办公室小零食"));
        // Later lookups go through this row so that buttons sharing an id with other posts resolve
        // to this post's copy.
        View post = row(all, "夏天必备的纯棉T恤");
        assertNotNull(text(post, "纯棉短袖T恤"));
        assertNotNull(text(post, "￥49.90"));
        // The T-shirt post carries exactly one picture. This count explains the two shared files
        // in the sharing test: one poster plus one picture.
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.recy_item_daily_share_child)).getAdapter().getItemCount());

        // The title button and the comment button each copy their own field, so the clipboard
        // holds two different strings in turn.
        click(post.findViewById(R.id.llt_copy_title));
        assertEquals("夏天必备的纯棉T恤", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(post.findViewById(R.id.tv_copy_comment));
        assertEquals("领券立减 10 元", clip());

        // The category tabs load their posts when chosen.
        click(text(daily.getView(), "爆款推荐"));
        // Each category page is filtered. The hot page has the snacks post but not the invite
        // post, and the material page has the invite post but not the T-shirt post. Only the "all"
        // page shows both of the first two.
        View hot = child(daily, DailyShareChildFragment.class, 1).getView();
        assertNotNull(text(hot, "办公室小零食"));
        assertNull(text(hot, "邀请好友一起省钱"));
        click(text(daily.getView(), "宣传素材"));
        View material = child(daily, DailyShareChildFragment.class, 2).getView();
        assertNotNull(text(material, "邀请好友一起省钱"));
        assertNull(text(material, "夏天必备的纯棉T恤"));

        // A picture opens the picture browser on that picture of the post.
        View snacks = row(hot, "办公室小零食");
        RecyclerView grid = snacks.findViewById(R.id.recy_item_daily_share_child);
        // Child 1 is the second picture of the snacks post. getChildAt finds it only because the
        // grid has laid out both of its cells.
        click(grid.getChildAt(1).findViewById(R.id.iv_item_share_child));
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        ImageBrowseBeen been = (ImageBrowseBeen) browse.getSerializableExtra("dariyshare_imagebrowsebeen");
        // The ImageBrowseBeen extra carries position 1 and the post's two picture URLs, so the
        // browser opens on the picture that was clicked.
        assertEquals(1, been.position);
        assertEquals(2, been.getImgs().size());
    }

    @Test
    public void buyOpensTheGoodAndCopyingItsKeyNeedsLoginAndATaobaoBinding() {
        Host.prepare();
        MainActivity main = main();
        View all = child(dailyPage(main), DailyShareChildFristFragment.class, 0).getView();
        View post = row(all, "夏天必备的纯棉T恤");
        // Earlier started intents are dropped so that the next getNextStartedActivity returns the
        // one this click starts.
        forgetStarted(main);
        click(post.findViewById(R.id.llt_to_buy));
        Intent good = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), good.getComponent().getClassName());
        // 101 is the good's id, passed on to GoodsDetailActivity as the "id" extra.
        assertEquals(101, good.getIntExtra("id", 0));

        // As a guest, the key button shows the login toast and starts LoginActivity instead of
        // copying.
        click(post.findViewById(R.id.llt_copy_kl));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signed in but not bound to Taobao: the Taobao sign-in succeeds and the OAuth page opens.
        Host.signIn("13800000003", "abc123");
        click(post.findViewById(R.id.llt_copy_kl));
        // Once signed in but without a Taobao binding, the click loads the Taobao OAuth page into
        // the fragment's WebView and leaves the clipboard empty.
        assertTrue(shadowOf((WebView) all.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));
        assertNull(clip());

        // With the token an earlier Taobao sign-in left, the account is bound first, then the key
        // of the post's good is copied.
        SharedPreUtil.getInstance(main).saveParam(Constants.ACCESS_TOKEN, "tb-token-1");
        click(post.findViewById(R.id.llt_copy_kl));
        assertEquals("2000004", SharedPreUtil.getInstance(main).getString(Constants.RELATION_ID));
        assertNull(clip());
        click(post.findViewById(R.id.llt_copy_kl));
        // Only the second click copies. The expected text embeds the good's id 101 as 000101.
        assertEquals("复製这条(000101)，进入【Tao宝】即可抢购", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingPicturesWritesThemToTheCameraFolder() throws Exception {
        Host.prepare();
        File camera = cameraFolder();
        MainActivity main = main();
        View all = child(dailyPage(main), DailyShareChildFristFragment.class, 0).getView();
        View post = row(all, "办公室小零食");
        // The click runs inside andWaitForWorkers so that the toast and the files are checked
        // after the save has finished.
        andWaitForWorkers(() -> click(post.findViewById(R.id.llt_save_image)));
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = camera.listFiles();
        // The snacks post has two pictures, so exactly two files land in the camera folder.
        assertEquals(2, saved.length);
        // The post's two different pictures, not one of them twice.
        assertFalse(Arrays.equals(Files.readAllBytes(saved[0].toPath()), Files.readAllBytes(saved[1].toPath())));
    }

    @Test
    public void sharingCountsTheShareAndSendsThePosterAndPicturesToWeChat() throws Exception {
        Host.prepare();
        File camera = cameraFolder();
        MainActivity main = main();
        View all = child(dailyPage(main), DailyShareChildFristFragment.class, 0).getView();
        View post = row(all, "夏天必备的纯棉T恤");

        // Not bound: sharing asks for the Taobao sign-in first, which opens the OAuth page.
        Host.signIn("13800000003", "abc123");
        // Without RELATION_ID saved, sharing stops at the Taobao OAuth page, just as the key
        // button does.
        click(post.findViewById(R.id.llt_share));
        assertTrue(shadowOf((WebView) all.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));

        // Saving RELATION_ID and SPECIAL_ID marks the account as bound, so this share goes
        // straight through: the title is copied and the channel chooser dialog opens.
        SharedPreUtil.getInstance(main).saveParam(Constants.RELATION_ID, "2000004");
        SharedPreUtil.getInstance(main).saveParam(Constants.SPECIAL_ID, "3000004");
        forgetStarted(main);
        click(post.findViewById(R.id.llt_share));
        assertEquals("夏天必备的纯棉T恤", clip());
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        andWaitForWorkers(() -> click(choose.findViewById(R.id.lin_share_weixin)));

        Intent send = shadowOf(main).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two files for a post with one picture means the poster plus that picture. Each file is
        // checked to be non-empty, and the same two files are found in the camera folder.
        assertEquals(2, files.size());
        for (Uri uri : files) {
            assertTrue(new File(uri.getPath()).length() > 0);
        }
        assertEquals(2, camera.listFiles().length);

        // The backend counted the share.
        View again = child(dailyPage(main()), DailyShareChildFristFragment.class, 0).getView();
        assertNotNull(text(row(again, "夏天必备的纯棉T恤"), "19"));
    }

    @Test
    public void olderDailySharePageListsPostsCopiesAndSharesWithTheUsersCode() {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        MainActivity main = main();
        // CollegeTest.olderCollege gives the older college page, and its daily-share fragment is
        // expected to be showing without any tab click.
        WharfCollegeFragment college = CollegeTest.olderCollege(main);
        DailySharingFragment daily = child(college, DailySharingFragment.class, -1);
        assertFalse(daily.isHidden());
        View list = daily.getView();
        View post = row(list, "今日爆款");
        assertNotNull(text(post, "纯棉短袖T恤，券后 49.9 元"));
        assertEquals(2, ((FriendsCircleImageLayout) post.findViewById(R.id.item_rlv_ds_img)).getChildCount());
        assertNotNull(text(row(list, "零食推荐"), "9"));

        // On this page the copy button copies the post's body text, not its "今日爆款" title.
        click(post.findViewById(R.id.tv_copy));
        assertEquals("纯棉短袖T恤，券后 49.9 元", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The share-count view opens ShareDialogs as a child fragment tagged "shareApp". Its
        // "content" argument is the post title, and its "shareUrl" ends with the signed-in user's
        // recommend code.
        click(post.findViewById(R.id.item_tv_ds_shar_count));
        ShareDialogs share = (ShareDialogs) daily.getChildFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(share);
        assertEquals("今日爆款", share.getArguments().getString("content"));
        assertTrue(share.getArguments().getString("shareUrl").endsWith("recommend=AB1002"));
    }
}
