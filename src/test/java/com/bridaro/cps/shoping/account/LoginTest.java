/*
 * Tests the login screens end to end against the backend reached through Host and BackendServer.
 * It covers SMS-code login and password login on LoginSecActivity, the checks on
 * LoginByPwdActivity, the WeChat buttons when WeChat is not installed, and the agreement and
 * privacy links. Each test starts from setUp, which prepares the host, drops EventBus's default
 * instance and clears the process-wide SharedPreUtil store. The helpers type into a field, click a
 * view and settle queued work, so the server's reply is handled before the next assertion. Toasts,
 * started intents and dialogs are read through Robolectric's shadows.
 */
package com.bridaro.cps.shoping.account;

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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.LoginByPwdActivity;
import com.bridaro.cps.shoping.view.activity.LoginSecActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.RegisterActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.UserProtocolActivity;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in: by SMS code and by password, the WeChat buttons and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set in setUp from Robolectric's application; every check of stored login state goes through
     * it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Activities of earlier tests are never destroyed: their subscriptions would get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Writing null into the private static field makes the next EventBus.getDefault() build a
        // fresh bus.
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // The app keeps one SharedPreUtil for the process; earlier tests may have filled it.
        SharedPreUtil.getInstance(app).clear();
    }

    /** Main screen, mine tab (not logged in) → LoginActivity → "phone" → LoginSecActivity. */
    private LoginSecActivity openPhoneLogin() {
        // The path starts signed out, because with no stored user the mine tab opens LoginActivity
        // instead of a fragment.
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        // Each step follows the activity that the previous click started, so the path is real
        // navigation rather than direct starts.
        LoginActivity login = Host.follow(main);
        login.findViewById(R.id.llt_phone).performClick();
        return Host.follow(login);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after each click lets any request the click sent come back and be handled, so
        // toasts and finishing state can be asserted straight away.
        Host.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True while a progress dialog (the latest dialog shown) is up. */
    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false when no dialog was shown, when the latest dialog is of another type, or
        // when the loading dialog is already dismissed.
        return dialog instanceof LoadingDialog && dialog.isShowing();
    }

    @Test
    public void smsCodeLoginStoresTheUserSetsThePushAliasAndOpensMain() {
        LoginSecActivity sec = openPhoneLogin();
        // The two labels show the screen opens in SMS mode: the switch offers password login and
        // the button reads login.
        assertEquals("密码登录", text(sec, R.id.passwordLogin));
        assertEquals("登录", text(sec, R.id.login));
        type(sec, R.id.phoneNumber, "13800000002");
        click(sec, R.id.getCode);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the code button becomes a countdown that reads 59 seconds right
        // after the click.
        assertEquals("59S后重试", text(sec, R.id.getCode));

        // smsCode reads the code the backend issued for this number, which is the code a user
        // would receive.
        type(sec, R.id.authCode, BackendServer.smsCode("13800000002"));
        click(sec, R.id.login);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoUtils.isSharedLogin(app));
        // In the backend's accounts, 13800000002 is user 3. The ID, mobile and token are all read
        // back from the app's own caches.
        assertEquals("3", CacheInfo.getUserID(app));
        assertEquals("13800000002", CacheInfo.getUserMobile(app));
        String token = SharedPreUtil.getInstance(app).getString(Constants.TOKEN);
        assertFalse(token.isEmpty());
        // The token is kept by two helpers, and both must hold the same non-empty value.
        assertEquals(token, CacheInfo.getUserToken(app));
        assertEquals(Constants.LOGIN_TYPE_PHONE, SharedPreferencesUtils.getParam(app, "LoginType", ""));
        assertFalse(dialogShowing());
        // On success the screen finishes itself, and the activity it started must be MainActivity.
        assertTrue(sec.isFinishing());

        MainActivity main = Host.follow(sec);
        assertNotNull(main);
        // The push alias saved after login is the user ID, "3", read under the key alias from the
        // preferences file named here.
        assertEquals("3", app.getSharedPreferences("jpush_standin", 0).getString("alias", null));
    }

    @Test
    public void smsCodeLoginKeepsTheBoundAlipayAccountForTheSettings() {
        LoginSecActivity sec = openPhoneLogin();
        type(sec, R.id.phoneNumber, "13800000003");
        click(sec, R.id.getCode);
        type(sec, R.id.authCode, BackendServer.smsCode("13800000003"));
        click(sec, R.id.login);
        SettingActivity setting = Host.start(SettingActivity.class, new Intent(app, SettingActivity.class));
        // The settings row shows the Alipay account the backend holds for this user, so an SMS
        // login must have stored it.
        assertEquals("支付宝提现账户  xiaoli@example.com", text(setting, R.id.tv_setting_alipay));
    }

    @Test
    public void passwordLoginAfterTheSwitchShowsTheServersRefusalThenLogsIn() {
        LoginSecActivity sec = openPhoneLogin();
        // One click switches to password mode: the switch now offers SMS login, the code button is
        // gone and the forgot-password link appears.
        click(sec, R.id.passwordLogin);
        assertEquals("短信验证码登录", text(sec, R.id.passwordLogin));
        assertEquals(View.GONE, sec.findViewById(R.id.getCode).getVisibility());
        assertEquals(View.VISIBLE, sec.findViewById(R.id.forgetPassword).getVisibility());

        type(sec, R.id.phoneNumber, "13800000001");
        // In password mode, the authCode field carries the password.
        type(sec, R.id.authCode, "abc999");
        click(sec, R.id.login);
        // A refused password changes nothing: the server's message is toasted, the progress dialog
        // is closed, nobody is signed in and the screen stays open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
        assertFalse(UserInfoUtils.isSharedLogin(app));
        assertFalse(sec.isFinishing());

        type(sec, R.id.authCode, "abc123");
        click(sec, R.id.login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // 13800000001 is user 2, and this time the login type is recorded as password.
        assertEquals("2", CacheInfo.getUserID(app));
        assertEquals("13800000001", SharedPreUtil.getInstance(app).getString(Constants.MOBILE));
        assertEquals(Constants.LOGIN_TYPE_PWD, SharedPreferencesUtils.getParam(app, "LoginType", ""));
        // The started MainActivity is read from the shadow's intent queue instead of being
        // followed.
        assertEquals(MainActivity.class.getName(),
                shadowOf(sec).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedOnTheScreenAndWrongCodesByTheServer() {
        LoginSecActivity sec = openPhoneLogin();
        // An empty phone keeps the login button off; a phone of the wrong form is refused.
        ShadowToast.reset();
        type(sec, R.id.authCode, "123456");
        assertFalse(sec.findViewById(R.id.login).isEnabled());
        click(sec, R.id.login);
        // Clicking the disabled button anyway produces no toast and no dialog.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
        // Seven digits is not a valid mobile, so both login and the code request are refused on
        // the screen. smsCode returns null because no code was issued.
        type(sec, R.id.phoneNumber, "1380000");
        click(sec, R.id.login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
        click(sec, R.id.getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.smsCode("1380000"));
        // The code button keeps its first label because no countdown started.
        assertEquals("获取验证码", text(sec, R.id.getCode));

        // A code the server did not send, and a phone that has no account.
        type(sec, R.id.phoneNumber, "13800000002");
        click(sec, R.id.getCode);
        String code = BackendServer.smsCode("13800000002");
        // Picks a six-digit code that differs from the issued one: "000000", or "111111" if the
        // issued code happens to be "000000".
        type(sec, R.id.authCode, code.equals("000000") ? "111111" : "000000");
        click(sec, R.id.login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A number with no account is refused by the server as unregistered, and no loading dialog
        // is left open.
        type(sec, R.id.phoneNumber, "13912345678");
        click(sec, R.id.login);
        assertEquals("该手机号未注册，请先注册", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());

        // Password mode: a password of the wrong length never leaves the screen.
        click(sec, R.id.passwordLogin);
        type(sec, R.id.phoneNumber, "13800000002");
        // Three characters is below the 6–10 range, so the password is refused and the user stays
        // signed out.
        type(sec, R.id.authCode, "abc");
        click(sec, R.id.login);
        assertEquals("请输入6-10位的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isSharedLogin(app));

        // The password login screen checks the phone first, then the password's form.
        LoginByPwdActivity pwd = Host.start(LoginByPwdActivity.class, new Intent(app, LoginByPwdActivity.class));
        // With both fields empty, the phone check comes first.
        click(pwd, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_view_login_by_pwd_phone, "13800000001");
        // "ab c" fails the form check. "abc124" passes it and reaches the server, which refuses it
        // as the wrong password.
        type(pwd, R.id.et_view_login_by_pwd_psw, "ab c");
        click(pwd, R.id.btn_login);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_view_login_by_pwd_psw, "abc124");
        click(pwd, R.id.btn_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the login button is clickable again and the screen stays open.
        assertTrue(pwd.findViewById(R.id.btn_login).isClickable());
        assertFalse(UserInfoUtils.isSharedLogin(app));
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void weChatButtonsSayWeChatIsMissingAndTheScreensStayUsable() {
        LoginSecActivity sec = openPhoneLogin();
        click(sec, R.id.btn_log_wx);
        // Without WeChat installed, a WeChat button only toasts that WeChat is missing; the button
        // stays clickable, no loading dialog remains and the screen stays open.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(sec.findViewById(R.id.btn_log_wx).isClickable());
        assertFalse(dialogShowing());
        assertFalse(sec.isFinishing());

        LoginActivity login = Host.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertEquals("微信登录", text(login, R.id.tv_one));
        assertEquals("手机号登录", text(login, R.id.tv_two));
        // The reset makes sure the next toast comes from this screen's click, not from the
        // LoginSecActivity click above.
        ShadowToast.reset();
        click(login, R.id.llt_one);
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
        click(login, R.id.llt_phone);
        // The phone entry on LoginActivity starts LoginSecActivity.
        assertEquals(LoginSecActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        LoginByPwdActivity pwd = Host.start(LoginByPwdActivity.class, new Intent(app, LoginByPwdActivity.class));
        ShadowToast.reset();
        click(pwd, R.id.im_log_wx);
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.findViewById(R.id.im_log_wx).isClickable());
        assertFalse(dialogShowing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = Host.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Each link reads the name of the page it opens.
        assertEquals("用户协议", text(login, R.id.tv_activity_login_protocol));
        assertEquals("隐私政策", text(login, R.id.privacyPolicy));
        click(login, R.id.tv_activity_login_protocol);
        UserProtocolActivity agreement = Host.follow(login);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = agreement.findViewById(R.id.wv_user_protocol);
        // The agreement page loads from the app's assets.
        assertEquals("file:///android_asset/protocol.html", shadowOf(page).getLastLoadedUrl());

        click(login, R.id.privacyPolicy);
        UserProtocolActivity privacy = Host.follow(login);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((WebView) privacy.findViewById(R.id.wv_user_protocol)).getLastLoadedUrl();
        // The privacy page is served under AppConfig.BASE_URL; Host.fetch downloads it to show
        // that it really contains the privacy heading.
        assertEquals(AppConfig.BASE_URL + "privacyPolicy.html", url);
        assertTrue(Host.fetch(url).contains("隐私政策："));

        LoginSecActivity sec = Host.start(LoginSecActivity.class, new Intent(app, LoginSecActivity.class));
        click(sec, R.id.privacyPolicy);
        // LoginSecActivity and RegisterActivity are checked only through the intent they start:
        // the title and url extras must match what LoginActivity's link opened.
        Intent secPrivacy = shadowOf(sec).getNextStartedActivity();
        assertEquals("隐私政策", secPrivacy.getStringExtra("title"));
        assertEquals(url, secPrivacy.getStringExtra("url"));
        RegisterActivity register = Host.start(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        click(register, R.id.privacyPolicy);
        assertEquals(url, shadowOf(register).getNextStartedActivity().getStringExtra("url"));
        click(sec, R.id.tv_activity_login_protocol);
        assertEquals("file:///android_asset/protocol.html", shadowOf(sec).getNextStartedActivity().getStringExtra("url"));

        // The password screen passes no extras: the page is the agreement.
        LoginByPwdActivity pwd = Host.start(LoginByPwdActivity.class, new Intent(app, LoginByPwdActivity.class));
        click(pwd, R.id.tv_activity_login_protocol);
        UserProtocolActivity plain = Host.follow(pwd);
        // With no extras, UserProtocolActivity shows the agreement title and the asset page.
        assertEquals("用户协议", ((TextView) plain.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("file:///android_asset/protocol.html",
                shadowOf((WebView) plain.findViewById(R.id.wv_user_protocol)).getLastLoadedUrl());
    }
}
