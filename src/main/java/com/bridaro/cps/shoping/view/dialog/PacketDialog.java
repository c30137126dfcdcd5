/*
 * A full-screen dialog that plays an entrance animation on its award layout. Tapping the open
 * image spins it. One second later the optional OnCloseListener gets the money TextView, the spin
 * stops and the result layout replaces the animation layout. Another button dismisses the dialog
 * and opens WebSecondActivity at a fixed API path. The two close buttons only dismiss. The setters
 * store text and return this, so calls can be chained before show().
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.custom.AwardRotateAnimation;

/**
 * 自定义对话框
 */
public class PacketDialog extends Dialog implements View.OnClickListener {

    ImageView mGroupAwardClose;
    ImageView mGroupAwardCloseSecond;
    ImageView mOpengroupaward;
    TextView chai_hongbao;
    RelativeLayout awardAnimationLayout;
    RelativeLayout mFrameLayout;
    TextView mMoneyTextView;
    private String title;
    private String positiveName;
    private String negativeName;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private EditText nameEditext;
    private Context mContext;
    private String content;
    /**
     * Only the four-argument constructor sets this. When it is null, the open sequence runs
     * without a callback.
     */
    private OnCloseListener listener;


    public PacketDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PacketDialog(Context context, String content) {
        // Uses the app's R.style.dialog theme rather than the default dialog theme.
        super(context, R.style.dialog);
        mContext = context;
        this.content = content;
    }

    public PacketDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public PacketDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener=listener;
    }

    protected PacketDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Takes a String, so it is an overload next to Dialog's setTitle(CharSequence) rather than a
     * replacement for it. A String argument selects this version, which returns the dialog for
     * chaining.
     */
    public PacketDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PacketDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public PacketDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_second);
        // Taps outside the content no longer close it. The buttons and the back key still can.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Forces the window to fill the screen. It runs inside onCreate, after setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        mGroupAwardClose = findViewById(R.id.group_award_close);

        mGroupAwardCloseSecond = findViewById(R.id.group_award_close_second);

        mOpengroupaward = findViewById(R.id.open_group_award);

        chai_hongbao = findViewById(R.id.chai_hongbao);

        awardAnimationLayout = findViewById(R.id.award_animation_layout);

        // 加载动画渲染对象
        Animation animationLayout = AnimationUtils.loadAnimation(getContext(), R.anim.award_anima);
        // 对控件开启动画
        awardAnimationLayout.setAnimation(animationLayout);

        mFrameLayout = findViewById(R.id.get_packer_number);
        mMoneyTextView = findViewById(R.id.get_money);

        mGroupAwardClose.setOnClickListener(this);
        mOpengroupaward.setOnClickListener(this);
        mGroupAwardCloseSecond.setOnClickListener(this);
        chai_hongbao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The dialog is dismissed first, then WebSecondActivity is started from the stored
            // context.
            case  R.id.chai_hongbao:
                dismiss();
                Intent intent = new Intent(mContext, WebSecondActivity.class);
                String baseUrl = com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL;
                // The "${userId}" text is a plain part of this Java string. Nothing here
                // substitutes it, so it reaches WebSecondActivity unchanged.
                String url = baseUrl + "api/platform/toMillionFirstOrder?isAppEnter=1&activityId=5&userId=${userId}";
                intent.putExtra("url", url);
                mContext.startActivity(intent);


                break;

            case R.id.group_award_close:
                dismiss();
                break;

            case  R.id.group_award_close_second:
                dismiss();
                break;
            case  R.id.open_group_award:

                AwardRotateAnimation mRotateAnimation = new AwardRotateAnimation();
                // A repeat count of -1 equals Animation.INFINITE. The spin goes on until
                // clearAnimation() in the delayed task below.
                mRotateAnimation.setRepeatCount(-1);

                mOpengroupaward.startAnimation(mRotateAnimation);

                // 延时执行下面的任务，1 秒后
                    /**
                     * Postpone running of the specified Runnable for delayMillis
                     * mills from now in processes message loop.
                     */
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //设置了监听时，回调结果
                            if (listener != null) {
                                // The listener runs before the result layout is made visible, so
                                // it can fill the money view before the user sees it.
                                PacketDialog.this.setOnClick();
                            }

                            mOpengroupaward.clearAnimation();

                            // This swaps the panels: the result frame appears and the animation
                            // layout is removed from the layout entirely.
                            mFrameLayout.setVisibility(View.VISIBLE);

                            awardAnimationLayout.setVisibility(View.GONE);

                        }
                    }, 1000);
                break;



        }
    }

    /**
     * Callback for the open sequence. The only call shown passes this dialog, true and the money
     * TextView.
     */
    public interface OnCloseListener {

        void onClick(Dialog dialog, boolean confirm, TextView moneyView);
    }


    /**
     * Needs a non-null listener. The delayed task in onClick checks for one before calling this.
     */
    public void setOnClick() {
        listener.onClick(this, true, mMoneyTextView);
    }
}
