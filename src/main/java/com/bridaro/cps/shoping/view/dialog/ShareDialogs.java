/*
 * A bottom-anchored share sheet. newInstance keeps the activity and bitmap in static fields and
 * the arguments in the fragment, and onCreateView wires the platform rows. A tap dismisses the
 * sheet and picks a ShareSDK platform. With a bitmap it shares an image, otherwise a web page
 * built from the "content", "title", "shareUrl" and "iconUrl" arguments. For QQ with a bitmap,
 * shareQQ first saves the bitmap to a file, asking for storage permission on API 23 and up, and
 * then calls shareImage. The action listener deletes that file when the share completes, fails or
 * is cancelled.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享dialog弹框
 */

public class ShareDialogs extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Static, so each newInstance call replaces it for every instance; shareQQ uses it for the
     * permission request and for saving the file.
     */
    private static Activity activity = null;
    /**
     * Static as well: the bitmap given to the latest newInstance call decides between the image
     * share and the web share.
     */
    private static Bitmap bitmap;
    /**
     * Filled from getArguments() in onCreateView and read by onClick to build a web share.
     */
    private static Bundle mBundle;
    /**
     * Despite its name, this holds the dismiss listener that onDismiss forwards to.
     */
    private DialogInterface.OnDismissListener mOnClickListener;
    private Context mContext = null;
    private LinearLayout lin_share_qq_qzone;
    /**
     * Path of the bitmap saved by shareQQ. It is attached as the image path and deleted by
     * PlatformActionListeners.
     */
    private String galleryPath;
    /**
     * Keeps the chosen QQ platform so the permission callback, which runs later, can pass it to
     * shareImage.
     */
    private Platform qqPlatform;

    public static ShareDialogs newInstance(Activity act,Bundle bundle,Bitmap mBitmap) {
        activity = act;
        bitmap = mBitmap;
        ShareDialogs commentDialog = new ShareDialogs();
        commentDialog.setArguments(bundle);
        return commentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = inflater.getContext();
        mBundle = getArguments();
        // The window gravity is set only when the view is built; on a reused view it was already
        // applied.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.share_layout_dialog, null, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        // The click listeners are set again on every onCreateView call, including when mMainView
        // is reused.
        mMainView.findViewById(R.id.lin_share_weixin).setOnClickListener(this);
        mMainView.findViewById(R.id.lin_share_pengyouquan).setOnClickListener(this);
        mMainView.findViewById(R.id.lin_share_qq).setOnClickListener(this);
        lin_share_qq_qzone = mMainView.findViewById(R.id.lin_share_qq_qzone);
        lin_share_qq_qzone.setOnClickListener(this);
        lin_share_qq_qzone.setVisibility(View.GONE);
        mMainView.findViewById(R.id.lin_share_weibo).setOnClickListener(this);

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first; the rest of this method keeps running and starts the
        // share.
        dismiss();

        Platform platformWeb = null;
        Platform.ShareParams shareParams = new Platform.ShareParams();
        switch (v.getId()) {
            case R.id.lin_share_pengyouquan:
                // 备注： WechatMoments：微信朋友圈
                platformWeb = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case R.id.lin_share_weixin:
                // 备注： Wechat：微信好友
                platformWeb = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.lin_share_weibo:
                // 备注： SinaWeibo：新浪微博
                platformWeb = ShareSDK.getPlatform(SinaWeibo.NAME);

                break;
            case R.id.lin_share_qq:
                // 备注： QQ：QQ好友
                platformWeb = ShareSDK.getPlatform(QQ.NAME);
                // With a bitmap, QQ takes the file route through shareQQ and returns here. Without
                // one it falls through to the web-page share below.
                if(bitmap!=null){
                    qqPlatform = platformWeb;
                    shareQQ();
                    return;
                }
                break;
            case R.id.lin_share_qq_qzone:
                // 备注： QZone：QQ空间
                platformWeb = ShareSDK.getPlatform(QZone.NAME);
                if(bitmap!=null){
                    qqPlatform = platformWeb;
                    shareQQ();
                    return;
                }
                break;
        }
        // The bitmap takes precedence over the arguments. galleryPath is only set if shareQQ has
        // run before.
        if(bitmap!=null){
            shareParams.setImageData(bitmap);
            if(!TextUtils.isEmpty(galleryPath)){
                shareParams.setImagePath(galleryPath);
            }
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }else if(mBundle!=null){
            shareParams.setText(mBundle.getString("content"));
            shareParams.setTitle(mBundle.getString("title"));
            // shareUrl is used both as the link and as the title link. "content" also serves as
            // the display name below.
            shareParams.setUrl(mBundle.getString("shareUrl"));
            shareParams.setTitleUrl(mBundle.getString("shareUrl"));
            shareParams.setImageUrl(mBundle.getString("iconUrl"));
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setLcDisplayName(mBundle.getString("content"));
            shareParams.setLcUrl(mBundle.getString("shareUrl"));
            shareParams.setLcObjectType("webpage");
        }

        // Each share gets a new listener, which cleans up galleryPath whatever the outcome.
        platformWeb.setPlatformActionListener(new PlatformActionListeners());
        platformWeb.share(shareParams);
        // Posted as soon as the share has started, not when it completes.
        EventBus.getDefault().post(EventBusType.check_share_but);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, and then the caller's listener is told.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }


    class PlatformActionListeners implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // On success the saved image file is deleted, so a saved copy does not stay behind.
            if (!TextUtils.isEmpty(galleryPath)) {
                File file = new File(galleryPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Failures are logged with the platform name and action code before the file is
            // deleted.
            Log.d("onError::", platform.getName() + "    " + i + "      " + throwable.toString());
            if (!TextUtils.isEmpty(galleryPath)) {
                File file = new File(galleryPath);
                if (file.exists()) {
                    file.delete();
                }
            }

        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (!TextUtils.isEmpty(galleryPath)) {
                File file = new File(galleryPath);
                if (file.exists()) {
                    file.delete();
                }
            }

        }
    }

    private  void  shareQQ(){
        // From API 23 storage permission is granted at run time and is requested here. Below that
        // it was granted at install, so the file is saved directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AndPermission.with(activity)
                    .requestCode(1001)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {

                        // requestCode即请求时的唯一标识码
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // Only request 1001 saves and shares. Any other code shows the
                            // permission-denied toast and dismisses.
                            if (requestCode == 1001) {
                                galleryPath = BitmapUtil.saveBmpGallerys(bitmap, "share", activity);
                                shareImage(qqPlatform);
                            } else {
                                ToastUtils.showShort(activity, "权限被拒绝，分享失败！");
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                            // A denied permission ends the share with a toast; nothing is saved.
                            ToastUtils.showShort(activity, "权限被拒绝，分享失败！");
                            dismiss();
                        }

                    })
                    .start();
        }else {
            galleryPath = BitmapUtil.saveBmpGallerys(bitmap, "share", activity);
            shareImage(qqPlatform);
        }
    }

    private void shareImage(Platform platform) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // This is the same image setup as the bitmap branch of onClick, with galleryPath now
        // filled by shareQQ.
        shareParams.setImageData(bitmap);
        if(!TextUtils.isEmpty(galleryPath)){
            shareParams.setImagePath(galleryPath);
        }
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(new PlatformActionListeners());
        platform.share(shareParams);
        // The same event onClick posts, so callers see one event per share, whichever route it
        // took.
        EventBus.getDefault().post(EventBusType.check_share_but);
    }

}
