/*
 * Shows a fixed four-step text on how to join the group, take two screenshots, pick them for
 * upload and submit them for review.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * 微信群审核的示例说明：上传哪两张截图、怎样提交（WeixinQunActivity 的"查看示例"）。
 */
public class ExampleActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_example;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("示例");
        TextView tvExampleSteps = findViewById(R.id.tv_example_steps);
        // The steps are one string set in code, separated by double line breaks.
        tvExampleSteps.setText("1. 复制群名称或客服微信号，加入官方微信群。\n\n"
                + "2. 截取两张你在群内的截图，例如群聊页面和群成员页面，要能看到群名称。\n\n"
                + "3. 回到上一页，点击加号从相册选择这两张截图（最多2张），等待上传完成。\n\n"
                + "4. 点击提交，等待审核结果。");
    }
}
