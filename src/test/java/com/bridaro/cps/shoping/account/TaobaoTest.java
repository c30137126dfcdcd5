package com.bridaro.cps.shoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.AccessTaoBaoActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.WebActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Opens the authorisation screen as the home tab's Tmall entry does and plays the OAuth page's
     * redirect to the callback carrying the token, as a browser would.
     */
    private AccessTaoBaoActivity authorise(String token) {
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        TextView tmall = find(main.getWindow().getDecorView(), "天猫超市");
        assertNotNull(tmall);
        clickItem(tmall);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AccessTaoBaoActivity.class.getName(), opened.getComponent().getClassName());
        AccessTaoBaoActivity access = Host.start(AccessTaoBaoActivity.class, opened);
        assertEquals("淘宝授权", access.getToolbarTitle().getText().toString());

        // The Taobao sign-in succeeds and the trade stand-in opens the OAuth page in the screen's WebView.
        WebView web = (WebView) access.findViewById(R.id.wb);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        String callback = "https://oauth.m.taobao.com/callback#access_token=" + token + "&token_type=Bearer&expires_in=86400";
        assertTrue(client.shouldOverrideUrlLoading(web, callback));
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Host.settle();
        return access;
    }

    @Test
    public void theTmallEntryAuthorisesOnTaobaoBindsTheRelationAndOpensTheTmallPage() {
        Host.signIn("13800000000", "abc123");
        AccessTaoBaoActivity access = authorise("tb-token-1");
        assertTrue(access.isFinishing());
        assertEquals("tb-token-1", SharedPreUtil.getInstance(app).getString(Constants.ACCESS_TOKEN));
        assertEquals("2000001", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));
        assertEquals("3000001", SharedPreUtil.getInstance(app).getString(Constants.SPECIAL_ID));
        Intent page = shadowOf(access).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(66, page.getIntExtra("TYPE", 0));
        assertEquals("天猫超市", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/tmall?id=9"));

        // The backend holds the relation: the home tab reads it back with the user's info.
        SharedPreUtil.getInstance(app).saveParam(Constants.RELATION_ID, "");
        Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals("2000001", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));
    }

    @Test
    public void aTaobaoAccountBoundToAnotherUserIsRefusedAndItsTokenCleared() {
        Host.signIn("13800000001", "abc123");
        authorise("tb-token-1");
        assertEquals("2000002", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));

        SharedPreUtil.getInstance(app).clear();
        Host.signIn("13800000000", "abc123");
        authorise("tb-token-1");
        assertEquals("该淘宝账号已绑定其他用户", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.ACCESS_TOKEN));
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.RELATION_ID));
    }
}
