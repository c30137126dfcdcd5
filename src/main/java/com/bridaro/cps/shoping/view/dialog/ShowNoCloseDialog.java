/*
 * Shows a non-cancellable promotional pop-up built from the fragment arguments, where an image
 * loaded by URL is the only control. newInstance attaches the argument Bundle. onCreateView reads
 * that Bundle once, when the view is first inflated, into url, title, mImageUrl, mPopType and
 * urlType. Glide first fetches the image as a Bitmap to measure its aspect ratio, then sizes the
 * ImageView and loads the image into it. Tapping the image uses mPopType, and for type 4 also
 * urlType, to pick a screen to start, then dismisses the dialog.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SystemConfig;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.HomeDialogGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;

public class ShowNoCloseDialog extends BaseDialogFragment implements View.OnClickListener {

    private String url = "";
    private String title="";
    /**
     * Arguments must be set here, before the fragment is shown, because onCreateView reads the
     * keys "url", "intentimageurl", "popType", "urlType" and "title" from getArguments().
     */
    public static ShowNoCloseDialog newInstance(Bundle args) {
            ShowNoCloseDialog fragment = new ShowNoCloseDialog();
            fragment.setArguments(args);
        return fragment;
    }
    String mImageUrl = "";
    /**
     * Chooses the click action. Types 2 and 3 open url in WebSecondActivity only if url is
     * non-empty, and 4 routes by urlType. Type 5 opens WebSecondActivity even with an empty url.
     * Any other value, including the default 0, only dismisses.
     */
    private int mPopType=0;
    private int urlType = 0;
    /**
     * Extra keys the PDD and JD detail screens are started with; the other detail screens receive
     * the id under "id" instead.
     */
    private String INTENT_JD_ITEMID = "intent_jd_itemid";
    private String INTENT_PDD_ITEMID = "intent_pdd_itemid";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Initialised before any size is read, since both the dialog width and the image width are
        // fractions of SystemConfig.getWidth().
        SystemConfig.init(inflater.getContext());
        Bundle valueBundle = getArguments();
        // With cancelling off, back presses and outside touches do nothing. Because the close icon
        // is hidden below, tapping the image is the only way to dismiss.
        setCancelable(false);
        // The view is built only once; if mMainView already exists it is returned as-is and the
        // arguments are not read again.
        if (null == mMainView) {
            //拿到主View
            mMainView = inflater.inflate(R.layout.dialog_update, container, false);
            //设置dialog大小
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 80% of the screen width, e.g. a 1080 px screen gives (int) 864.0 = 864
            // px.
            lp.width = (int) (SystemConfig.getWidth() * .8f);
            lp.y = 0;
            dialogWindow.setAttributes(lp);


            TextView tvTitle = mMainView.findViewById(R.id.tv_title);
            TextView tvContent = mMainView.findViewById(R.id.tv_content);
            RelativeLayout layout=mMainView.findViewById(R.id.layout_collage_hint);
            final ImageView iv_collage_bg = mMainView.findViewById(R.id.iv_collage_bg);
            if(valueBundle!=null){
                // Bundle.getString yields null for a missing key and getInt yields 0, so a missing
                // popType leaves the click doing nothing but dismissing.
                url = valueBundle.getString("url");
                mImageUrl = valueBundle.getString("intentimageurl");
                mPopType = valueBundle.getInt("popType");
                urlType = valueBundle.getInt("urlType");
                title = valueBundle.getString("title");
                // Loading as a Bitmap first gives the real pixel size, which is needed to compute
                // a height that keeps the image's aspect ratio.
                Glide.with(this).load(mImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int imageWidth = (int) (SystemConfig.getWidth() * 0.6f);
                        // Multiplying before dividing keeps precision in integer arithmetic: a
                        // 500x750 bitmap on a 1080 px screen gives width 648 and height
                        // 648*750/500 = 972. A decoded bitmap is expected to have a non-zero
                        // width.
                        int imageHeigth = imageWidth * height / width;

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeigth);
                        layoutParams.gravity = Gravity.CENTER;
                        iv_collage_bg.setLayoutParams(layoutParams);
                        iv_collage_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // This second load puts the image into the view only after its fixed size
                        // and CENTER_CROP have been applied.
                        Glide.with(getContext()).load(mImageUrl).into(iv_collage_bg);
                    }
                });
            }
            iv_collage_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPopType==2){
                        if(!TextUtils.isEmpty(url)){
                            Intent intent=new Intent(getActivity(),WebSecondActivity.class);
                            intent.putExtra("title",title);
                            intent.putExtra("url",url);
                            startActivity(intent);
                        }
                    }
                    if(mPopType==3){
                        if(!TextUtils.isEmpty(url)){
                            Intent intent=new Intent(getActivity(),WebSecondActivity.class);
                            intent.putExtra("title",title);
                            intent.putExtra("url",url);
                            startActivity(intent);
                        }
                    }
                    if(mPopType==4){
                        // Only urlType values 2 through 8 start a screen; any other value matches
                        // no case and the dialog is just dismissed.
                        switch (urlType) {
                            case 2:
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("id", url);
                                intent.putExtra("TYPE", 7);
                                startActivity(intent);
                                break;
                            case 3://tb
                            case 4:
                                //TB
                                Intent intent2 = new Intent(getActivity(), HomeDialogGoodsDetailActivity.class);
                                intent2.putExtra("id", url);
                                intent2.putExtra("urlType", urlType);
                                // isTmall is always 0 from this dialog, and urlType is forwarded
                                // so the detail screen can tell 3 from 4.
                                intent2.putExtra("isTmall", 0);
                                startActivity(intent2);
                                break;
                            case 5:
                            case 6:
                                //PDD
                                Intent intent3 = new Intent(getActivity(), PDDGoodsDetailActivity.class);
                                intent3.putExtra(INTENT_PDD_ITEMID, url);
                                startActivity(intent3);
                                break;

                            case 7:
                            case 8:
                                //JD
                                Intent intent4 = new Intent(getActivity(), JdGoodsDetailActivity.class);
                                intent4.putExtra(INTENT_JD_ITEMID, url);
                                startActivity(intent4);
                                break;
                        }
                    }
                    if(mPopType==5){
                        Intent intent=new Intent(getActivity(),WebSecondActivity.class);
                        intent.putExtra("title",title);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }
                    // This runs after any branch, so the dialog closes even when no screen was
                    // started, e.g. pop type 2 with an empty url.
                    dismiss();
                }
            });

            // Hiding both the close icon and the OK button leaves the image as the only control.
            mMainView.findViewById(R.id.iv_dialog_close).setVisibility(View.GONE);
            mMainView.findViewById(R.id.tv_ok).setVisibility(View.GONE);
            mMainView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return mMainView;
    }

    /**
     * Required by the implemented View.OnClickListener. Clicks are handled by the anonymous
     * listeners set in onCreateView, so this stays empty.
     */
    @Override
    public void onClick(View v) {

    }
}
