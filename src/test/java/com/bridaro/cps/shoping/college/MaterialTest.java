/*
 * Robolectric tests cover three promotion screens: the college tab's material page, the older
 * material page inside WharfCollegeFragment, and the self-run shop page TerminalOperationFragment,
 * which is added straight into MainActivity's container. materialPage opens the tab, switches it
 * to material with a click and returns the page, and child() then picks category pages by class
 * and index. Each test checks posts and goods through the clipboard, toasts, dialogs, started
 * intents and files written to the camera folder. The @Before hook resets stored user values so
 * that sign-in never carries over, and tests that save or share pictures wait for workers before
 * counting files.
 */
package com.bridaro.cps.shoping.college;

import static com.bridaro.cps.shoping.college.CollegeScreens.*;

import static org.junit.Assert.assertEquals;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.PayActivity;
import com.bridaro.cps.shoping.view.activity.SearchMainActivity;
import com.bridaro.cps.shoping.view.activity.ShareComissionActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.bridaro.cps.shoping.view.fragment.PublicityMaterialChildFristFragment;
import com.bridaro.cps.shoping.view.fragment.PublicityMaterialChildSecFragment;
import com.bridaro.cps.shoping.view.fragment.PublicityMaterialFragment;
import com.bridaro.cps.shoping.view.fragment.PublicityMaterialSecFragment;
import com.bridaro.cps.shoping.view.fragment.SchoolsFragment;
import com.bridaro.cps.shoping.view.fragment.TerminalOperationFragment;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Promotion material: the college tab's material page, the older material page, the self-run shop page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MaterialTest {

    /**
     * SharedPreUtil and CacheInfo keep the user's values in static fields, which outlive a test:
     * each test starts from a fresh device.
     */
    @Before
    public void freshPreferences() {
        SharedPreUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        CacheInfo.setInitUserInfo();
    }

    /** The college tab's material page. */
    private static PublicityMaterialSecFragment materialPage(MainActivity main) {
        main.findViewById(R.id.wharfcollege_mains).performClick();
        Host.settle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("WHARFCOLLEGE_FRAGMENT");
        // The tab opens on daily share, so this click is needed to reach the material page.
        click(tab.getView().findViewById(R.id.tv_publicity_material));
        return child(tab, PublicityMaterialSecFragment.class, -1);
    }

    /**
     * Asserts that an activity was started and returns its class name, so a missing start fails
     * here with a clear assertion rather than a NullPointerException.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void materialPageListsPostsByCategoryCopiesTextAndSavesPictures() throws Exception {
        Host.prepare();
        File camera = cameraFolder();
        MainActivity main = main();
        PublicityMaterialSecFragment material = materialPage(main);
        // Index 11 here, and 12 further on, select the two category pages. The first uses
        // PublicityMaterialChildFristFragment and the second uses
        // PublicityMaterialChildSecFragment.
        View posters = child(material, PublicityMaterialChildFristFragment.class, 11).getView();
        assertNotNull(text(posters, "邀请好友注册，一起省钱"));
        assertNotNull(text(posters, "新人专享红包"));
        // The first category's page holds only its own posts, so the moments post is absent until
        // its tab is chosen.
        assertNull(text(posters, "今天又省了 20 元"));

        View post = row(posters, "新人专享红包");
        click(post.findViewById(R.id.llt_copy_wenan));
        assertEquals("新人专享红包", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The second category loads when its tab is chosen.
        click(text(material.getView(), "朋友圈文案"));
        View moments = child(material, PublicityMaterialChildSecFragment.class, 12).getView();
        View post3 = row(moments, "今天又省了 20 元");
        assertNull(text(moments, "新人专享红包"));
        // The moments post has two pictures, which is why saving it writes two files.
        assertEquals(2, ((RecyclerView) post3.findViewById(R.id.recy_item_daily_share_child)).getAdapter().getItemCount());
        // A long press on the title copies it too, with no toast asserted.
        post3.findViewById(R.id.tv_title).performLongClick();
        assertEquals("今天又省了 20 元", clip());

        andWaitForWorkers(() -> click(post3.findViewById(R.id.llt_save_image)));
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, camera.listFiles().length);
    }

    @Test
    public void sharingNeedsLoginCountsTheShareAndSendsThePicturesToWeChat() throws Exception {
        Host.prepare();
        File camera = cameraFolder();
        MainActivity main = main();
        PublicityMaterialSecFragment material = materialPage(main);
        View posters = child(material, PublicityMaterialChildFristFragment.class, 11).getView();
        View post = row(posters, "邀请好友注册，一起省钱");
        // The invite post starts with a share count of 5. The final check expects 6 after the one
        // share made in this test.
        assertNotNull(text(post, "5"));
        forgetStarted(main);
        click(post.findViewById(R.id.llt_share));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(main));

        // Unlike the daily-share page, material sharing needs only sign-in and no Taobao binding:
        // the click copies the text and opens the chooser at once.
        Host.signIn("13800000001", "abc123");
        forgetStarted(main);
        click(post.findViewById(R.id.llt_share));
        assertEquals("邀请好友注册，一起省钱", clip());
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        andWaitForWorkers(() -> click(choose.findViewById(R.id.lin_share_weixin)));
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The invite post yields a single file, which is written to the camera folder.
        assertEquals(1, files.size());
        assertTrue(new File(files.get(0).getPath()).length() > 0);

        // Moments: the post's pictures are saved for the user to post them from WeChat.
        click(text(material.getView(), "朋友圈文案"));
        View moments = child(material, PublicityMaterialChildSecFragment.class, 12).getView();
        click(row(moments, "今天又省了 20 元").findViewById(R.id.llt_share));
        Dialog chooseAgain = ShadowDialog.getLatestDialog();
        // The moments option saves the post's two pictures and opens a second dialog holding
        // tv_go_wxcircle. That is why getLatestDialog is read again after the click.
        andWaitForWorkers(() -> click(chooseAgain.findViewById(R.id.lin_share_pengyouquan)));
        Dialog toWeChat = ShadowDialog.getLatestDialog();
        assertTrue(toWeChat.isShowing());
        assertNotNull(toWeChat.findViewById(R.id.tv_go_wxcircle));
        // 3 = 1 file from the WeChat share + 2 pictures saved for moments.
        assertEquals(3, camera.listFiles().length);

        // The backend counted the share.
        View again = child(materialPage(main()), PublicityMaterialChildFristFragment.class, 11).getView();
        assertNotNull(text(row(again, "邀请好友注册，一起省钱"), "6"));
    }

    @Test
    public void olderMaterialPageListsCoursesPerCategoryAndSharesThemWithTheUsersCode() {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        MainActivity main = main();
        WharfCollegeFragment college = CollegeTest.olderCollege(main);
        // rbtwo switches the older college page from daily share to material. Host.settle lets the
        // switch finish before the fragment is looked up.
        college.getView().findViewById(R.id.rbtwo).performClick();
        Host.settle();
        PublicityMaterialFragment material = child(college, PublicityMaterialFragment.class, -1);
        assertTrue(material.getView().isShown());
        // Both pages use SchoolsFragment: index 0 lists every course, and index 11 is the poster
        // category, which drops the team-management course.
        View all = child(material, SchoolsFragment.class, 0).getView();
        assertNotNull(text(all, "第一课：认识平台"));
        assertNotNull(text(all, "团队管理入门"));

        click(text(material.getView(), "邀请海报"));
        SchoolsFragment posters = child(material, SchoolsFragment.class, 11);
        assertNotNull(text(posters.getView(), "第二课：分享商品"));
        assertNull(text(posters.getView(), "团队管理入门"));

        View course = row(posters.getView(), "第二课：分享商品");
        click(course.findViewById(R.id.item_tv_ds_shar_count));
        // ShareDialogs is looked up in the category page's own child fragment manager, not in the
        // material fragment's.
        ShareDialogs share = (ShareDialogs) posters.getChildFragmentManager().findFragmentByTag("shareApp");
        assertEquals("第二课：分享商品", share.getArguments().getString("content"));
        assertTrue(share.getArguments().getString("shareUrl").endsWith("recommend=AB1002"));
    }

    @Test
    public void selfRunShopPageListsGoodsUnderItsBannerAndItsButtonsNeedLogin() {
        Host.prepare();
        MainActivity main = main();
        // The shop fragment is added directly with commitNow, so its view exists before
        // Host.settle loads the goods.
        TerminalOperationFragment shop = TerminalOperationFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, shop).commitNow();
        Host.settle();
        View page = shop.getView();
        View bag = row(page, "定制帆布袋");
        assertNotNull(text(bag, "已售120件"));
        assertNotNull(row(page, "保温饭盒"));

        forgetStarted(main);
        // As a guest, the share button shows the login toast and starts LoginActivity.
        click(bag.findViewById(R.id.share_tv));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(main));

        Host.signIn("13800000001", "abc123");
        forgetStarted(main);
        click(bag.findViewById(R.id.share_tv));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareComissionActivity.class.getName(), share.getComponent().getClassName());
        // When signed in, share and buy both pass the bag's id 401: share starts
        // ShareComissionActivity and buy starts PayActivity.
        assertEquals(401, share.getIntExtra("id", 0));
        click(bag.findViewById(R.id.buy_tv));
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(401, buy.getIntExtra("id", 0));

        click(page.findViewById(R.id.tv_search));
        assertEquals(SearchMainActivity.class.getName(), started(main));

        // The banner opens its page.
        ViewGroup banner = page.findViewById(R.id.fragment_home_banner);
        // The banner's ViewPager is found by scanning the banner's direct children, because the
        // test refers to it by type rather than by id.
        ViewPager pager = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) banner.getChildAt(i);
            }
        }
        click(pager.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSecondActivity.class.getName(), web.getComponent().getClassName());
        // Its first page starts WebSecondActivity with a "url" extra that ends in the banner's
        // activity path, id 3.
        assertTrue(web.getStringExtra("url").endsWith("/h5/activity?id=3"));
    }
}
