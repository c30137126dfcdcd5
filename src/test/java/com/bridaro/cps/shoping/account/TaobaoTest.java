package com.bridaro.cps.shoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.AccessTaoBaoActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Taobao authorisation, opened from the home tab's Tmall entry by a user with no Taobao relation. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Activities of earlier tests are never destroyed: their subscriptions would get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        SharedPreUtil.getInstance(app).clear();
    }

    /** The shown text view with this text under root, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list item (the nearest ancestor that takes clicks) holding the view. */
    private static void clickItem(View view) {
        View item = view;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Host.settle();
    }

    @Test
    public void withTaobaoSignInMissingTheAuthorisationScreenBindsNothingAndLeadsBackToMain() {
        Host.signIn("13800000000", "abc123");
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        TextView tmall = find(main.getWindow().getDecorView(), "天猫超市");
        assertNotNull(tmall);
        clickItem(tmall);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AccessTaoBaoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("tian_mao_id", 0));
        assertEquals("天猫超市", opened.getStringExtra("tian_mao_name"));
        AccessTaoBaoActivity access = Host.start(AccessTaoBaoActivity.class, opened);
        assertEquals("淘宝授权", access.getToolbarTitle().getText().toString());

        // The Ali sign-in stand-in ends the old session and then refuses to sign in: nothing is bound.
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.ACCESS_TOKEN));
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));
        assertFalse(access.isFinishing());

        access.getToolbar_Return_Iv().performClick();
        assertTrue(access.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(access).getNextStartedActivity().getComponent().getClassName());
    }
}
