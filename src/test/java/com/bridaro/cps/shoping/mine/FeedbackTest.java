/*
 * Robolectric tests that drive the screens reached from the main screen's mine tab with real
 * clicks, then check their toasts, started intents, dialogs, clipboard and web content. Every test
 * goes through openFromMineTab. It signs in, starts the main screen, drops the intents started at
 * launch, switches to the mine tab, clicks one entry and returns the activity that entry opened.
 * Helpers shared with VipTest (row, text, drainStarted, Pictures) read views and answer the
 * picture picker. Host.settle is called after steps whose effects arrive later.
 */
package com.bridaro.cps.shoping.mine;

import static com.bridaro.cps.shoping.mine.VipTest.row;
import static com.bridaro.cps.shoping.mine.VipTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.AboutUsActivity;
import com.bridaro.cps.shoping.view.activity.BusinessCooperationActivity;
import com.bridaro.cps.shoping.view.activity.CustomerCenterActivity;
import com.bridaro.cps.shoping.view.activity.FeedBackActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NoviceActivity;
import com.bridaro.cps.shoping.view.activity.OfficialActivity;
import com.bridaro.cps.shoping.view.activity.ShowWebActivity;
import com.bridaro.cps.shoping.view.activity.UserProtocolActivity;
import com.bridaro.cps.shoping.view.custom.HomeCustomerServiceDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, cooperation, official notices, about, novice guide and customer centre, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Set in setUp before each test and used as the context for intents and system services.
     */
    private Application app;
    /**
     * Assigned by openFromMineTab: the main screen the entry was clicked from, whose started
     * intents Host.follow reads.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the same host state; the application is
        // read only after it.
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** Signs in and taps the mine tab's entry; returns the screen it opened. */
    private <T extends android.app.Activity> T openFromMineTab(int entry) {
        // Every account here uses the same password; the mobile number alone picks the account
        // whose data the screens show.
        Host.signIn("13800000001", "abc123");
        main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // Empties the intents the main screen started on launch, so the only started intent left
        // afterwards comes from the entry click below.
        VipTest.drainStarted(main);
        // Switches the bottom navigation to the mine tab; the settle lets the tab change finish
        // before its fragment is looked up by the tag MINE_FRAGMENT.
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        main.getSupportFragmentManager().findFragmentByTag("MINE_FRAGMENT").getView().findViewById(entry).performClick();
        return Host.follow(main);
    }

    @Test
    public void feedbackNeedsTextAndAPictureThenIsSent() throws Exception {
        FeedBackActivity feedback = openFromMineTab(R.id.tv_feedback);
        EditText content = (EditText) feedback.findViewById(R.id.edit_feedback_cont);
        // The form checks in order: with an empty description the description toast fires before
        // any picture check is reached.
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("意见描述不能为空...", ShadowToast.getTextOfLatestToast());
        content.setText("分享海报打不开");
        // With text present but no picture, the second check fires instead.
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("图片不能为空...", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) feedback.findViewById(R.id.photos_result);
        // Picks one picture through the system picker; the grid then counts two cells, the picture
        // and the trailing add cell that Pictures.pick clicks.
        VipTest.Pictures.pick(feedback, grid);
        assertEquals(2, grid.getAdapter().getCount());
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // The submission completes only after settling, which is why the success toast and finish
        // are asserted after it.
        Host.settle();
        assertEquals("成功，感谢您宝贵的意见！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackLeadsToTheCustomerCentre() {
        FeedBackActivity feedback = openFromMineTab(R.id.tv_feedback);
        // The service link starts the customer centre; getNextStartedActivity also removes that
        // intent from the queue.
        feedback.findViewById(R.id.tv_feedback_service).performClick();
        assertEquals(CustomerCenterActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        feedback.findViewById(R.id.tv_feedback_close).performClick();
        assertTrue(feedback.isFinishing());
    }

    /**
     * A tap on a view bound with ButterKnife's @OnClick: its listener ignores further taps until
     * the main looper has run, so the looper runs after each tap.
     */
    private static void tap(View view) {
        view.performClick();
        Host.settle();
    }

    @Test
    public void cooperationChecksEachFieldThenIsSent() {
        BusinessCooperationActivity form = openFromMineTab(R.id.rl_customer);
        View commit = form.findViewById(R.id.tv_commit);
        // On an empty form the brand check is the first one applied.
        tap(commit);
        assertEquals("请填写品牌或店铺", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_bc_brand)).setText("好物小店");
        ((EditText) form.findViewById(R.id.et_bc_intention)).setText("店铺入驻");
        ((EditText) form.findViewById(R.id.et_bc_phone)).setText("12345");
        tap(commit);
        assertEquals("请填写正确的手机", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_bc_phone)).setText("13912345678");
        tap(commit);
        assertEquals("请填写联系微信", ShadowToast.getTextOfLatestToast());
        // Each refusal so far keeps the form open; it finishes only after the last field is
        // filled.
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_bc_wx)).setText("wx_shop");
        tap(commit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void officialNoticesListAndOpenTheirText() {
        OfficialActivity official = openFromMineTab(R.id.official);
        View page = official.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rlv);
        // Counts the adapter's data, not the rows laid out, so the check holds even when the list
        // is taller than the test screen.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View first = row(page, R.id.rlv, 0);
        assertEquals("平台公告：新用户注册送积分", text(first, R.id.officialmodel_title));
        first.performClick();
        ShowWebActivity notice = Host.follow(official);
        // The notice screen shows the same time text as the list row it was opened from.
        assertEquals(text(first, R.id.officialmodel_time), text(notice, R.id.tv_show_web_time));
        WebView web = (WebView) notice.findViewById(R.id.wv_show_web);
        // The notice body reaches the WebView through loadDataWithBaseURL, so the check reads the
        // last data handed to it rather than a loaded URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即送 100 积分。"));
    }

    @Test
    public void aboutShowsTheAppAndOpensTheAgreement() {
        // The entry with this id opens the about screen, as the mine-tab mapping in MineTabTest
        // also asserts.
        AboutUsActivity about = openFromMineTab(R.id.tv_business_Cooperation);
        assertEquals(app.getString(R.string.app_name), text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));
        about.findViewById(R.id.tv_about_protocol).performClick();
        // The agreement screen is not followed; its intent is read for the target class and a url
        // extra naming a bundled asset.
        Intent protocol = shadowOf(about).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("file:///android_asset/protocol.html", protocol.getStringExtra("url"));
    }

    @Test
    public void noviceGuideShowsItsPicturesPageByPage() {
        NoviceActivity novice = openFromMineTab(R.id.novice);
        ViewPager pager = (ViewPager) novice.findViewById(R.id.vp_novice);
        // one guide picture (gonglue1) is in the resources
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", text(novice, R.id.tv_novice_index));
        ImageView picture = (ImageView) pager.findViewById(R.id.iv_gonglue_bg);
        assertEquals(R.mipmap.gonglue1, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Made again (say on rotation), the screen restores its guide page.
        ActivityController<NoviceActivity> again = Robolectric.buildActivity(NoviceActivity.class, novice.getIntent()).setup();
        again.recreate();
        // Read from again.get() because recreate replaces the activity instance the controller
        // holds.
        picture = (ImageView) again.get().findViewById(R.id.vp_novice).findViewById(R.id.iv_gonglue_bg);
        assertEquals(R.mipmap.gonglue1, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void customerCentreCopiesTheWeixinAndFindsNoWeixinApp() {
        CustomerCenterActivity centre = openFromMineTab(R.id.kefu);
        assertEquals("客服微信：wx_service01", text(centre, R.id.tv_customer_weixin));
        centre.findViewById(R.id.tv_customer_contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HomeCustomerServiceDialog);
        ((HomeCustomerServiceDialog) dialog).getTv_copy_weixin().performClick();
        // Copying puts the bare id on the clipboard, without the label that precedes it in
        // tv_customer_weixin.
        assertEquals("wx_service01", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ((HomeCustomerServiceDialog) dialog).getLlt_goto_weixin().performClick();
        // With no WeChat client in the test environment the button only toasts, and the dialog
        // stays open until its close icon is clicked.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
