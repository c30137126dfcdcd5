/*
 * Presents the login choices: WeChat authorization, phone login, and links to the user agreement
 * and privacy policy pages. onCreate drops the toolbar, makes the status bar translucent,
 * registers for EventBus events and attaches the click handlers. A posted Integer equal to
 * EventBusType.loginType closes every collected activity and reopens MainActivity. The back button
 * closes this screen, and when the mine tab is current and no login is stored, it restarts
 * MainActivity. The EventBus registration made in initView is undone in onDestroy.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.tv_image_one)
    ImageView tvImageOne;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.llt_one)
    LinearLayout lltOne;
    @Bind(R.id.tv_activity_login_protocol)
    TextView tvActivityLoginProtocol;
    @Bind(R.id.privacyPolicy)
    TextView privacyPolicy;
    @Bind(R.id.rlhead)
    RelativeLayout rlhead;
    @Bind(R.id.llt_phone)
    LinearLayout lltPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        setTranslucentStatus();
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    private void initView() {
        // Pairs with the unregister in onDestroy; without that, the bus would keep referencing the
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    private void initData() {

    }

    private void initEvent() {
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
                // finish only marks the activity to close, so the method below still runs on this
                // instance and may start MainActivity.
                LoginActivity.this.backToLoginActivity();
            }
        });

        //用户协议
        tvActivityLoginProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, com.bridaro.cps.shoping.view.activity.UserProtocolActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(intent);
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, com.bridaro.cps.shoping.view.activity.UserProtocolActivity.class);
                intent.putExtra("title", "隐私政策");

                // The user agreement loads from the app's bundled assets, but the privacy page
                // comes from the server base URL.
                intent.putExtra("url", AppConfig.BASE_URL + "privacyPolicy.html");
                startActivity(intent);
            }
        });
        lltOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                IWXAPI api;
                api = WXAPIFactory.createWXAPI(LoginActivity.this, null);

                // The app is registered with its id on the new API object before the install check
                // and the request.
                api.registerApp(AppConfig.app_id);
                if (api.isWXAppInstalled() == true) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // state is the fixed text plus a random number from 0 to 9999998, e.g. 4821
                    // gives the prefix followed by "4821".
                    Random random = new SecureRandom();
                    req.state = "wechat_sdk_demo_test_neng" + random.nextInt(9999999);
                    api.sendReq(req);
                } else {
                    Toast.makeText(LoginActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
                }
                // Dismissed in both branches, right after the request is handed to WeChat or the
                // toast is shown.
                discussProgressDialog();
            }
        });

        lltPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, LoginSecActivity.class));
            }
        });
    }

    public void backToLoginActivity() {
        /**
         * 在个人中心fragmeng界面中的点击“登录注册”按钮
         */
        if (MainActivity.mCurrentIndex == "MINE_FRAGMENT") {
            // Restarts only when no login is saved, closing the collected activities before a new
            // MainActivity starts.
            if (!UserInfoUtils.isSharedLogin(this)) {
                ActivityCollectorUtlis.finishAll();
                startActivity(new Intent(this, MainActivity.class));
            }
        }

    }


    /**
     * 登录成功后返回主界面
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer e) {
        // Other Integer events are ignored. On login, every collected activity is closed before
        // MainActivity starts, and this one finishes as well.
        if (e == EventBusType.loginType) {
            ActivityCollectorUtlis.finishAll();
            startActivity(new Intent(this, MainActivity.class));


            finish();
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
