/*
 * Exercises the college tab of the main screen under Robolectric on a 2000dp-tall screen, so a
 * list lays out more of its rows at once. Each test calls Host.prepare, may sign in an account
 * whose level decides which corners open, and walks the UI through the CollegeScreens helpers.
 * After a tap, next takes the started intent, and the test either checks its target with screen or
 * starts that screen with Host.start and goes on from there. The paths covered are the school
 * page, a corner or an article, its list or web page, the search screen, and the level dialog
 * shown to an account below the needed level.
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
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NewUserRecommendListActivity;
import com.bridaro.cps.shoping.view.activity.SearchWordsActivity;
import com.bridaro.cps.shoping.view.activity.ShcoolWordsListActivity;
import com.bridaro.cps.shoping.view.activity.ShowWordActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.activity.WharfSchoolwebActivity;
import com.bridaro.cps.shoping.view.fragment.VipHomeFragment;
import com.bridaro.cps.shoping.view.fragment.WharfCollegeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The college tab: school corners, articles, their lists and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollegeTest {

    /**
     * SharedPreUtil and CacheInfo keep the user's values in static fields, which outlive a test:
     * each test starts from a fresh device.
     */
    @Before
    public void freshPreferences() {
        SharedPreUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        CacheInfo.setInitUserInfo();
    }

    /** Opens the main screen's college tab and its school page, as a user would. */
    private static View schoolPage(MainActivity main) {
        // The tab button's performClick result is not asserted here, unlike the click helper.
        main.findViewById(R.id.wharfcollege_mains).performClick();
        Host.settle();
        // Looked up by tag after the settle, so the tab switch has been applied.
        View tab = main.getSupportFragmentManager().findFragmentByTag("WHARFCOLLEGE_FRAGMENT").getView();
        // Tapping the school label swaps it for its second form, which the two asserts use to
        // confirm the school page is selected.
        click(tab.findViewById(R.id.tv_wharf_college));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_wharf_college_two).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_wharf_college).getVisibility());
        // The page is the parent of its RecyclerView, so lookups also reach the banner, the search
        // bar and the corners around the list.
        return (View) tab.findViewById(R.id.recy_wharfschoolsec).getParent();
    }

    /**
     * Fails the test when the tap started nothing; otherwise the intent is taken off the queue.
     */
    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void schoolPageShowsBannerAndCornersAndATappedArticleOpensWithItsText() {
        Host.prepare();
        // This account opens the corners that a diamond member, 13800000002, is refused.
        Host.signIn("13800000001", "abc123");
        MainActivity main = main();
        View page = schoolPage(main);

        assertNotNull(text(page, "新手必读"));
        assertNotNull(text(page, "新手入门"));
        assertNotNull(text(page, "黄金VIP解锁"));
        View article = text(page, "新手如何领券购物");
        // The learner count sits in the same parent as the title, so it is looked for there and
        // not in the whole page.
        assertNotNull(text((View) article.getParent(), "12人已学习"));

        // The tap goes to the article's picture, not to its title.
        click(((ViewGroup) article.getParent()).findViewById(R.id.iv_imageUrl));
        Intent open = next(main);
        assertEquals(ShowWordActivity.class.getName(), screen(open));
        ShowWordActivity word = Host.start(ShowWordActivity.class, open);
        assertEquals("新手如何领券购物", ((TextView) word.findViewById(R.id.tv_show_word_title)).getText().toString());
        WebView body = word.findViewById(R.id.wv_show_word);
        // The body is loaded as data with a base URL, so the check reads the loaded HTML and not a
        // URL.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("在商品详情页点击领券"));

        // The banner opens its page in the web screen.
        Intent banner = clickBanner(main, page.findViewById(R.id.fragment_show_banner));
        assertEquals(WebThActivity.class.getName(), screen(banner));
        assertTrue(banner.getStringExtra("url").endsWith("/h5/school?id=1"));
    }

    /** Taps the banner's shown picture; gives the screen it started. */
    private static Intent clickBanner(Activity host, View banner) {
        // Scans the banner's direct children for its ViewPager; if there are several, the last one
        // wins.
        ViewPager pager = null;
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
            if (((ViewGroup) banner).getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) ((ViewGroup) banner).getChildAt(i);
            }
        }
        assertNotNull(pager);
        // Child 0 is the first picture the pager laid out.
        click(pager.getChildAt(0));
        return next(host);
    }

    @Test
    public void cornersAskForLoginAndForTheLevelTheyNeed() {
        Host.prepare();
        MainActivity main = main();
        View page = schoolPage(main);
        // Signed out: tapping an article or "view all" opens the login screen.
        click(((ViewGroup) text(page, "新手如何领券购物").getParent()).findViewById(R.id.iv_imageUrl));
        assertEquals(LoginActivity.class.getName(), screen(next(main)));
        click(row(page, "新手入门").findViewById(R.id.llt_newuser_more));
        assertEquals(LoginActivity.class.getName(), screen(next(main)));

        // A diamond member (level 1) may not open the gold corner; the dialog leads to the shop tab.
        Host.signIn("13800000002", "abc123");
        // Drops intents left from earlier taps, so the null check below shows that this tap
        // started nothing.
        forgetStarted(main);
        click(row(page, "进阶技巧").findViewById(R.id.llt_newuser_more));
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("黄金VIP才可查看此内容哦", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        // The dialog's button both closes it and switches the main screen to the shop tab.
        click(dialog.findViewById(R.id.tv_know_vip));
        assertFalse(dialog.isShowing());
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag("TERMINAL_FRAGMENT");
        assertTrue(shop instanceof VipHomeFragment);
        assertFalse(shop.isHidden());
    }

    @Test
    public void viewAllListsTheCornersArticlesAndALinkedArticleOpensItsPage() {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        MainActivity main = main();
        View page = schoolPage(main);
        click(row(page, "进阶技巧").findViewById(R.id.llt_newuser_more));
        Intent open = next(main);
        assertEquals(NewUserRecommendListActivity.class.getName(), screen(open));

        NewUserRecommendListActivity list = Host.start(NewUserRecommendListActivity.class, open);
        // Lookups are kept to the list's RecyclerView.
        View root = list.findViewById(R.id.recy_newuserrecommendlist);
        assertNotNull(text(root, "提现常见问题"));
        assertNotNull(text(root, "5人已学习"));
        // An article of another corner must not appear in this list.
        assertNull(text(root, "新手如何领券购物"));

        // Article 4 links out: its page opens in the school web screen.
        click(row(root, "客户经理的收益"));
        Intent web = next(list);
        assertEquals(WharfSchoolwebActivity.class.getName(), screen(web));
        assertEquals("客户经理的收益", web.getStringExtra("title"));
        WharfSchoolwebActivity article = Host.start(WharfSchoolwebActivity.class, web);
        WebView view = article.findViewById(R.id.webView_second);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/h5/word?id=4"));

        // Article 3 has its own text.
        click(row(root, "提现常见问题"));
        Intent word = next(list);
        assertEquals(ShowWordActivity.class.getName(), screen(word));
        // The article id goes as an int extra; the default of 0 would mean it was missing.
        assertEquals(3, word.getIntExtra("id", 0));
    }

    @Test
    public void searchFindsArticlesByKeywordAndChecksLevelAndEmptyInput() {
        Host.prepare();
        Host.signIn("13800000002", "abc123");
        MainActivity main = main();
        View page = schoolPage(main);
        click(page.findViewById(R.id.llt_search));
        Intent open = next(main);
        assertEquals(SearchWordsActivity.class.getName(), screen(open));
        SearchWordsActivity search = Host.start(SearchWordsActivity.class, open);
        EditText input = search.findViewById(R.id.et_input);
        View results = search.findViewById(R.id.rcl);

        // The user taps into the field: it takes the focus.
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        // Whitespace alone gets the empty-input toast.
        input.setText("  ");
        // Acts as pressing the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        assertEquals("搜索內容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("提现");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        assertNotNull(text(results, "提现常见问题"));
        // A search row shows a share count, where the corner lists show learner counts.
        assertNotNull(text(results, "8人已分享"));
        assertNull(text(results, "新手如何领券购物"));
        click(row(results, "提现常见问题"));
        assertEquals(ShowWordActivity.class.getName(), screen(next(search)));

        // A gold article found by a diamond member shows the level dialog instead.
        input.setText("客户经理");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        // A new search replaces the earlier results instead of adding to them.
        assertNull(text(results, "提现常见问题"));
        forgetStarted(search);
        click(row(results, "客户经理的收益"));
        assertNull(shadowOf(search).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("黄金VIP才可查看此内容哦", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());

        // Nothing found: the list is emptied.
        input.setText("没有这篇");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        // An empty answer clears the list.
        assertNull(text(results, "客户经理的收益"));
    }

    /** WharfCollegeFragment is not on a tab of this build: the test hosts it in the main screen. */
    static WharfCollegeFragment olderCollege(FragmentActivity host) {
        WharfCollegeFragment college = WharfCollegeFragment.newInstance();
        // commitNow adds the fragment into the main screen's fl_container right away, so its view
        // exists on return.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, college).commitNow();
        Host.settle();
        return college;
    }

    @Test
    public void olderSchoolPageListsArticlesAndItsShortcutsOpenACategoryList() {
        Host.prepare();
        MainActivity main = main();
        WharfCollegeFragment college = olderCollege(main);
        // Switches the fragment to its school page; the page is then found as the parent of
        // tv_new_come.
        college.getView().findViewById(R.id.rbthree).performClick();
        Host.settle();
        View page = (View) college.getView().findViewById(R.id.tv_new_come).getParent();
        assertTrue(page.isShown());
        assertNotNull(text(page, "客户经理的收益"));
        click(row(page, "怎样邀请好友"));
        Intent word = next(main);
        assertEquals(ShowWordActivity.class.getName(), screen(word));
        // The row tapped opens article 2.
        assertEquals(2, word.getIntExtra("id", 0));

        // Each shortcut opens the category list with its own category id; this one's is 16.
        click(page.findViewById(R.id.tv_new_teach));
        Intent open = next(main);
        assertEquals(ShcoolWordsListActivity.class.getName(), screen(open));
        assertEquals(16, open.getIntExtra("id", 0));
        ShcoolWordsListActivity list = Host.start(ShcoolWordsListActivity.class, open);
        assertEquals("新手教学", list.getToolbarTitle().getText().toString());
        View rows = list.findViewById(R.id.rlv);
        assertNotNull(text(rows, "提现常见问题"));
        assertNotNull(text(rows, "客户经理的收益"));
        // An article outside this category must not be listed.
        assertNull(text(rows, "怎样邀请好友"));
        click(row(rows, "提现常见问题"));
        Intent shown = next(list);
        assertEquals(ShowWordActivity.class.getName(), screen(shown));
        assertEquals(3, shown.getIntExtra("id", 0));

        // A category with no articles shows no rows.
        click(page.findViewById(R.id.tv_make_money));
        // The empty category's list is started and searched for a row it must not have.
        ShcoolWordsListActivity empty = Host.start(ShcoolWordsListActivity.class, next(main));
        assertNull(text(empty.findViewById(R.id.rlv), "提现常见问题"));
        // A category of two pages: the end of the list shows the second page's row too.
        click(page.findViewById(R.id.tv_team_manager));
        RecyclerView team = Host.start(ShcoolWordsListActivity.class, next(main)).findViewById(R.id.rlv);
        // Scrolling to the last item makes the list fetch its second page.
        team.scrollToPosition(team.getAdapter().getItemCount() - 1);
        Host.settle();
        // The adapter's data then holds 13 rows taken from both pages.
        assertEquals(13, ((BaseQuickAdapter<?, ?>) team.getAdapter()).getData().size());
        // This shortcut opens the same search screen that the newer school page opens.
        click(page.findViewById(R.id.tv_search));
        assertEquals(SearchWordsActivity.class.getName(), screen(next(main)));
    }
}
