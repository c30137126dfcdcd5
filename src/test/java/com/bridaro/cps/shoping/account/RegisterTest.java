/*
 * Drives account registration end to end under Robolectric. Each test walks from the main screen's
 * mine tab through the two login screens to RegisterActivity, fills the form through its widgets,
 * and checks the toasts, the stored login state and the screens that finish or open. The fill
 * helper taps get-code before it reads BackendServer.smsCode, so the typed code is the one issued
 * for that phone. setUp must run first in each test, because Host, the EventBus default instance,
 * the preferences and the activity collector all carry state from one test to the next.
 */
package com.bridaro.cps.shoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.LoginSecActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.RegisterActivity;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.dialog.RegisteredSuccessfullyDialog;
import com.bridaro.cps.shoping.view.fragment.MineThirdFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a new account from the phone login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The Robolectric application, used as the Context for intents and for the preference and
     * cache helpers.
     */
    private Application app;
    /**
     * Set by openRegister so the first test can look back at the main screen after
     * RegisterActivity has finished.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Activities of earlier tests are never destroyed: their subscriptions would get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so reflection is needed; once it is null, EventBus.getDefault
        // builds a new bus on its next call.
        bus.setAccessible(true);
        // The first null is the receiver, which is allowed because the field is static.
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Drops any token or mobile saved by an earlier test, so no login carries over.
        SharedPreUtil.getInstance(app).clear();
        // Finishes activities that the collector still tracks from earlier tests.
        ActivityCollectorUtlis.finishAll();
    }

    /** Main screen, mine tab → LoginActivity → phone login → "register". */
    private RegisterActivity openRegister() {
        // Each Host.follow is given the screen that was just tapped and yields the screen that tap
        // opened, so these steps must run in this order.
        main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        LoginActivity login = Host.follow(main);
        login.findViewById(R.id.llt_phone).performClick();
        LoginSecActivity sec = Host.follow(login);
        sec.findViewById(R.id.phoneRegistered).performClick();
        return Host.follow(sec);
    }

    /**
     * Only sets the text. Unlike click it does not call Host.settle, so several fields can be
     * typed before the next tap.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Settles after the tap, so callers can check toasts and state as soon as this returns.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /** Fills the form with a code the server sent to the phone. */
    private static void fill(RegisterActivity register, String phone, String password, String invitation) {
        type(register, R.id.register_phone, phone);
        click(register, R.id.getCode);
        // Read only after the get-code tap, since the code is the one the server sent in answer to
        // that tap.
        type(register, R.id.verificationCode, BackendServer.smsCode(phone));
        type(register, R.id.password, password);
        type(register, R.id.invitationCode, invitation);
    }

    @Test
    public void registeringLogsTheNewUserInAndMainShowsTheWelcomeDialogOnTheMineTab() {
        RegisterActivity register = openRegister();
        // The recommend id of 2 checked below is expected to follow from this invitation code.
        fill(register, "13900000007", "pass77", "AB1002");
        // Checked before the commit: this toast answers the get-code tap inside fill, and the
        // commit's toast then replaces it as the latest.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        click(register, R.id.registerCommit);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoUtils.isSharedLogin(app));
        assertEquals("13900000007", CacheInfo.getUserMobile(app));
        // The token kept by CacheInfo must match the one saved in preferences, so memory and
        // storage agree.
        assertEquals(CacheInfo.getUserToken(app), SharedPreUtil.getInstance(app).getString(Constants.TOKEN));
        assertEquals(2, CacheInfo.getRecommendId(app));
        assertTrue(register.isFinishing());

        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof RegisteredSuccessfullyDialog);
        assertTrue(latest.isShowing());
        // Settled again before the fragment lookup, so the tab switch that registering causes has
        // been applied.
        Host.settle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("MINE_FRAGMENT");
        assertTrue(mine instanceof MineThirdFragment);
        assertFalse(mine.isHidden());
        // No app for this button is installed on the test device, so it only shows a toast and the
        // dialog stays up; only dialogClose dismisses it.
        latest.findViewById(R.id.openWeChat).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertTrue(latest.isShowing());
        latest.findViewById(R.id.dialogClose).performClick();
        assertFalse(latest.isShowing());

        // The account is on the server: its password logs in.
        UserInfoUtils.logOff(app);
        // Logging off and then signing in with the chosen password shows that the account exists
        // on the server, not only in local state.
        Host.signIn("13900000007", "pass77");
        assertTrue(UserInfoUtils.isSharedLogin(app));
        assertEquals("13900000007", CacheInfo.getUserMobile(app));
    }

    @Test
    public void formsTheServerRefusesLeaveTheUserLoggedOut() {
        RegisterActivity register = openRegister();
        // Until every field is filled the button does nothing.
        type(register, R.id.register_phone, "13900000008");
        type(register, R.id.verificationCode, "123456");
        type(register, R.id.password, "pass88");
        // Only the invitation field is still empty, and that alone keeps the button disabled.
        assertFalse(register.findViewById(R.id.registerCommit).isEnabled());
        // A six-digit number is refused by the get-code tap with a toast.
        type(register, R.id.register_phone, "139000");
        click(register, R.id.getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Every field is valid except an invitation code the server does not know.
        fill(register, "13900000008", "pass88", "ZZ9999");
        click(register, R.id.registerCommit);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());

        type(register, R.id.invitationCode, "AB1001");
        // Picks a code sure to differ from the one issued: if the issued code is 000000 it types
        // 111111, otherwise 000000. For example, an issued 482913 gets 000000.
        type(register, R.id.verificationCode, "000000".equals(BackendServer.smsCode("13900000008")) ? "111111" : "000000");
        click(register, R.id.registerCommit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Other tests sign in with this phone, so it is already registered on the server.
        fill(register, "13800000001", "pass88", "AB1001");
        click(register, R.id.registerCommit);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        // After three refusals nothing is stored and the register screen is still open.
        assertFalse(UserInfoUtils.isSharedLogin(app));
        assertFalse(register.isFinishing());
        Dialog latest = ShadowDialog.getLatestDialog();
        // A refused request must not leave the loading dialog up; any other latest dialog passes.
        assertFalse(latest instanceof LoadingDialog && latest.isShowing());
    }
}
