/*
 * ImageView that the user can drag around its parent, kept inside the screen width and the screen
 * height minus the status bar. A tap, meaning a release with no move over 3 px, opens a
 * PacketDialog. Confirming that dialog starts two chained requests on io threads, observed on the
 * main thread. The first fetches an activity result and writes its reward into the dialog's money
 * text. The second, started from the first's success, claims the prize. mMoneySecond and
 * mCanGetPacke carry state between the dialog callback and the two observers.
 */
package com.bridaro.cps.shoping.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ActivityEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntitySecond;
import com.bridaro.cps.shoping.model.entity.UiUtil;
import com.bridaro.cps.shoping.model.http.BaseObserverSecond;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.dialog.PacketDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreeView extends ImageView {
    /**
     * True once the current gesture has moved past the threshold, and left true after ACTION_UP
     * until the next ACTION_DOWN.
     */
    private boolean isDrag = false;
    private float downX, downY;
    private int width, height, maxWidth, maxHeight;
    TextView mMoneySecond;
    String mRewardString = null;
    String mMsg;
    /**
     * Cleared after the first successful activity result, so only that first reward is written
     * into the dialog text.
     */
    Boolean mCanGetPacke = true;
    private Context context;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size and drag bounds are refreshed on every measure pass and then read by the
        // ACTION_MOVE clamping.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = UiUtil.getMaxWidth(context);
        maxHeight = UiUtil.getMaxHeight(context) - getStatusBarHeight();
    }

    //获取status的高度
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    //获取导航栏的高度
    public int getNavigationBarHeight() {
        int rid;
        int resourceId = 0;
        rid = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The superclass still sees every event for its own pressed and click handling, but its
        // return value is ignored in favour of flag.
        super.onTouchEvent(event);
        boolean flag = true;
        // A disabled view returns false for every event, so the gesture is not consumed here.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    // These are view-local coordinates of the grab point. They stay fixed for the
                    // whole gesture because the view itself moves under the finger.
                    downX = event.getX();
                    downY = event.getY();
                    Log.d("movemovemove", "--0000000---");
                    flag = true;

                    break;

                case MotionEvent.ACTION_UP:
                    Log.d("movemovemove", "--00000upp---");
                    // isDrag is set once any MOVE of the gesture goes past 3 px, so the dialog
                    // opens only when no MOVE did.
                    if (!isDrag) {
                        getPacketDialog();
                    }
                    flag = true;
                    isDrag = true;
                    setPressed(false);
                    break;

                case MotionEvent.ACTION_MOVE: {
                    // Because the view is relaid out on each move, getX stays relative to the
                    // view's current left. For example, with the grab at x=20 and the view's left
                    // at 100, a finger at local x=30 gives moveX=10 and a new left of 110.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    Log.d("movemovemove", event.getX() + "-----" + event.getY());
                    if (Math.abs(moveX) > 3 || Math.abs(moveY) > 3) {
                        int l = (int) (getLeft() + moveX);
                        int r = l + width;
                        int t = (int) (getTop() + moveY);
                        int b = t + height;

                        // Clamping keeps the whole view on screen: with width 100 and maxWidth
                        // 1080, a proposed l=1000 gives r=1100 > 1080, so r becomes 1080 and l
                        // becomes 980.
                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else if (r > maxWidth) {
                            r = maxWidth;
                            l = r - width;
                        }

                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else if (b > maxHeight) {
                            b = maxHeight;
                            t = b - height;
                        }

                        // The view is moved by calling layout directly; its layout params are not
                        // changed.
                        layout(l, t, r, b);


                        isDrag = true;
                    } else {
                        // A small move keeps whatever state the gesture already has.
                    }
                    flag = true;
                    // Dragging clears the pressed state that super.onTouchEvent may have set on
                    // ACTION_DOWN.
                    setPressed(false);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    flag = true;
                    break;

                default:
                    break;
            }
        } else {
            flag = false;
        }
        return flag;
    }


    public void getPacketDialog() {
        PacketDialog uploaddialog = new PacketDialog(context, R.style.dialog, "", new PacketDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, TextView mMoneyTextView) {
                if (confirm) {
                    // Kept so that getPacket's error handler can write into the same dialog's
                    // money text.
                    mMoneySecond = mMoneyTextView;
                    getActivityResultSecond(mMoneyTextView);
                }
            }
        }).setTitle("提现");
        uploaddialog.show();
    }

    public void getActivityResultSecond(TextView textV) {


        final TextView mMoneyTextView = textV;
        // CacheInfo supplies the user id; subscribeOn(io) runs the request off the main thread,
        // and observeOn(mainThread) lets the callbacks touch views.
        RetrofitFactory.getInstence().API()
                .getActivityResult(CacheInfo.getUserID(context), 2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<ActivityEntity>(context) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----000");
                        setVisibility(View.VISIBLE);
                        mRewardString = t.getData().getReward();
                        if (mCanGetPacke) {
                            mMoneyTextView.setText(mRewardString);
                        }
                        Log.d("updateUserInfoupdat", "onSuccees: -----you2323223");
                        mCanGetPacke = false;
                        // The claim request is chained here on every success, including those
                        // after mCanGetPacke is cleared.
                        getPacket(t);

                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        // The base class's error handling runs first, and only then is code 4
                        // handled here.
                        super.onCodeError(t);
                        // On code 4 the text shown is the message of this error response.
                        if (t.getCode() == 4) {
                            Log.d("updateUserInfoupdat", "onSuccees: -----11111");
                            mMoneyTextView.setText(t.getMsg());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network and other failures are only logged; the dialog text is left
                        // unchanged.
                        Log.d("updateUserInfoupdat", "onSuccees: -----111");
                    }
                });


    }

    public void getPacket(BaseEntitySecond<ActivityEntity> t) {
        RetrofitFactory.getInstence().API()
                .fetchRedPacket(CacheInfo.getUserID(context), "" + t.getData().getUserPrizeId(), "" + t.getData().getActivityId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<Object>(context) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<Object> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----second");
                        // mContext is the context held by BaseObserverSecond, the one passed to it
                        // at subscription.
                        Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        // Stored as the message of the last successful claim.
                        mMsg = t.getMsg();
                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<Object> t) throws Exception {
                        // Error codes other than 4 are ignored. Unlike the activity-result
                        // observer, this one does not call super.onCodeError.
                        if (t.getCode() == 4) {
                            if (mMoneySecond != null)
                                mMoneySecond.setText(t.getMsg());
                            Log.d("updateUserInfoupdat", t.getCode() + "-----");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("updateUserInfoupdat", e + "-----");
                    }
                });
    }
}
