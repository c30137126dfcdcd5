/*
 * Runs a red-packet reward flow through one shared instance: it checks the user's activity status,
 * shows or hides a floating view, opens a PacketDialog and then claims the reward from the server.
 * getActivityResultFirst must run before the other methods, because it stores the Context and
 * ImageView that the later requests and callbacks use. Confirming the dialog calls
 * getActivityResultSecond, whose success writes the reward into the dialog's TextView and passes
 * the same response on to getPacket. Every request runs on the IO scheduler and delivers its
 * callbacks on the main thread, so the callbacks can update views directly.
 */
package com.bridaro.cps.shoping.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ActivityEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntitySecond;
import com.bridaro.cps.shoping.model.http.BaseObserverSecond;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.view.dialog.PacketDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Packe {
    int screenWidth = 0;
    int screenHeight = 0;
    Boolean move = true;
    Context mContext;
    ImageView mCanFly;
    /**
     * Created on the first getInstance call; all the state below lives on this one shared object.
     */
    static Packe instance;
    /**
     * TextView of the dialog confirmed last, which a claim ending with code 4 overwrites with the
     * server message.
     */
    TextView mMoneySecond;
    /**
     * Message from the last successful claim, shown in place of the reward when a later query
     * returns code 4.
     */
    String mMsg;
    /**
     * Stays true until the first successful second query, so only that success writes the reward
     * text into the dialog.
     */
    Boolean mCanGetPacke = true;

    /**
     * Reward text from the latest response that carried one; null until then.
     */
    String mRewardString = null;
    public static Packe getInstance() {
        if (instance == null) {
            instance = new Packe();
        }
        return instance;
    }

    /**
     * Queries the activity result again for the dialog's TextView; mContext and mCanFly must
     * already be set by getActivityResultFirst.
     */
    public void getActivityResultSecond(TextView money) {
        RetrofitFactory.getInstence().API()
                .getActivityResult(CacheInfo.getUserID(mContext), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<ActivityEntity>(mContext) {

                    @Override
                    protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----000");
                        mCanFly.setVisibility(View.VISIBLE);
                        mRewardString = t.getData().getReward();
                        // Later successes still claim the packet but leave the text unchanged,
                        // because the flag is cleared below.
                        if (mCanGetPacke) {
                            money.setText("¥" + mRewardString);
                        }
                        Log.d("updateUserInfoupdat", "onSuccees: -----you2323223");
                        mCanGetPacke = false;
                        // The claim needs the prize id and the activity id from this same
                        // response.
                        getPacket(t);
                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        super.onCodeError(t);
                        // Code 4 shows mMsg, which only a successful claim in getPacket sets.
                        if (t.getCode() == 4) {
                            Log.d("updateUserInfoupdat", "onSuccees: -----11111");
                            money.setText(mMsg);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----111");
                    }
                });
    }

    /**
     * Stores the context and the floating view for the later calls, then asks for the user's
     * status with the same fixed argument 2 that getActivityResultSecond uses.
     */
    public void getActivityResultFirst(Context context, ImageView canFly) {
        mCanFly = canFly;
        mContext = context;
        Log.d("updateUserInfoupdat", "onSuccees: -----0.0.00.00.");
        RetrofitFactory.getInstence().API()
                .getActivityResult(CacheInfo.getUserID(mContext), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<ActivityEntity>(mContext) {

                    @Override
                    protected void onSuccees(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----33333333333333666");
                        if (t != null) {
                            // Code 0 hides the view, and code 1 shows it and keeps the reward; any
                            // other code leaves the view as it is.
                            if (t.getCode() == 0) {
                                mCanFly.setVisibility(View.GONE);
                            }
                            if (t.getCode() == 1) {
                                mCanFly.setVisibility(View.VISIBLE);
                                mRewardString = t.getData().getReward();
                            }
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<ActivityEntity> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----onCodeError");
                        if (t.getCode() == 0) {

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----onFailure");
                    }
                });
    }

    /**
     * Needs mContext from getActivityResultFirst; only a confirming click starts the query, and
     * any other click does nothing here.
     */
    public void getPacketDialog() {
        final PacketDialog mPacketDialog = new PacketDialog(mContext, R.style.dialog, "", new PacketDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, TextView money) {
                if (confirm) {
                    // Kept so that getPacket's error branch can write to the same TextView.
                    mMoneySecond = money;
                    getActivityResultSecond(money);
                }
            }
        }).setTitle("提现");
        mPacketDialog.show();
    }

    /**
     * Claims the packet with the user id and the prize and activity ids from the model, which are
     * turned into strings by appending an empty string.
     */
    public void getPacket(BaseEntitySecond<ActivityEntity> model) {
        RetrofitFactory.getInstence().API()
                .fetchRedPacket(CacheInfo.getUserID(mContext), model.getData().getUserPrizeId() + "", model.getData().getActivityId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<Object>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<Object> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----second");
                        // The server message is shown as a toast and also saved for the code 4
                        // branch of getActivityResultSecond.
                        Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        mMsg = t.getMsg();
                    }

                    @Override
                    protected void onCodeError(BaseEntitySecond<Object> t) throws Exception {
                        if (t.getCode() == 4) {
                            // The guard covers a claim made before any dialog has been confirmed,
                            // since only the dialog callback sets this field.
                            if (mMoneySecond != null) {
                                mMoneySecond.setText(t.getMsg());
                            }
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
