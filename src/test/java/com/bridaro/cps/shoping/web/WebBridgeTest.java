/*
 * Checks the app's web page activities and their JavaScript bridge, with the nested Page class
 * playing the page script's side. A Page fires the WebView client's page-started and page-finished
 * callbacks so the bridge installs. It then sends calls to the app's handlers through the bridge's
 * native interface, and reads the app's answers and its calls to page handlers back from the last
 * JavaScript the WebView evaluated. Each test opens an activity through open with title and url
 * extras, wraps its web view in a Page, and checks started intents, toasts, share dialog arguments
 * and stored preferences. forgetStarted empties the started-activity queue so started reads only
 * what the call under test opened.
 */
package com.bridaro.cps.shoping.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.FeedBackActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NiceCategoryActivity;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.activity.WebThridActivity;
import com.bridaro.cps.shoping.view.activity.WharfSchoolwebActivity;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Web pages and their JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WebBridgeTest {

    /**
     * The test's own page: its button calls the app's handler named window.handler with
     * window.data and shows the answer; its sendAcitivyTarget handler answers the app. Robolectric
     * runs no script, so {@link Page} plays it: Page.call(name, data) is that button's call.
     */
    private static final String PAGE = "data:text/html;charset=utf-8,<html><body><button id=go>go</button><script>"
            + "document.addEventListener('WebViewJavascriptBridgeReady', function (e) {"
            + "  e.bridge.registerHandler('sendAcitivyTarget', function (data, answer) { answer(window.next || ''); });"
            + "  document.getElementById('go').onclick = function () {"
            + "    e.bridge.callHandler(window.handler, window.data, function (answer) { document.title = answer; });"
            + "  };"
            + "});</script></body></html>";

    /** The loaded page's script, played through the bridge's JavaScript interface object. */
    private static final class Page {
        private final BridgeWebView view;
        /**
         * Counts this page's calls to number their callback ids, so an answer can be matched to
         * the call that asked for it.
         */
        private int calls;

        /** The page has loaded: the WebView tells its client, which installs the bridge script. */
        Page(BridgeWebView view) {
            this.view = view;
            // Replays the load of the last loaded url. The settle lets the bridge install and the
            // app make its first call to the page before the constructor returns, so
            // lastCallFromApp can read that call at once.
            String url = shadowOf(view).getLastLoadedUrl();
            shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            Host.settle();
        }

        private BridgeWebView.NativeBridge bridge() {
            // The object the view registered under BridgeWebView.NATIVE_NAME; the cast fails if
            // the view registered none.
            return (BridgeWebView.NativeBridge) shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        }

        /** callHandler(name, data, callback); returns what reached the callback, or null. */
        String call(String name, String data) {
            // Ids run js_1, js_2 and so on for each Page.
            String id = "js_" + (++calls);
            bridge().send(name, data, id);
            Host.settle();
            JSONArray answer = script("window.WebViewJavascriptBridge._answer(");
            // Only the last evaluated script counts: if it is not an answer, or answers another
            // id, the result is null, which is how the tests tell a handler that never answers.
            // For example, the third call has id js_3, and a last script of _answer("js_3","ok")
            // parses to ["js_3","ok"] and gives ok.
            return answer != null && id.equals(answer.optString(0)) ? answer.optString(1) : null;
        }

        /** The app's last call of a page handler: name, data, callback id; or null. */
        JSONArray lastCallFromApp() {
            // Null when the last evaluated script is anything else, such as an answer to a page
            // call.
            return script("window.WebViewJavascriptBridge._call(");
        }

        /** The page's handler answers the app's call. */
        void answer(String callbackId, String data) {
            // Passes the page handler's reply to the callback id the app sent with its call, then
            // settles so the app can act on it.
            bridge().answer(callbackId, data);
            Host.settle();
        }

        private JSONArray script(String prefix) {
            String js = shadowOf(view).getLastEvaluatedJavascript();
            if (js == null || !js.startsWith(prefix)) {
                return null;
            }
            try {
                // Wraps the argument list between the prefix and the last closing parenthesis in
                // brackets and parses it as a JSON array, so _call("a","b","id") gives
                // ["a","b","id"]. lastIndexOf keeps any parentheses inside the arguments. A script
                // that does not parse fails the test with the script as the message.
                return new JSONArray("[" + js.substring(prefix.length(), js.lastIndexOf(')')) + "]");
            } catch (JSONException e) {
                throw new AssertionError(js, e);
            }
        }
    }

    /**
     * SharedPreUtil and CacheInfo keep the user's values in static fields, which outlive a test:
     * each test starts from a fresh device.
     */
    @Before
    public void freshPreferences() {
        SharedPreUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        CacheInfo.setInitUserInfo();
    }

    /**
     * The title may be null, as for WebThridActivity, whose toolbar then shows its own title.
     */
    private static <T extends Activity> T open(Class<T> type, String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return Host.start(type, intent);
    }

    private static BridgeWebView webView(Activity activity) {
        // Every web activity tested here keeps its bridge view under the id webView_second.
        return activity.findViewById(R.id.webView_second);
    }

    private static void forgetStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so calling it until null empties
        // the queue; the loop needs no body.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop it
        }
    }

    private static Intent started(Activity activity) {
        // Takes the oldest start still queued, so tests read starts in the order the app made them
        // and must drain earlier ones first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static Bundle shareDialog(FragmentActivity activity) {
        ShareDialogs dialog = (ShareDialogs) activity.getSupportFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        Bundle args = dialog.getArguments();
        // Arguments are read before the dismiss, and the settle after it removes the fragment. The
        // next share call then adds a fresh shareApp, and a later lookup finds nothing when no
        // dialog opened.
        dialog.dismiss();
        Host.settle();
        return args;
    }

    /** Does the action and waits for the plain worker threads it started (image downloads). */
    private static void andWaitForWorkers(Runnable action) throws InterruptedException {
        // Threads alive before the action are never waited for; only new ones are.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (int round = 0; round < 5; round++) {
            Host.settle();
            // No early stop: a worker that ended before this look may have left a message
            // that starts the next one.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Only new threads with the default name of an unnamed Java Thread are joined,
                // each for at most 20 seconds. Each is added to the before set so it is joined
                // once.
                if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                    t.join(20000);
                    before.add(t);
                }
            }
        }
        // After the fifth round a last settle delivers whatever the final worker posted.
        Host.settle();
    }

    @Test
    public void webPageLoadsWithTheUserAndItsCallsReachTheirHandlers() throws Exception {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        WebSecondActivity web = open(WebSecondActivity.class, AppConfig.BASE_URL + "h5/activity?id=1&userId=${userId}", "夏日清凉");
        // ${userId} in the url becomes the signed-in user's id, 2 here; signed out it becomes 0,
        // as the school page test shows.
        assertEquals(AppConfig.BASE_URL + "h5/activity?id=1&userId=2", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("夏日清凉", web.getToolbarTitle().getText().toString());

        // Once the page has loaded, the user's data is handed to its sendAcitivyTarget handler.
        Page page = new Page(webView(web));
        // The constructor's load already made that call, so it is the last evaluated script.
        JSONArray toPage = page.lastCallFromApp();
        assertEquals("sendAcitivyTarget", toPage.getString(0));
        JSONObject user = new JSONObject(toPage.getString(1));
        assertEquals("13800000001", user.getString("mobile"));
        assertEquals("2", user.getString("id"));
        assertFalse(user.getString("token").isEmpty());

        // Drops anything started while the page loaded, so started reads the handler's start.
        forgetStarted(web);
        assertEquals("java指定接收完毕，并回传数据给js", page.call("shareFriend", ""));
        assertEquals(ShareActivity.class.getName(), started(web).getComponent().getClassName());
        // ScriptGoodsDetail starts GoodsDetailActivity with the page's data as the id extra but
        // never answers, hence null.
        assertNull(page.call("ScriptGoodsDetail", "104"));
        Intent good = started(web);
        assertEquals(GoodsDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("104", good.getStringExtra("id"));
        // jumpToAppGoodsPage reads classType and title from its JSON; nineyuannine opens
        // NiceCategoryActivity with that title.
        assertNull(page.call("jumpToAppGoodsPage", "{\"classType\":\"nineyuannine\",\"title\":\"9块9\"}"));
        Intent nine = started(web);
        assertEquals(NiceCategoryActivity.class.getName(), nine.getComponent().getClassName());
        assertEquals("9块9", nine.getStringExtra("title"));
        // A name with no handler of its own reaches the default handler.
        assertEquals("java默认接收完毕，并回传数据给js", page.call("noSuchHandler", "x"));

        // The share button of the app asks the page's shareH5CallbackJs.
        EventBus.getDefault().post(EventBusType.check_share_but);
        // Settles so the EventBus subscriber's call reaches the page before the last script is
        // read.
        Host.settle();
        assertEquals("shareH5CallbackJs", page.lastCallFromApp().getString(0));
    }

    @Test
    public void signedRequestsAnsweredToThePageAreAcceptedByTheBackend() throws Exception {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        // A request descriptor asking the app to encrypt, sign and require a login for
        // user.getUserInfo.
        String userInfo = "{\"method\":\"user.getUserInfo\",\"source\":\"1\",\"content\":{\"userId\":\"2\"},\"isEncry\":1,\"isSign\":1,\"needLogin\":1}";
        // A page from anywhere else gets no answer.
        assertNull(new Page(webView(open(WebSecondActivity.class, PAGE, ""))).call("h5EncryBridgeSelector", userInfo));
        WebSecondActivity web = open(WebSecondActivity.class, AppConfig.BASE_URL + "h5/activity?id=1", "");
        Page page = new Page(webView(web));
        // Under BASE_URL the answer is JSON holding the stored token and an aes object of form
        // fields.
        JSONObject answer = new JSONObject(page.call("h5EncryBridgeSelector", userInfo));
        assertEquals(SharedPreUtil.getInstance(web).getString(Constants.TOKEN), answer.getString("token"));

        // The page sends what it was given to the backend, which knows the signed-in user by it.
        JSONObject aes = answer.getJSONObject("aes");
        FormBody.Builder form = new FormBody.Builder();
        for (Iterator<String> keys = aes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each field of aes becomes a form parameter unchanged, so the backend sees just what
            // the page would post.
            form.add(key, aes.getString(key));
        }
        Request request = new Request.Builder().url(AppConfig.BASE_URL + "rest/user/getUserInfo").post(form.build()).build();
        // A blocking HTTP call; try-with-resources closes the response. Code 0 plus the user's
        // nickname show that the backend accepted the signed request.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            assertEquals(0, reply.getInt("code"));
            assertEquals("小红", reply.getJSONObject("data").getString("nickname"));
        }
    }

    @Test
    public void shareHandlersOpenTheShareDialogWithTheLinkTheBackendGives() throws Exception {
        Host.prepare();
        Host.signIn("13800000001", "abc123");
        WebSecondActivity web = open(WebSecondActivity.class, PAGE, "");
        Page page = new Page(webView(web));

        assertEquals("java指定接收完毕，并回传数据给js", page.call("sharefirst", "http://share.example/a"));
        // sharefirst takes the share link itself as its data.
        assertEquals("http://share.example/a", shareDialog(web).getString("shareUrl"));

        page.call("goApp", "{\"shareTittle\":\"标题\",\"shareDesc\":\"描述\",\"shareUrl\":\"http://share.example/b\",\"shareImageUrl\":\"http://share.example/b.png\"}");
        // goApp maps shareTittle to title, shareDesc to content and shareImageUrl to iconUrl, and
        // keeps shareUrl.
        Bundle goApp = shareDialog(web);
        assertEquals("标题", goApp.getString("title"));
        assertEquals("描述", goApp.getString("content"));
        assertEquals("http://share.example/b", goApp.getString("shareUrl"));
        assertEquals("http://share.example/b.png", goApp.getString("iconUrl"));

        // The share link comes from the backend's template, its values replaced by the page's.
        page.call("h5ShareGetHost", "{\"parameter\":{\"apiMethod\":\"other.recommend.toShareCommodity\",\"version\":\"v1.0.0\"},"
                + "\"replaceParameter\":{\"type\":\"1\",\"itemId\":\"600000104\",\"userId\":\"2\"},"
                + "\"shareContent\":{\"shareTittle\":\"坚果\",\"shareDesc\":\"好吃\",\"shareImageUrl\":\"http://share.example/c.png\"}}");
        Bundle host = shareDialog(web);
        // Worked example: the toShareCommodity template filled with type 1, itemId 600000104 and
        // userId 2 gives this goods url, and shareTittle becomes the title.
        assertEquals(AppConfig.BASE_URL + "h5/goods?type=1&itemId=600000104&userId=2", host.getString("shareUrl"));
        assertEquals("坚果", host.getString("title"));
        page.call("h5ShareGetHost", "{\"parameter\":{\"apiMethod\":\"other.none\",\"version\":\"v1.0.0\"},\"replaceParameter\":{},\"shareContent\":{}}");
        assertEquals("不支持的分享: other.none", ShadowToast.getTextOfLatestToast());
        // An unknown apiMethod only shows a toast. This lookup finds nothing because shareDialog
        // dismissed the previous dialog.
        assertNull(web.getSupportFragmentManager().findFragmentByTag("shareApp"));

        // The goods poster: detail and share link from the backend, drawn with the good's picture.
        andWaitForWorkers(() -> page.call("ShareGoodsImage",
                "{\"baseParameters\":{\"itemId\":\"104\"},\"ShareGoodsImage\":\"" + AppConfig.BASE_URL + "img/goods-104.png\"}"));
        ShareDialogs poster = (ShareDialogs) web.getSupportFragmentManager().findFragmentByTag("shareApp");
        assertNotNull(poster);
        // The poster dialog is opened without arguments, unlike the link shares above.
        assertNull(poster.getArguments());
    }

    @Test
    public void loginTaobaoAndLeavingHandlersFollowTheUsersState() {
        Host.prepare();
        // MainActivity is started first because goApp with no data switches its tab at the end of
        // this test.
        MainActivity main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        WebSecondActivity web = open(WebSecondActivity.class, PAGE, "");
        Page page = new Page(webView(web));
        // Signed out: no user data goes to the page.
        assertEquals("", page.lastCallFromApp().optString(1));
        forgetStarted(web);
        page.call("userCheck", "login");
        assertEquals(LoginActivity.class.getName(), started(web).getComponent().getClassName());
        // Signed out, authorization shows a toast and sends the user to LoginActivity, while login
        // only opens LoginActivity.
        page.call("userCheck", "authorization");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(web).getComponent().getClassName());

        Host.signIn("13800000003", "abc123");
        page.call("userCheck", "authorization");
        // Signed in with no access token, authorization loads the OAuth page in the activity's
        // wv_null view.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wv_null)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));
        // With the token an earlier Taobao sign-in left, the backend binds the account.
        SharedPreUtil.getInstance(web).saveParam(Constants.ACCESS_TOKEN, "tb-token-1");
        page.call("userCheck", "authorization");
        assertEquals("2000004", SharedPreUtil.getInstance(web).getString(Constants.RELATION_ID));
        // The binding stores both a relation id and a special id from the backend.
        assertEquals("3000004", SharedPreUtil.getInstance(web).getString(Constants.SPECIAL_ID));
        page.call("taobao", "https://s.click.taobao.com/x");
        // The taobao handler opens nothing here and shows the toast checked instead.
        assertEquals("请先下载淘宝", ShadowToast.getTextOfLatestToast());

        // goApp without data leaves the page for the shop tab.
        page.call("goApp", "");
        assertTrue(web.isFinishing());
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag("TERMINAL_FRAGMENT");
        assertNotNull(shop);
        // The web page finishes, and MainActivity's TERMINAL_FRAGMENT is present and shown.
        assertFalse(shop.isHidden());
    }

    @Test
    public void onlyTheBackKeyLeavesAWebPage() {
        Host.prepare();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        WebSecondActivity web = open(WebSecondActivity.class, PAGE, "");
        // Calls onKeyDown directly with a volume key; neither activity finishes on it.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volume);
        assertFalse(web.isFinishing());
        WebThActivity th = open(WebThActivity.class, PAGE, "");
        th.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volume);
        assertFalse(th.isFinishing());
        // Only KEYCODE_BACK finishes the page.
        th.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(th.isFinishing());
    }

    @Test
    public void schoolWebTaskAndActivityPagesRegisterTheirHandlers() {
        Host.prepare();
        // The college banner's page (WebThActivity): signed out the user id is 0; back goes home.
        WebThActivity th = open(WebThActivity.class, AppConfig.BASE_URL + "h5/school?id=1&u=${userId}", "新手必读");
        // Nobody is signed in yet in this test, so ${userId} becomes 0.
        assertEquals(AppConfig.BASE_URL + "h5/school?id=1&u=0", shadowOf(webView(th)).getLastLoadedUrl());
        Page thPage = new Page(webView(th));
        forgetStarted(th);
        assertEquals("java指定接收完毕，并回传数据给js", thPage.call("shareFriend", ""));
        assertEquals(ShareActivity.class.getName(), started(th).getComponent().getClassName());
        thPage.call("sharefirst", "http://share.example/th");
        assertEquals("http://share.example/th", shareDialog(th).getString("shareUrl"));
        assertEquals("java默认接收完毕，并回传数据给js", thPage.call("other", ""));
        th.getToolbar_Return_Iv().performClick();
        // The return icon starts MainActivity as well as finishing, rather than only going back.
        assertEquals(MainActivity.class.getName(), started(th).getComponent().getClassName());
        assertTrue(th.isFinishing());

        // An article's page (WharfSchoolwebActivity).
        WharfSchoolwebActivity school = open(WharfSchoolwebActivity.class, PAGE, "客户经理的收益");
        Page schoolPage = new Page(webView(school));
        forgetStarted(school);
        schoolPage.call("ScriptGoodsDetail", "101");
        // The selector's answer is null here too from a data: page, even for a request that needs
        // no encryption, signature or login. The ScriptGoodsDetail start stays queued until the
        // next line reads it.
        assertNull(schoolPage.call("h5EncryBridgeSelector", "{\"method\":\"goods.categories\",\"source\":\"1\",\"isEncry\":0,\"isSign\":0,\"needLogin\":0}"));
        assertEquals("101", started(school).getStringExtra("id"));
        schoolPage.call("userCheck", "authorization");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(school).getComponent().getClassName());
        schoolPage.call("goApp", "{\"shareTittle\":\"文章\",\"shareUrl\":\"http://share.example/w\"}");
        assertEquals("http://share.example/w", shareDialog(school).getString("shareUrl"));
        school.findViewById(R.id.rlt_suggest).performClick();
        // The suggest row asks for a login when signed out and opens FeedBackActivity once signed
        // in; forgetStarted after signIn drops anything the sign-in started.
        assertEquals(LoginActivity.class.getName(), started(school).getComponent().getClassName());
        Host.signIn("13800000001", "abc123");
        forgetStarted(school);
        school.findViewById(R.id.rlt_suggest).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(school).getComponent().getClassName());

        // The activity earnings page (WebThridActivity).
        WebThridActivity thrid = open(WebThridActivity.class, PAGE, null);
        // With a null title extra, the toolbar shows the page's fixed earnings title.
        assertEquals("我的活动收益", thrid.getToolbarTitle().getText().toString());
        Page thridPage = new Page(webView(thrid));
        forgetStarted(thrid);
        thridPage.call("userCheck", "login");
        assertEquals(LoginActivity.class.getName(), started(thrid).getComponent().getClassName());
        thridPage.call("userCheck", "authorization");
        // userCheck login opens LoginActivity even though the user signed in above. authorization,
        // with no access token stored, loads the OAuth page.
        assertTrue(shadowOf((WebView) thrid.findViewById(R.id.wv_null)).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize?"));
        thridPage.call("taobao", "https://s.click.taobao.com/x");
        assertEquals("请先下载淘宝", ShadowToast.getTextOfLatestToast());
        thridPage.call("goApp", "{\"shareTittle\":\"收益\",\"shareUrl\":\"http://share.example/r\"}");
        // The share title is 收益APP here, not the shareTittle the page sent.
        assertEquals("收益APP", shareDialog(thrid).getString("title"));
        thridPage.call("goApp", "");
        // goApp with empty data finishes the activity, as it does for WebSecondActivity.
        assertTrue(thrid.isFinishing());
    }

    @Test
    public void homeActivityPageOpensWhatItsScriptAsksAndGetsTheUserWhenNeeded() {
        Host.prepare();
        MainActivity main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home page's web box lives in a child fragment, home_child, inside HOME_FRAGMENT's
        // own fragment manager.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT")
                .getChildFragmentManager().findFragmentByTag("home_child");
        LinearLayout box = home.getView().findViewById(R.id.llt_webView_home_activity);
        // The bridge view is the box's first child.
        BridgeWebView view = (BridgeWebView) box.getChildAt(0);
        assertEquals(AppConfig.BASE_URL + "h5/activity?id=9", shadowOf(view).getLastLoadedUrl());
        // The view stays GONE until its page finishes loading; the Page constructor's
        // page-finished callback makes both the view and its box visible.
        assertEquals(View.GONE, view.getVisibility());
        Page page = new Page(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, box.getVisibility());

        forgetStarted(main);
        // loginStatus 0 needs no sign-in: urlType 1 opens WebSecondActivity with the data's title,
        // and the handler answers with its own text.
        assertEquals("小明拿到了吗", page.call("goAcitivyTarget",
                "{\"loginStatus\":0,\"data\":{\"urlType\":1,\"title\":\"活动\",\"target\":\"" + AppConfig.BASE_URL + "h5/activity?id=1\"}}"));
        Intent web = started(main);
        assertEquals(WebSecondActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("活动", web.getStringExtra("title"));

        // A target for signed-in users: signed out, the login screen opens.
        String forUsers = "{\"loginStatus\":1,\"data\":{\"urlType\":3,\"target\":\"104\"}}";
        page.call("goAcitivyTarget", forUsers);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        // Signed in, the page gets the user and answers with the target to open.
        Host.signIn("13800000001", "abc123");
        forgetStarted(main);
        page.call("goAcitivyTarget", forUsers);
        JSONArray toPage = page.lastCallFromApp();
        assertEquals("sendAcitivyTarget", toPage.optString(0));
        assertTrue(toPage.optString(1).contains("\"mobile\":\"13800000001\""));
        // Nothing opens until the page answers, using the callback id that is the third argument
        // of the app's call.
        assertNull(shadowOf(main).getNextStartedActivity());
        page.answer(toPage.optString(2), forUsers);
        Intent good = started(main);
        assertEquals(GoodsDetailActivity.class.getName(), good.getComponent().getClassName());
        // urlType 3 opens GoodsDetailActivity with the target as the id extra.
        assertEquals("104", good.getStringExtra("id"));
    }
}
