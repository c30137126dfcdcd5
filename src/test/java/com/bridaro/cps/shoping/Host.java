package com.bridaro.cps.shoping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.activity.LoginByPwdActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Plays the host's part in tests: the app's background calls run at once on the calling thread,
 * their results come back through the main looper, and started activities are built as Android
 * would build them.
 */
public final class Host {

    private static final String RUNNING_SERVER = "shoping.test.backend.stop";

    private Host() {
    }

    /**
     * Starts the backend stand-in with its seed data and runs the app's calls at once. Test classes
     * may run in different sandboxes, each with its own copy of the server's class: the one that
     * a sandbox started before is stopped first, so the port is free.
     */
    public static void prepare() {
        Object running = System.getProperties().get(RUNNING_SERVER);
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        try {
            BackendServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Runnable stop = BackendServer::stop;
        System.getProperties().put(RUNNING_SERVER, stop);
        BackendServer.reset();
        // The app keeps the signed-in user's fields in static memory; a new test starts signed out.
        CacheInfo.setInitUserInfo();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // ButterKnife turns its click listeners off after a click until the main looper turns them
        // on again; a test that ended before that would leave them off for the next one.
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in on the app's password login screen, as a user would. */
    public static void signIn(String mobile, String password) {
        Application app = RuntimeEnvironment.getApplication();
        LoginByPwdActivity login = start(LoginByPwdActivity.class, new Intent(app, LoginByPwdActivity.class));
        ((EditText) login.findViewById(R.id.et_view_login_by_pwd_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_view_login_by_pwd_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /** Runs what the main looper holds, a few rounds, so answers posted by answers arrive too. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of a page, as the web view would load it. */
    public static String fetch(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(url, e);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Builds the activity that {@code from} started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
