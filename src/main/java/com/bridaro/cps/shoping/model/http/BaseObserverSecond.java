/*
 * Receives BaseEntitySecond responses from an rx.Observer stream and sorts each result into
 * success, lost token, other error code, or thrown error. A success goes to the abstract
 * onSuccees. A lost token shows the message, logs the user off and blanks three saved keys. Other
 * codes go to onCodeError, which shows a toast and reports onFailure with isNetWorkError false.
 * Stream errors are classified in onError. Any exception thrown by a subclass callback is caught
 * and printed, never rethrown.
 */
package com.bridaro.cps.shoping.model.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.model.entity.BaseEntitySecond;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rx.Observer;

/**
 * 类描述： 订阅者，实现对返回结果的成功，失败，完成状态的处理分类
 *
 * @param <T>
 */
public abstract class BaseObserverSecond<T> implements Observer<BaseEntitySecond<T>> {
    
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, but
     * the toast and logout paths still pass it along.
     */
    protected Context mContext;

    public BaseObserverSecond(Context cxt) {

        mContext = cxt;

    }

    public BaseObserverSecond() {

    }

    @Override
    public void onCompleted() {
    }


    @Override
    public void onNext(BaseEntitySecond<T> tBaseEntity) {
        //请求结束
        onRequestEnd();
        // isSuccess decides the branch; anything not successful is checked for a lost token before
        // any subclass callback runs.
        if (tBaseEntity.isSuccess()) {
            try {
                onSuccees(tBaseEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                // On this path neither onCodeError nor onFailure is called, so the subclass gets
                // no callback.
                if (tBaseEntity.isTokenLose()) {
                    Log.d("getactivityresult", "onNext-------111111---");
                    if (!TextUtils.isEmpty(tBaseEntity.getMsg())){
                        Toast.makeText(mContext, tBaseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    //退出登录
                    UserInfoUtils.logOff(mContext);
                    // After UserInfoUtils.logOff, these three keys are overwritten with empty
                    // strings.
                    SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN,"");
                    SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID,"");
                    SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID,"");

                } else {
                    onCodeError(tBaseEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

        Log.e("TAG", "Error->" + e.toString());
        ProgressDlgUtil.stopProgressDlg();
        Log.w("网络", "onError: 网络错误");
        onRequestEnd();
        try {
            // 网络错误
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                // The toast comes after onFailure, so if onFailure throws, the catch below skips
                // the toast.
                onFailure(e, true);
                Toast.makeText(mContext, "服务器无响应", Toast.LENGTH_SHORT).show();
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 返回成功
     *
     * @param t
     */
    protected abstract void onSuccees(BaseEntitySecond<T> t) throws Exception;

    /**
     * 返回成功了,但是code不正确
     *
     * @param t
     */
    protected void onCodeError(BaseEntitySecond<T> t) throws Exception {
        Log.d("abc", "onCodeError: "+mContext +"---"+t);
        if (!TextUtils.isEmpty(t.getMsg())){
            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
        }
        ProgressDlgUtil.stopProgressDlg();
        // Passes a new, empty Throwable, so subclasses cannot read the server code or message from
        // it.
        onFailure(new Throwable(), false);
    }

    /**
     * 请求异常
     *
     * @param e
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
     * Runs first in both onNext and onError, so closeProgressDialog fires even if a later callback
     * throws.
     */
    protected void onRequestEnd() {
        closeProgressDialog();

    }
}
