/*
 * Checks the settings screen and the ways a session ends: logging out from settings, a user-info
 * answer that arrives after logout, and the server forgetting the token or the whole account. Each
 * test signs in through Host.signIn, drives screens with the click helper, which settles after
 * every tap, and reads the outcome from preferences, CacheInfo, toasts and the next started
 * activity. BackendServer.reset makes the server drop what the client still holds. setUp clears
 * Host, the EventBus default instance and the preferences before every test.
 */
package com.bridaro.cps.shoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.LoginSecActivity;
import com.bridaro.cps.shoping.view.activity.LogisticalActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.RegisterActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The settings screen, logging out, and a session the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The Robolectric application, used for intents and for the preference and cache helpers.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Activities of earlier tests are never destroyed: their subscriptions would get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The bus field is private; nulling it makes EventBus.getDefault create a new bus on its
        // next call.
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Clears any login saved by an earlier test, so each test signs in on its own.
        SharedPreUtil.getInstance(app).clear();
    }

    /**
     * Sets the text without settling; the tap that follows does the settling.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /**
     * The id must name a TextView or a subclass; the text is turned into a String so assertEquals
     * compares characters.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after the tab tap has been settled, so any request the tab sends has been
     * answered by then.
     */
    private MainActivity mainOnMineTab() {
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.minefragment_mains);
        return main;
    }

    @Test
    public void settingsShowTheUserBindAnInviterAndLogOut() {
        Host.signIn("13800000000", "abc123");
        MainActivity main = mainOnMineTab();
        click(main, R.id.iv_set);
        SettingActivity settings = Host.follow(main);
        // The nickname and the phone come from the signed-in user's info; the phone line has two
        // spaces after its label.
        assertEquals("测试用户", text(settings, R.id.tv_setting_nickname));
        assertEquals("手机号  13800000000", text(settings, R.id.tv_setting_phone));
        // The invite row is shown before binding; a successful bind hides it below.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_invite).getVisibility());

        // Tapped with the field still empty, which is refused with a prompt toast.
        click(settings, R.id.tv_setting_invite_bind);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // AB1001 is refused with the toast checked below, before the code that binds.
        type(settings, R.id.et_setting_invite, "AB1001");
        click(settings, R.id.tv_setting_invite_bind);
        assertEquals("不能绑定自己的邀请码", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_setting_invite, "AB1003");
        click(settings, R.id.tv_setting_invite_bind);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_setting_invite).getVisibility());
        // The successful bind with AB1003 sets the cached recommend id to 3.
        assertEquals(3, CacheInfo.getRecommendId(app));

        // Logout empties the token and the mobile, finishes settings and starts LoginActivity, all
        // checked below.
        click(settings, R.id.tv_setting_logout);
        assertFalse(UserInfoUtils.isSharedLogin(app));
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.TOKEN));
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.MOBILE));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The main screen opened earlier also shows the signed-out label, so the logout reaches
        // screens other than settings.
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
    }

    @Test
    public void aUserRefreshAnsweredAfterLogoutDoesNotSignTheUserInAgain() {
        Host.signIn("13800000000", "abc123");
        // The refresh that opening the settings sends is answered, and the answer is still on its
        // way to the screen when logout is tapped.
        TestScheduler network = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> network);
        // setup() runs create, start and resume, which queues the settings screen's user refresh
        // on the held scheduler.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        // Runs the queued IO work; the click's settle then lets the answer reach the screen after
        // logout has been tapped.
        network.triggerActions();
        click(settings, R.id.tv_setting_logout);
        assertFalse(UserInfoUtils.isSharedLogin(app));
        // The user id must stay empty: the late answer must not write the user back into the
        // cache.
        assertEquals("", CacheInfo.getUserID(app));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsTheUserOut() {
        // BaseObserver: the server forgot the login token that the mine tab sends.
        Host.signIn("13800000000", "abc123");
        // The device keeps the token from Host.signIn, but the server no longer knows it.
        BackendServer.reset();
        // The mine tab's request is refused for the unknown token, and the app logs out with the
        // toast checked below.
        mainOnMineTab();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isSharedLogin(app));

        // BaseObserverSecond: the account itself is gone from the server (its data was reset).
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.minefragment_mains);
        LoginActivity login = Host.follow(main);
        click(login, R.id.llt_phone);
        LoginSecActivity sec = Host.follow(login);
        click(sec, R.id.phoneRegistered);
        RegisterActivity register = Host.follow(sec);
        type(register, R.id.register_phone, "13900000009");
        click(register, R.id.getCode);
        type(register, R.id.verificationCode, BackendServer.smsCode("13900000009"));
        type(register, R.id.password, "pass99");
        type(register, R.id.invitationCode, "AB1001");
        click(register, R.id.registerCommit);
        assertTrue(UserInfoUtils.isSharedLogin(app));
        BackendServer.reset();

        // Clears earlier toasts, so the check below can only see a toast shown after
        // LogisticalActivity starts.
        ShadowToast.reset();
        // LogisticalActivity is started with an order id and a url extra; its request meets the
        // missing account.
        Intent order = new Intent(app, LogisticalActivity.class).putExtra("orderid", "1").putExtra("intenturl", "");
        Host.start(LogisticalActivity.class, order);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isSharedLogin(app));
        // The user id is cleared as well as the login flag.
        assertEquals("", CacheInfo.getUserID(app));
    }
}
