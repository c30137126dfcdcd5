/*
 * Displays the account number, real name and ID number passed in as intent extras, each after a
 * fixed label, and closes when the confirm button is tapped.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * 支付宝账户信息确认页：绑定时服务器回 code 2，说明已有关联账户，这里显示它的账号、姓名和身份证号
 * （extras "bankAccount"、"accountName"、"idNumber"）。确定后关闭。
 */
public class ConfirmZhifuActivity extends BaseActivity {

    private TextView tvConfirmAccount;
    private TextView tvConfirmName;
    private TextView tvConfirmIdnumber;
    private TextView tvConfirmOk;

    @Override
    public int bindLayout() {
        return R.layout.activity_confirm_zhifu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("支付宝账户信息");
        tvConfirmAccount = findViewById(R.id.tv_confirm_account);
        tvConfirmName = findViewById(R.id.tv_confirm_name);
        tvConfirmIdnumber = findViewById(R.id.tv_confirm_idnumber);
        tvConfirmOk = findViewById(R.id.tv_confirm_ok);

        // A missing extra shows the label with nothing after it, through text(), instead of the
        // word "null".
        tvConfirmAccount.setText("支付宝账号：" + text(getIntent().getStringExtra("bankAccount")));
        tvConfirmName.setText("真实姓名：" + text(getIntent().getStringExtra("accountName")));
        tvConfirmIdnumber.setText("身份证号：" + text(getIntent().getStringExtra("idNumber")));
        tvConfirmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned to the caller; the screen just closes.
                finish();
            }
        });
    }

    private String text(String value) {
        return value == null ? "" : value;
    }
}
