/*
 * Dialog that inflates dialog_searchsec and binds a search-text view, three option rows and a
 * close icon in onCreate. Nothing is wired to a listener here, so the caller must attach click
 * handling to every view, including dismissing through the close icon. The getters return null
 * until the dialog has been created, for example by show().
 */
package com.bridaro.cps.shoping.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

public class SearchSecDialog extends Dialog {
    private TextView tv_search_content;
    private LinearLayout llt_sarchsec_taobao;
    private LinearLayout llt_sarchsec_jd;
    private LinearLayout llt_sarchsec_pdd;
    private ImageView iv_dialog_close;
    /**
     * With no theme given, the search_dialog style is used.
     */
    public SearchSecDialog(@NonNull Context context) {
        super(context, R.style.search_dialog);
    }

    public SearchSecDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SearchSecDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_searchsec);
        tv_search_content = findViewById(R.id.tv_search_content);
        llt_sarchsec_taobao = findViewById(R.id.llt_sarchsec_taobao);
        llt_sarchsec_jd = findViewById(R.id.llt_sarchsec_jd);
        llt_sarchsec_pdd =findViewById(R.id.llt_sarchsec_pdd);
        // Unlike the customer-service dialog, this close icon gets no listener here and is
        // returned by getIv_dialog_close.
        iv_dialog_close= findViewById(R.id.iv_dialog_close);
    }

    public TextView getTv_search_content() {
        return tv_search_content;
    }

    public LinearLayout getLlt_sarchsec_taobao() {
        return llt_sarchsec_taobao;
    }

    public LinearLayout getLlt_sarchsec_jd() {
        return llt_sarchsec_jd;
    }

    public LinearLayout getLlt_sarchsec_pdd() {
        return llt_sarchsec_pdd;
    }

    public ImageView getIv_dialog_close() {
        return iv_dialog_close;
    }
}
