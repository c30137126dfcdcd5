/*
 * Hosts one earnings-record fragment chosen by the int extra "id", and sets the toolbar title to
 * match. The fragment is added only when no fragment with the record tag exists yet.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.fragment.BillDetailFragment;
import com.bridaro.cps.shoping.view.fragment.WithdrawFragment;

/**
 * 收益记录（我的收益页打开）：extra "id" 0 是提现记录（WithdrawFragment），1 是收益明细
 * （BillDetailFragment）。
 */
public class RecordActivity extends BaseActivity {

    /**
     * Tag that lets onCreate find a fragment the manager has already restored.
     */
    private static final String RECORD_FRAGMENT = "record_fragment";

    @Override
    public int bindLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra("id", 0);
        getToolbarTitle().setText(id == 1 ? "收益明细" : "提现记录");
        // After a recreation the fragment manager restores the page itself.
        if (getSupportFragmentManager().findFragmentByTag(RECORD_FRAGMENT) == null) {
            // Any value other than 1, including a missing extra (default 0), picks the withdrawal
            // records.
            Fragment fragment = id == 1 ? new BillDetailFragment() : new WithdrawFragment();
            addFragment(R.id.fl_record_container, fragment, RECORD_FRAGMENT);
        }
    }
}
