/*
 * Lets the user pick a year and month on two cyclic wheels and returns the pick as a "YYYY-MM"
 * string. initView sets the wheel ranges, 2010 to 2050 and 01 to 12, and places both wheels on the
 * current month. initEvent then keeps tv_date in step with both wheels. On confirm it rejects a
 * month later than the current one, or else finishes with result code 3, the label text as
 * "result" and the caller's "position" extra sent back.
 */
package com.bridaro.cps.shoping.view.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SystemBarTintManager;
import com.bridaro.cps.shoping.utils.wheelview.NumericWheelAdapter;
import com.bridaro.cps.shoping.utils.wheelview.OnWheelChangedListener;
import com.bridaro.cps.shoping.utils.wheelview.WheelView;

import java.util.Calendar;

public class SelectDateActivity extends BaseActivity {

    @Bind(R.id.wl_year)
    WheelView wl_year;
    @Bind(R.id.wl_month)
    WheelView wl_month;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.llt_select_date)
    LinearLayout lltSelectDate;
    @Bind(R.id.llt_back)
    LinearLayout lltBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_date;
    }

    private void initView() {
        Calendar c = Calendar.getInstance();

        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1

        wl_year = findViewById(R.id.wl_year);
        wl_month = findViewById(R.id.wl_month);
        // The label is set here directly because the wheel listeners are only added later, in
        // initEvent. For March 2024 it shows "2024-03", with the year wheel at index 14 and the
        // month wheel at index 2.
        tv_date.setText(curYear + "-" + (curMonth < 10 ? "0" + curMonth : "" + curMonth));

        // Wheel index maps to value by a fixed offset: year = index + 2010 and month = index + 1.
        // The listeners and the confirm check below use these same offsets.
        NumericWheelAdapter numericWheelAdapterStart1 = new NumericWheelAdapter(this, 2010, 2050);
        numericWheelAdapterStart1.setLabel("");
        wl_year.setViewAdapter(numericWheelAdapterStart1);
        numericWheelAdapterStart1.setTextColor(R.color.black);
        numericWheelAdapterStart1.setTextSize(20);
        wl_year.setCyclic(true);
        NumericWheelAdapter numericWheelAdapterStart2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapterStart2.setLabel("");
        wl_month.setViewAdapter(numericWheelAdapterStart2);
        numericWheelAdapterStart2.setTextColor(R.color.black);
        numericWheelAdapterStart2.setTextSize(20);
        wl_month.setCyclic(true);
        wl_year.setCurrentItem(curYear - 2010);
        wl_month.setCurrentItem(curMonth - 1);

    }


    private void initData() {

    }

    private void initEvent() {
        lltBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateActivity.this.finish();
            }
        });
        wl_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Builds the label from both wheels' current items rather than from newValue, so
                // the year and month listeners share one body; year index 15 with month index 8
                // gives "2025-09".
                String mon = "";
                if (wl_month.getCurrentItem() + 1 < 10) {
                    mon = "0" + (wl_month.getCurrentItem() + 1);
                } else {
                    mon = "" + (wl_month.getCurrentItem() + 1);
                }
                tv_date.setText(wl_year.getCurrentItem() + 2010 + "-" + mon);
            }
        });
        wl_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String mon = "";
                if (wl_month.getCurrentItem() + 1 < 10) {
                    mon = "0" + (wl_month.getCurrentItem() + 1);
                } else {
                    mon = "" + (wl_month.getCurrentItem() + 1);
                }
                tv_date.setText(wl_year.getCurrentItem() + 2010 + "-" + mon);
            }
        });

        lltSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is read on each tap. If today is in May 2024, 2025-01 fails the
                // year test and 2024-06 fails the month test, while 2024-05 and 2023-12 are
                // accepted.
                Calendar c = Calendar.getInstance();
                int curYear = c.get(Calendar.YEAR);
                int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
                if (wl_year.getCurrentItem() + 2010 > curYear) {
                    Toast.makeText(SelectDateActivity.this, "选择日期过大", Toast.LENGTH_SHORT).show();
                } else if (wl_year.getCurrentItem() + 2010 == curYear && wl_month.getCurrentItem() + 1 > curMonth) {
                    Toast.makeText(SelectDateActivity.this, "选择日期过大", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", tv_date.getText().toString());
                    // "position" defaults to 0 when the caller sent none; the picked value goes
                    // back in "result" under result code 3.
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    setResult(3, intent);
                    SelectDateActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void setTranslucentStatus() {

        // The translucent status flag is applied only on API 19 or later, matching the target of
        // setTranslucentStatus(boolean); tinting is switched off before the tint colour is set.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(false);
        tintManager.setStatusBarTintResource(R.color.colorAccent);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status bit and keeps the other window flags; the
        // change takes effect once the attributes are written back with setAttributes.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
