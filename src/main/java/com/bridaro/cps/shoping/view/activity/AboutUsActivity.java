/*
 * Shows the about screen: BaseActivity builds the title bar and inflates activity_about_us, then
 * onCreate fills its logo, app name and version, and makes the agreement line open
 * UserProtocolActivity.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.AppUtils;

/**
 * 关于我们：应用图标、名称、版本号和用户协议入口。
 */
public class AboutUsActivity extends BaseActivity {

    private ImageView ivAboutLogo;
    private TextView tvAboutName;
    private TextView tvAboutVersion;
    private TextView tvAboutProtocol;

    @Override
    public int bindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it inflates the layout; before it, the
        // findViewById calls below would return null.
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("关于我们");
        ivAboutLogo = findViewById(R.id.iv_about_logo);
        tvAboutName = findViewById(R.id.tv_about_name);
        tvAboutVersion = findViewById(R.id.tv_about_version);
        tvAboutProtocol = findViewById(R.id.tv_about_protocol);

        ivAboutLogo.setImageResource(R.mipmap.appicon);
        tvAboutName.setText(getString(R.string.app_name));
        tvAboutVersion.setText("版本 " + AppUtils.getVersionName(this));
        tvAboutProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same page the login and register screens open for 用户协议.
                Intent intent = new Intent(AboutUsActivity.this, UserProtocolActivity.class);
                // UserProtocolActivity gets the page title and a page bundled in the app's assets,
                // so the agreement opens without network access.
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(intent);
            }
        });
    }
}
