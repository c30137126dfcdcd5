/*
 * Declares registration, password login and SMS code requests with view callbacks; only the login
 * callback carries data, a UserEntity, while getSmsSuccees and registerSuccees take none.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.UserEntity;

public interface RegisterContract {
    interface View {
        void loginByPasswordSuccees(UserEntity datas);

        void getSmsSuccees();

        void registerSuccees();

        void onError();
    }

    interface Presenter {
        void loginByPassword(String mobile, String password, String recommendCode);

        void geCode(String mobile);

        void register(String mobile, String password, String sms, String recommendCode);
    }
}
