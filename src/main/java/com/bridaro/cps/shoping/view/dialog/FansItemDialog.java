/*
 * Shows one fan's details as a card in a dialog. onCreate inflates the layout, stores its views in
 * fields and wires the close and copy rows. The caller fills the card through the getters, which
 * return null until onCreate has run on the first show(). The copy row puts the trimmed text of
 * the WeChat-id view on the clipboard, so that view has to be filled by the caller for copying to
 * do anything.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridaro.cps.shoping.R;

public class FansItemDialog extends Dialog {


    private ImageView iv_headpic;
    private TextView tv_nickname;
    private TextView tv_vip;
    private TextView tv_recommendCode;
    private TextView tv_weChatId;
    private TextView tv_fanNums;
    private TextView tv_estimatedUpperMoon;
    private TextView tv_estimatedAccumulation;
    private TextView tv_createTime;
    private ImageView iv_copy;
    private LinearLayout llt_copy;
    /**
     * Kept so the copy listener can reach the clipboard service and show a toast after the
     * constructor has returned.
     */
    private Context context;
    private ImageView iv_vip;
    private TextView tv_weChatId_des;



    public FansItemDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public FansItemDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected FansItemDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default window background, so only the area drawn by the layout is visible
        // around the card.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_fans_item);
       // The close row is kept in a local, because nothing after this method needs it.
       LinearLayout llt_close = findViewById(R.id.llt_close);
       this.iv_headpic = findViewById(R.id.iv_headpic);
        this.tv_nickname = findViewById(R.id.tv_nickname);
        this.tv_vip = findViewById(R.id.tv_vip);
        this.tv_recommendCode = findViewById(R.id.tv_recommendCode);
        this.tv_weChatId = findViewById(R.id.tv_weChatId);
        this.tv_fanNums = findViewById(R.id.tv_fanNums);
        this.tv_estimatedUpperMoon = findViewById(R.id.tv_estimatedUpperMoon);
        this.tv_estimatedAccumulation = findViewById(R.id.tv_estimatedAccumulation);
        this.tv_createTime = findViewById(R.id.tv_createTime);
        this.iv_copy = findViewById(R.id.iv_copy);
        this.llt_copy = findViewById(R.id.llt_copy);
        this.iv_vip = findViewById(R.id.iv_vip);
        this.tv_weChatId_des = findViewById(R.id.tv_weChatId_des);
        llt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        llt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copying happens only when the trimmed text is non-empty. For example, "   "
                // copies nothing and shows no toast.
                if(!TextUtils.isEmpty(tv_weChatId.getText().toString().trim())){
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The trimmed text is what gets copied, so " abc " lands on the clipboard as
                    // "abc".
                    cm.setText(tv_weChatId.getText().toString().trim());
                    Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Like every getter below, this returns null if it is called before the dialog has been shown
     * and onCreate has run.
     */
    public ImageView getIv_headpic() {
        return iv_headpic;
    }

    public ImageView getIv_vip() {
        return iv_vip;
    }

    public TextView getTv_nickname() {
        return tv_nickname;
    }

    public TextView getTv_vip() {
        return tv_vip;
    }

    public TextView getTv_recommendCode() {
        return tv_recommendCode;
    }

    public TextView getTv_weChatId() {
        return tv_weChatId;
    }

    public TextView getTv_fanNums() {
        return tv_fanNums;
    }

    public TextView getTv_estimatedUpperMoon() {
        return tv_estimatedUpperMoon;
    }

    public TextView getTv_estimatedAccumulation() {
        return tv_estimatedAccumulation;
    }

    public TextView getTv_createTime() {
        return tv_createTime;
    }

    public ImageView getIv_copy() {
        return iv_copy;
    }

    public TextView getTv_weChatId_des() {
        return tv_weChatId_des;
    }
}
