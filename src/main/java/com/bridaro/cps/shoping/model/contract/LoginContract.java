/*
 * Declares password and SMS login requests, each with its own success callback receiving a
 * UserEntity, a geCode request for a mobile number, and the data-free setCode and onError
 * callbacks.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.UserEntity;

public interface LoginContract {
    interface View {
        void loginByPasswordSuccees(UserEntity datas);

        void loginBySmsSuccees(UserEntity datas);

        void setCode();

        void onError();
    }

    interface Presenter {
        void loginByPassword(String mobile, String password, String recommendCode);

        void loginBySms(String mobile, String sms, String recommendCode);

        void geCode(String mobile);
    }
}
