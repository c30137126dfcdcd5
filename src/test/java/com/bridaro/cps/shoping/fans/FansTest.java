/*
 * Exercises MyFansActivity and SearchFansActivity on the seeded fan tree described in the class
 * comment, reading the UI back as text. texts walks the visible views depth first and nicknames
 * keeps the labelled nicknames, so list order is checked as it appears on screen. tab selects a
 * tab by its title and then finds the FansFragment whose title argument matches, since the pager
 * builds only pages near the selected one. fansScreen prepares Host and signs in afresh on each
 * call. The test that changes the seed through Seeds.change restores it with Seeds.back in a
 * finally block.
 */
package com.bridaro.cps.shoping.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.lists.Seeds;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MyFansActivity;
import com.bridaro.cps.shoping.view.activity.SearchFansActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.dialog.FansItemDialog;
import com.bridaro.cps.shoping.view.dialog.NetPathDialog;
import com.bridaro.cps.shoping.view.fragment.FansFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Fans: user 13800000000 invited 小红 (13800000001, gold, one fan of her own) and 阿明 (13800000002);
 * 小红 invited 小李 (13800000003).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone size
public class FansTest {

    /**
     * The root account of the seeded tree: two fans it invited directly and one invited by one of
     * those.
     */
    private static final String USER = "13800000000";

    /**
     * Drains the started-activity queue first, so Intents started before this click are gone when
     * the test reads the next one.
     */
    private static void click(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before
        }
        view.performClick();
        Host.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth first, in child order, so the texts come top down. A view that is not VISIBLE is
     * skipped together with all its children, which keeps hidden labels out of the result.
     */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return all;
        }
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** The nicknames a fan list shows, top down. */
    private static List<String> nicknames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String t : texts(list)) {
            if (t.startsWith("昵称：")) {
                // substring(3) drops the three-character label prefix and keeps the nickname.
                names.add(t.substring(3));
            }
        }
        return names;
    }

    /** Shows the tab with this title (the pager builds a page when it comes near) and gives its fragment. */
    private static FansFragment tab(MyFansActivity fans, String title) {
        // Selects each tab whose text equals the title and settles, so the pager builds that page
        // before the fragment lookup.
        TabLayout tabs = fans.findViewById(R.id.fanstab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                Host.settle();
            }
        }
        for (Fragment f : fans.getSupportFragmentManager().getFragments()) {
            // Matching on the title argument rather than on position picks the right page among
            // the FansFragments the pager keeps alive.
            if (f instanceof FansFragment && title.equals(f.getArguments().getString("title"))) {
                return (FansFragment) f;
            }
        }
        // No built fragment has this title, either because no tab carries it or because the page
        // was never built.
        throw new AssertionError("no tab " + title);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.rlv);
    }

    private static MyFansActivity fansScreen(String mobile) {
        // Host.prepare runs before every sign-in, so a second call within one test opens the
        // screen as another user.
        Host.prepare();
        Host.signIn(mobile, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        return Host.start(MyFansActivity.class, new Intent(app, MyFansActivity.class));
    }

    /**
     * Searches as the soft keyboard does: it types the words, then presses the action key the field
     * asks for (a multi-line field gets an Enter key, which types a newline).
     */
    private static void search(SearchFansActivity search, String keyword) {
        EditText input = search.findViewById(R.id.et_input);
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        // Clearing the field first makes each search start from an empty box rather than adding to
        // the last keyword.
        input.setText("");
        EditorInfo field = new EditorInfo();
        // onCreateInputConnection fills in the EditorInfo, whose imeOptions decide below between
        // typing a newline and performing the field's action.
        InputConnection keyboard = input.onCreateInputConnection(field);
        keyboard.commitText(keyword, 1);
        // The flag means a multi-line field wants Enter as text; otherwise imeOptions masked with
        // IME_MASK_ACTION gives the action the field asked for, and that action is sent to it.
        if ((field.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(field.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        Host.settle();
    }

    @Test
    public void theFansOfTheMineTabAreListedOneShowsItsFiguresAndFriendsAreInvited() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        click(main.findViewById(R.id.myfanstx));
        MyFansActivity fans = Host.follow(main);

        // The count covers indirect fans too: two direct fans plus the one invited by a fan makes
        // 3.
        assertEquals("3", text(fans.getWindow().getDecorView(), R.id.fansnumber));
        RecyclerView all = list(tab(fans, "全部粉丝"));
        // newest first, with the masked mobile and how many each invited
        assertEquals("[小李, 阿明, 小红]", nicknames(all).toString());
        List<String> rows = texts(all);
        assertTrue(rows.toString(), rows.contains("138****0001") && rows.contains("已推：1人"));
        assertTrue(rows.toString(), rows.contains("没有更多了"));

        // The third row, in newest-first order, is the oldest fan: the gold member with one fan of
        // her own.
        click(all.getChildAt(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FansItemDialog);
        View detail = dialog.getWindow().getDecorView();
        assertEquals("小红", text(detail, R.id.tv_nickname));
        assertEquals("邀请码：AB1002", text(detail, R.id.tv_recommendCode));
        assertEquals("wx_xiaohong", text(detail, R.id.tv_weChatId));
        assertEquals("1", text(detail, R.id.tv_fanNums));
        assertTrue(text(detail, R.id.tv_createTime).startsWith("注册时间："));

        // the invitation QR code, and the invitation shared
        click(fans.findViewById(R.id.tv_invite_qrcode));
        NetPathDialog qr = (NetPathDialog) ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The QR dialog closes through the close view inside its custom view.
        click(qr.getCustomView().findViewById(R.id.service_dialogclose));
        assertFalse(qr.isShowing());
        click(fans.findViewById(R.id.tv_invite_fans));
        DialogFragment share = (DialogFragment) fans.getSupportFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(share);
        // The invite link in the share dialog's arguments is expected to carry the code AB1001.
        assertTrue(share.getArguments().getString("shareUrl"), share.getArguments().getString("shareUrl").contains("AB1001"));
    }

    @Test
    public void eachLevelHasItsFansWhichSortAndFilterAndANewUserIsAskedToInvite() {
        MyFansActivity fans = fansScreen(USER);
        // The exclusive tab lists the direct fans; the ordinary tab lists the fan who is one level
        // further down.
        assertEquals("[阿明, 小红]", nicknames(list(tab(fans, "专属粉丝"))).toString());
        assertEquals("[小李]", nicknames(list(tab(fans, "普通粉丝"))).toString());

        FansFragment all = tab(fans, "全部粉丝");
        // by fan count, fewest first (the first click turns the order)
        click(all.getView().findViewById(R.id.llt_fans_count));
        // Only the last position is checked: the fan with one fan sorts after the two with none,
        // and the order of those two is not asserted.
        List<String> byCount = nicknames(list(all));
        assertEquals(byCount.toString(), "小红", byCount.get(2));
        // by join time, newest first
        click(all.getView().findViewById(R.id.llt_join_time));
        assertEquals("[小李, 阿明, 小红]", nicknames(list(all)).toString());
        // only the gold members
        click(all.getView().findViewById(R.id.llt_select));
        // The filter row appears; the gold filter then keeps only the gold fan, and the other
        // member filter leaves the list empty.
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.llt_select_vip).getVisibility());
        click(all.getView().findViewById(R.id.tv_goldvip_select));
        assertEquals("[小红]", nicknames(list(all)).toString());
        click(all.getView().findViewById(R.id.tv_blackvip_select));
        assertEquals("[]", nicknames(list(all)).toString());

        // 小李 invited nobody: the header names her inviter, whose WeChat id is copied; the empty list leads to sharing the app
        fans = fansScreen("13800000003");
        // The second-level account has no fans, and its header names its inviter instead.
        assertEquals("0", text(fans.getWindow().getDecorView(), R.id.fansnumber));
        assertEquals("邀请人：小红", text(fans.getWindow().getDecorView(), R.id.fanspaentname));
        click(fans.findViewById(R.id.llt_copy));
        ClipboardManager cm = (ClipboardManager) fans.getSystemService(Context.CLIPBOARD_SERVICE);
        // llt_copy puts the inviter's wx id on the clipboard.
        assertEquals("wx_xiaohong", cm.getText().toString());
        RecyclerView none = list(tab(fans, "全部粉丝"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) none.getAdapter();
        // The empty view is attached to the list, so the empty state is on screen; its
        // tv_Invitation button starts ShareActivity.
        assertEquals(none, adapter.getEmptyView().getParent());
        click(adapter.getEmptyView().findViewById(R.id.tv_Invitation));
        assertEquals(ShareActivity.class.getName(),
                shadowOf(fans).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreFansThanAPageComePageByPageOnEachTabAndScrollIntoSight() {
        // five more fans, newer than 小李: eight in all, and a page holds six
        Seeds.change("users.json", seed -> {
            JsonArray users = seed.getAsJsonArray("users");
            for (int i = 5; i <= 9; i++) {
                JsonObject fan = users.get(2).getAsJsonObject().deepCopy();
                fan.addProperty("id", i);
                fan.addProperty("mobile", "1380000000" + i);
                fan.addProperty("nickname", "粉丝" + i);
                fan.addProperty("recommendCode", "AB100" + i);
                fan.addProperty("daysAgo", 10 - i);
                users.add(fan);
            }
        });
        // The finally block restores the seed even when an assertion fails, so the tests after
        // this one see the unchanged tree.
        try {
            MyFansActivity fans = fansScreen(USER);
            RecyclerView all = list(tab(fans, "全部粉丝"));
            // Eight names with six to a page show that the second page was loaded and appended
            // after the first.
            assertEquals("[粉丝9, 粉丝8, 粉丝7, 粉丝6, 粉丝5, 小李, 阿明, 小红]", nicknames(all).toString());
            assertTrue(texts(all).contains("没有更多了"));
            // Position 7 is the last of the eight. Requesting its rectangle scrolls the list, and
            // a true global visible rect means the row is now in view.
            View last = all.findViewHolderForAdapterPosition(7).itemView;
            last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
            assertTrue(last.getGlobalVisibleRect(new Rect()));
            // the exclusive fans (all but 小李) page the same way: page 2 follows page 1
            assertEquals("[粉丝9, 粉丝8, 粉丝7, 粉丝6, 粉丝5, 阿明, 小红]", nicknames(list(tab(fans, "专属粉丝"))).toString());
        } finally {
            Seeds.back();
        }
    }

    @Test
    public void aFanIsFoundByPhoneOrNameAndNothingIsSearchedForNothing() {
        MyFansActivity fans = fansScreen(USER);
        click(fans.findViewById(R.id.tv_search));
        SearchFansActivity search = Host.follow(fans);
        RecyclerView found = search.findViewById(R.id.rcl);

        // A search by full mobile number finds that fan; this fan has no tv_weChatId bound, so the
        // dialog shows the unbound text.
        search(search, "13800000003");
        assertEquals("[小李]", nicknames(found).toString());
        click(found.getChildAt(0));
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("小李", text(detail, R.id.tv_nickname));
        assertEquals("微信未绑定", text(detail, R.id.tv_weChatId));

        search(search, "小红");
        assertEquals("[小红]", nicknames(found).toString());

        // An empty keyword only shows a toast; an unknown name leaves the list empty with the
        // adapter's empty view attached.
        search(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(search, "没有这个人");
        assertEquals("[]", nicknames(found).toString());
        assertEquals(found, ((BaseQuickAdapter<?, ?>) found.getAdapter()).getEmptyView().getParent());
    }
}
