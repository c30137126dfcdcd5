/*
 * Shows the service QR code and WeChat id. On request it opens a dialog whose three actions copy
 * the id, save the QR code to the gallery or launch WeChat. onCreate fills the fixed views from
 * SERVICE_WEIXIN and the bundled QR image. showServiceDialog() builds a new dialog on each tap and
 * attaches the handlers after show(). The screen and the dialog read the same constant and the
 * same image resource.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.custom.HomeCustomerServiceDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 客服中心：客服微信二维码和微信号；"联系客服"打开 HomeCustomerServiceDialog，在里面复制微信号、
 * 把二维码存进相册或打开微信。
 */
public class CustomerCenterActivity extends BaseActivity {

    /**
     * The after-sales WeChat id the order list also names.
     */
    private static final String SERVICE_WEIXIN = "wx_service01";

    private ImageView ivCustomerQrcode;
    private TextView tvCustomerWeixin;
    private TextView tvCustomerContact;

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("客服中心");
        ivCustomerQrcode = findViewById(R.id.iv_customer_qrcode);
        tvCustomerWeixin = findViewById(R.id.tv_customer_weixin);
        tvCustomerContact = findViewById(R.id.tv_customer_contact);

        // This is the same resource the save action decodes, so the saved picture matches what is
        // on screen.
        ivCustomerQrcode.setImageResource(R.mipmap.home_kefu_ivcode);
        tvCustomerWeixin.setText("客服微信：" + SERVICE_WEIXIN);
        tvCustomerContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceDialog();
            }
        });
    }

    private void showServiceDialog() {
        // A new dialog is made on each tap, so handlers from an earlier dialog are never reused.
        final HomeCustomerServiceDialog dialog = new HomeCustomerServiceDialog(this);
        // The dialog's views exist once it has been shown.
        dialog.show();
        dialog.getTv_copy_weixin().setText("复制微信号：" + SERVICE_WEIXIN);
        dialog.getTv_copy_weixin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the android.content ClipboardManager, whose setText takes the plain id.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(SERVICE_WEIXIN);
                ToastUtils.showShort(CustomerCenterActivity.this, "复制成功");
            }
        });
        dialog.getLlt_save_ivcode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // decodeResource returns null when the resource cannot be decoded, and that case
                // is reported as a failed save.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_kefu_ivcode);
                if (bitmap == null) {
                    ToastUtils.showShort(CustomerCenterActivity.this, "保存失败");
                    return;
                }
                // The file name carries the current time in milliseconds, so repeated saves get
                // different names; the success toast follows the call directly.
                BitmapUtil.saveBmpGallery(bitmap, "kefu_" + System.currentTimeMillis(), CustomerCenterActivity.this);
                ToastUtils.showShort(CustomerCenterActivity.this, "保存成功");
            }
        });
        dialog.getLlt_goto_weixin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the register dialog: the dialog stays open when WeChat is missing.
                IWXAPI api = WXAPIFactory.createWXAPI(CustomerCenterActivity.this, AppConfig.app_id);
                api.registerApp(AppConfig.app_id);
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort(CustomerCenterActivity.this, "您还未安装微信客户端！");
                } else {
                    api.openWXApp();
                    // The dialog is dismissed only after WeChat has been launched.
                    dialog.dismiss();
                }
            }
        });
    }
}
