/*
 * A full-screen dialog showing a WeChat number and an image, from text and an optional image URL
 * passed to the constructor. initView fills the views. The image loads asynchronously with Glide,
 * or is decoded at once from a bundled resource when no URL is given. mBitmap is shared between
 * that loading and the save button: saving does nothing until a bitmap is present. The other
 * buttons copy the number, open the WeChat app or dismiss the dialog.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class RegisteredSuccessfullyDialog extends Dialog implements View.OnClickListener {


    /**
     * On Android 6.0 and later, the save path casts this to Activity, so the dialog must be built
     * with an Activity there.
     */
    private Context mContext;
    private ImageView dialogClose;
    private String content;
    private String avatarUrl;
    private TextView WeChatNumber;
    private ImageView WeChatAvatar;
    private TextView copyWeChat;
    private LinearLayout openWeChat;
    /**
     * Stays null until the Glide callback delivers the image, when a URL was given.
     */
    private Bitmap mBitmap;
    private LinearLayout saveCode;


    public RegisteredSuccessfullyDialog(Context context, int themeResId, String content, String avatarUrl) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_successfully_dialog);
        // Outside taps do not dismiss it. The close button, a successful WeChat launch and the
        // back key can.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WeChatAvatar = findViewById(R.id.WeChatAvatar);
        WeChatNumber = findViewById(R.id.WeChatNumber);
        copyWeChat = findViewById(R.id.copyWeChat);
        saveCode = findViewById(R.id.saveCode);
        openWeChat = findViewById(R.id.openWeChat);
        dialogClose = findViewById(R.id.dialogClose);

        // With empty content, the layout's own text for the number view stays as it is.
        if (!TextUtils.isEmpty(content)) {
            WeChatNumber.setText(content);

        }
        if (!TextUtils.isEmpty(avatarUrl)) {

            // asBitmap() makes Glide deliver a Bitmap. It is kept for saving and shown in the
            // image view.
            Glide.with(mContext).load(avatarUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    mBitmap = resource;
                    WeChatAvatar.setImageBitmap(resource);

                }


            });
        } else {
            // The bundled image is decoded at once, so in this branch the save button works
            // immediately.
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.home_kefu_ivcode, null);
            WeChatAvatar.setImageBitmap(mBitmap);
        }


        copyWeChat.setOnClickListener(RegisteredSuccessfullyDialog.this);
        saveCode.setOnClickListener(RegisteredSuccessfullyDialog.this);
        openWeChat.setOnClickListener(RegisteredSuccessfullyDialog.this);
        dialogClose.setOnClickListener(RegisteredSuccessfullyDialog.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copyWeChat:

                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The number is copied only when cached user info exists. Otherwise the tap does
                // nothing and shows no toast.
                if (CacheInfo.getUserInfoFromCache(mContext) != null) {
                    cm.setText("" + WeChatNumber.getText().toString());
                    ToastUtils.showShort(mContext, "复制成功！");


                }
                break;


            //打开微信
            case R.id.openWeChat:

                // The API object is created and registered with the app id before the install
                // check. If WeChat is missing, a toast appears and the dialog stays open.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConfig.app_id);
                api.registerApp(AppConfig.app_id);
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort(mContext, "您还未安装微信客户端！");
                } else {
                    api.openWXApp();
                    this.dismiss();
                }
                break;

            //保存图片
            case R.id.saveCode:

                // A tap while the bitmap is still loading does nothing.
                if (mBitmap != null) {
                    // 适配Android 6.0 不需要动态权限的情况保存图片
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        AndPermission.with((Activity) mContext)
                                .requestCode(1001)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                // 监听结果。
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                        // The request code is compared with the 1001 set above.
                                        // Any other code is reported as a denial.
                                        if (requestCode == 1001) {
                                            // The file name is the current time in milliseconds,
                                            // so saves made in different milliseconds get
                                            // different names.
                                            BitmapUtil.saveBmpGallery(mBitmap, "" + System.currentTimeMillis(), mContext);
                                            ToastUtils.showShort(mContext, "保存成功！");

                                        } else {
                                            ToastUtils.showShort(mContext, "权限被拒绝，保存失败！");
                                        }
                                    }

                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                        ToastUtils.showShort(mContext, "权限被拒绝，保存失败！");

                                    }
                                })
                                .start();

                    } else {

                        BitmapUtil.saveBmpGallery(mBitmap, "" + System.currentTimeMillis(), mContext);
                        ToastUtils.showShort(mContext, "保存成功！");

                    }


                }


                break;

            case R.id.dialogClose:
                this.dismiss();
                break;


            default:
                break;
        }
    }
}
