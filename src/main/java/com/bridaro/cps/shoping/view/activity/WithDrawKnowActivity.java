/*
 * Shows fixed withdrawal rules as one block of text under a fixed toolbar title; nothing is
 * fetched or checked here.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * 提现须知：提现页的规则说明（余额满 1 元、整数金额、先绑定支付宝、不能超过余额）。
 */
public class WithDrawKnowActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_with_draw_know;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("提现须知");
        TextView tvWithdrawKnow = findViewById(R.id.tv_withdraw_know);
        // The rules are literal text, so the limits shown do not follow any checks made on the
        // withdrawal screen.
        tvWithdrawKnow.setText("1. 提现前请先绑定支付宝提现账户，提现金额将转入该账户。\n\n"
                + "2. 可提现余额满 1 元即可申请提现，提现金额须为大于等于 1 的整数，且不能超过可提现余额。\n\n"
                + "3. 提交申请后请耐心等待审核，审核通过后款项转入绑定的支付宝账户。\n\n"
                + "4. 提现记录可在\"我的收益\"中查看。");
    }
}
