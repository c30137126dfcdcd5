/*
 * Dialog that assembles two paragraphs of fixed text, each embedding clickable 《隐私政策》 and 《用户协议》
 * links. onCreate inflates the layout, finds the four TextViews, then builds tv_top and tv_bottom
 * piece by piece. Each piece is appended in a fixed order. The link pieces carry MyClickableSpan
 * or MyClickableSpanSecond, and both span types receive this dialog and its context. The agree and
 * disagree views get no listeners here; callers reach them through the getters.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.MyClickableSpan;
import com.bridaro.cps.shoping.utils.MyClickableSpanSecond;

public class AgreementHomeDialog  extends Dialog {

    private TextView tv_top;

    private TextView tv_agreement;

    private TextView tv_unagreement;

    /**
     * Kept only to hand to the clickable spans created in the init methods.
     */
    private Context thiscontext;

    private TextView tv_bottom;

    public AgreementHomeDialog(@NonNull Context context) {
        super(context);
        this.thiscontext = context;
    }

    public AgreementHomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.thiscontext = context;
    }

    protected AgreementHomeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.thiscontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreementhome);
        tv_top = findViewById(R.id.tv_top);
        tv_bottom = findViewById(R.id.tv_bottom);

        tv_agreement = findViewById(R.id.tv_agreement);
        tv_unagreement = findViewById(R.id.tv_unagreement);

        // initFirstTv has to run first because it calls setText, which replaces tv_top's content;
        // every later step appends. The final order is intro, privacy link, "及", agreement link,
        // closing sentence.
        initFirstTv();

        String str_third = "及";
        SpannableString spannableStringthird = new SpannableString(str_third);
        tv_top.append(spannableStringthird);
        initFourTv();
        String str_five = "，尽力保护您的 个人信息安全，特向您说明如下：";
        SpannableString spannableStringfive = new SpannableString(str_five);
        tv_top.append(spannableStringfive);

        initBottom();

        initEvent();
    }

    /**
     * Returns null until onCreate has run, so callers should attach handlers after the dialog is
     * shown.
     */
    public TextView getTv_unagreement() {
        return tv_unagreement;
    }

    public TextView getTv_agreement() {
        return tv_agreement;
    }

    private void initEvent(){

    }

    private void initFirstTv(){
        String str_first = "亲爱的用户，感谢您一直以来对星光优选的信任！我们根据最新的法律法规、监管政策要求，特意更新了";
        String str_second = "《隐私政策》";
        SpannableString ss = new SpannableString(str_second);
        MyClickableSpan clickSpan = new MyClickableSpan(thiscontext, str_second, this);
        // The span covers indices 0 to length, all six characters of 《隐私政策》; text appended
        // afterwards is a separate span-free piece.
        ss.setSpan(clickSpan, 0, str_second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_top.setText(str_first);
        tv_top.append(ss);
        // LinkMovementMethod is what routes touches to ClickableSpans; without it the link text
        // shows but taps do nothing.
        tv_top.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initFourTv(){
        String str_four = "《用户协议》";
        SpannableString ss = new SpannableString(str_four);
        MyClickableSpanSecond clickSpan = new MyClickableSpanSecond(thiscontext, str_four, this);
        ss.setSpan(clickSpan, 0, str_four.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_top.append(ss);
        tv_top.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds tv_bottom the same way as tv_top. setText resets the view, and the privacy link and
     * "及" are then appended. initBottomSec appends the agreement link last.
     */
    private void initBottom(){
        String str_first = "点击同意即表示已阅读 ";
        String str_second = "《隐私政策》";

        SpannableString ss = new SpannableString(str_second);
        MyClickableSpan clickSpan = new MyClickableSpan(thiscontext, str_second, this);
        ss.setSpan(clickSpan, 0, str_second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_bottom.setText(str_first);
        tv_bottom.append(ss);
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());

        String str_third = "及";
        SpannableString spannableStringthird = new SpannableString(str_third);
        tv_bottom.append(spannableStringthird);

        initBottomSec();
    }

    private void initBottomSec(){
        String str_four = "《用户协议》";
        SpannableString ss = new SpannableString(str_four);
        MyClickableSpanSecond clickSpan = new MyClickableSpanSecond(thiscontext, str_four, this);
        ss.setSpan(clickSpan, 0, str_four.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_bottom.append(ss);
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
