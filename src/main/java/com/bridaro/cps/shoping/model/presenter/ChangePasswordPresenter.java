/*
 * Drives a password-reset screen through two independent network calls. getSms requests a
 * verification code for a phone number, and forgetPassWord submits the mobile number, the code and
 * the new password. Each call is built from the shared Retrofit API, executed on the io scheduler
 * and observed on the main thread, and it reports to the view through BaseObserver's success and
 * failure hooks. The two calls share nothing beyond the Context and the view, so the screen
 * decides their order.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.ChangePasswordContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {
    private Context mContext;
    private ChangePasswordContract.View view;

    public ChangePasswordPresenter(Context context, ChangePasswordContract.View view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void getSms(String phoneNumber) {
        RetrofitFactory.getInstence().API()
                .getSms(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The view is told first and the toast follows; the String payload in t is
                        // not read.
                        view.getSmsSuccees();
                        ToastUtils.showShort(mContext,"发送成功");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Both requests route failures to the same onError, so this callback alone
                        // does not tell the view which request failed.
                        view.onError();
                    }
                });
    }

    @Override
    public void forgetPassWord(String mobile, String smscode, String password) {
        RetrofitFactory.getInstence().API()
                .forgetPassWord(mobile,smscode,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        // Only a completion signal reaches the view; the UserEntity carried in t
                        // is not passed on.
                        view.forgetPassWordSuccees();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }
}
