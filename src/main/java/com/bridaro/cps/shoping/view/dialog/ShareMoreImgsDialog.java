/*
 * Plain Dialog that shows the dialog_sharemoreimgs layout full screen over a transparent window
 * and exposes its share rows through getters, so the caller attaches its own click handlers. The
 * rows are looked up in onCreate, so the getters return null until the dialog has been created,
 * for example by show().
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridaro.cps.shoping.R;

public class ShareMoreImgsDialog extends Dialog {
    private LinearLayout lin_share_weixin, lin_share_pengyouquan, lin_share_qq, lin_share_qq_qzone, lin_share_weibo;

    /**
     * Set only by the one-argument constructor; the other two constructors leave it null.
     */
    private Context mContext;

    public ShareMoreImgsDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ShareMoreImgsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareMoreImgsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private static Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharemoreimgs);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // MATCH_PARENT both ways, with the transparent background above, lets the layout fill the
        // whole window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lin_share_weixin = findViewById(R.id.lin_share_weixin);
        lin_share_pengyouquan = findViewById(R.id.lin_share_pengyouquan);
        lin_share_qq = findViewById(R.id.lin_share_qq);
        lin_share_qq_qzone = findViewById(R.id.lin_share_qq_qzone);
        lin_share_weibo = findViewById(R.id.lin_share_weibo);
        // The QQ Zone row is hidden and has no getter, so callers cannot attach a handler to it.
        lin_share_qq_qzone.setVisibility(View.GONE);
    }

    public LinearLayout getLin_share_weixin() {
        return lin_share_weixin;
    }

    public LinearLayout getLin_share_pengyouquan() {
        return lin_share_pengyouquan;
    }

    public LinearLayout getLin_share_qq() {
        return lin_share_qq;
    }

    public LinearLayout getLin_share_weibo() {
        return lin_share_weibo;
    }
}
