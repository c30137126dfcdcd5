/*
 * Backs the login screen with three requests. geCode asks for an SMS code, loginBySms signs in
 * with mobile, code and device ID, and loginByPassword signs in with mobile, password and device
 * ID. Each builds its call on the shared Retrofit API, runs it on the io scheduler and observes it
 * on the main thread, and any failure reaches the view's onError. Both sign-in calls hand the
 * returned UserEntity to the view; this presenter stores nothing.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.LoginContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter implements LoginContract.Presenter {
    private Context mContext;
    private LoginContract.View view;

    public LoginPresenter(Context context, LoginContract.View view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void geCode(String phoneNumber) {
        RetrofitFactory.getInstence().API()
                .getSms(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Here the toast comes before setCode, the reverse of the order used in
                        // the register and change-password presenters.
                        ToastUtils.showShort(mContext,"发送成功");
                        view.setCode();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }

    @Override
    public void loginBySms(String mobile, String code, String deviceId) {
        RetrofitFactory.getInstence().API()
                .loginBySms(mobile,code,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        // The UserEntity from the response data is passed on as returned; the
                        // presenter keeps no reference to it.
                        view.loginBySmsSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }

    @Override
    public void loginByPassword(String mobile, String password, String deviceId) {
        RetrofitFactory.getInstence().API()
                .loginByPassword(mobile,password,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        // Same handling as loginBySms; only the endpoint differs, and the second
                        // argument is a password instead of an SMS code.
                        view.loginByPasswordSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }
}
