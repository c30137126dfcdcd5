package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;

/**
 * 客服中心：客服微信二维码和微信号，可复制微信号、把二维码存进相册。
 */
public class CustomerCenterActivity extends BaseActivity {

    /**
     * The after-sales WeChat id the order list also names.
     */
    private static final String SERVICE_WEIXIN = "wx_service01";

    private ImageView ivCustomerQrcode;
    private TextView tvCustomerWeixin;
    private TextView tvCustomerCopy;
    private TextView tvCustomerSave;

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("客服中心");
        ivCustomerQrcode = (ImageView) findViewById(R.id.iv_customer_qrcode);
        tvCustomerWeixin = (TextView) findViewById(R.id.tv_customer_weixin);
        tvCustomerCopy = (TextView) findViewById(R.id.tv_customer_copy);
        tvCustomerSave = (TextView) findViewById(R.id.tv_customer_save);

        ivCustomerQrcode.setImageResource(R.mipmap.home_kefu_ivcode);
        tvCustomerWeixin.setText("客服微信：" + SERVICE_WEIXIN);
        tvCustomerCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(SERVICE_WEIXIN);
                ToastUtils.showShort(CustomerCenterActivity.this, "复制成功");
            }
        });
        tvCustomerSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_kefu_ivcode);
                if (bitmap == null) {
                    ToastUtils.showShort(CustomerCenterActivity.this, "保存失败");
                    return;
                }
                BitmapUtil.saveBmpGallery(bitmap, "kefu_" + System.currentTimeMillis(), CustomerCenterActivity.this);
                ToastUtils.showShort(CustomerCenterActivity.this, "保存成功");
            }
        });
    }
}
