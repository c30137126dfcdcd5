/*
 * Turns each Rx response or error of a Retrofit call into calls on its subclass. onNext first
 * closes the request through onRequestEnd, then picks onSuccees, a token-loss logout or
 * onCodeError, and onCodeError itself reports through onFailure. onError sorts the throwable into
 * network or other failures and reports it through onFailure too. Exceptions from the subclass
 * callbacks are caught and printed in both paths, so they do not propagate out of onNext or
 * onError.
 */
package com.bridaro.cps.shoping.model.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.App;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rx.Observer;

/**
 * 订阅者，把 BaseEntity 结果分为成功、code 错误、token 失效和请求失败。
 * See BaseEntity for which codes count as success.
 *
 * @param <T> type of BaseEntity.data
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    /**
     * May be null (no-arg constructor); toasts and logout then use the application context.
     */
    protected Context mContext;

    public BaseObserver(Context cxt) {
        mContext = cxt;
    }

    public BaseObserver() {
    }

    /**
     * Uses the observer's own context when one was given, else App.getInstance(); the null checks
     * below still guard every toast.
     */
    private Context context() {
        return mContext != null ? mContext : App.getInstance();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(BaseEntity<T> tBaseEntity) {
        //请求结束
        onRequestEnd();
        // Exceptions thrown by onSuccees, onCodeError or the logout steps are caught here and only
        // printed.
        try {
            // A null entity is reported as a non-network failure with the message "empty
            // response".
            if (tBaseEntity == null) {
                onFailure(new Throwable("empty response"), false);
            } else if (tBaseEntity.isSuccess()) {
                onSuccees(tBaseEntity);
            } else if (tBaseEntity.isTokenLose()) {
                // 登录失效：提示并退出登录
                Context context = context();
                if (!TextUtils.isEmpty(tBaseEntity.getMsg()) && context != null) {
                    Toast.makeText(context, tBaseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // On token loss the subclass gets neither onSuccees nor onFailure. The user is
                // logged off, and the token, relation ID and special ID are saved as empty
                // strings, all through the same fallback context.
                UserInfoUtils.logOff(context);
                SharedPreUtil.getInstance(context).saveParam(Constants.ACCESS_TOKEN, "");
                SharedPreUtil.getInstance(context).saveParam(Constants.RELATION_ID, "");
                SharedPreUtil.getInstance(context).saveParam(Constants.SPECIAL_ID, "");
            } else {
                onCodeError(tBaseEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("TAG", "Error->" + e.toString());
        // The shared progress dialog is always stopped on errors, but in onNext only for code
        // errors, through onCodeError.
        ProgressDlgUtil.stopProgressDlg();
        onRequestEnd();
        try {
            // 网络错误
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                // onFailure runs before the toast, so if it throws, the toast is skipped.
                onFailure(e, true);
                Context context = context();
                if (context != null) {
                    Toast.makeText(context, "服务器无响应", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other throwable is a non-network failure and shows no toast.
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 返回成功
     */
    protected abstract void onSuccees(BaseEntity<T> t) throws Exception;

    /**
     * 返回成功了，但是 code 表示失败：提示 msg 并回调 onFailure
     */
    protected void onCodeError(BaseEntity<T> t) throws Exception {
        Context context = context();
        if (!TextUtils.isEmpty(t.getMsg()) && context != null) {
            Toast.makeText(context, t.getMsg(), Toast.LENGTH_SHORT).show();
        }
        ProgressDlgUtil.stopProgressDlg();
        // The failure's message is the entity's msg, which may be empty or null here.
        onFailure(new Throwable(t.getMsg()), false);
    }

    /**
     * 请求异常
     *
     * @param isNetWorkError 是否是网络错误
     */
    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    /**
     * 请求开始
     */
    public void showProgressDialog() {
    }

    /**
     * 请求结束
     */
    public void closeProgressDialog() {
    }

    /**
     * Called first by both onNext and onError; by default it only forwards to closeProgressDialog.
     */
    protected void onRequestEnd() {
        closeProgressDialog();
    }
}
