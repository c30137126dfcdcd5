/*
 * Declares the home screen's presenter requests and the view callbacks that receive their results:
 * one success callback per request, each delivering a list of its own entity type.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.IflashBuyEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.NewestRushBuy;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;

import java.util.List;

/**
 * Des: HomeFragmentContract
 */
public interface HomeFragmentContract {
    /**
     * No onError callback is declared, so this interface gives the presenter no way to report a
     * failure to the view.
     */
    interface View {
        void getNewestRushBuySuccees(List<NewestRushBuy> datas);

        void getHaoDanKuSalesListSuccees(List<LikeGuessEntity> datas);

        void getHaoDanKuBrandListSuccees(List<IflashBuyEntity> datas);

        void getHaoDanKuSubjectSuccees(List<SelectedActivitiesEntity> datas);

        void getTrillDataSuccees(List<TrillDataEntity> datas);

    }

    interface Presenter {
        void getNewestRushBuy();

        void getHaoDanKuSalesList(String type, int pageNum);

        void getHaoDanKuBrandList();

        void getHaoDanKuSubject();

        /**
         * Unlike getHaoDanKuSalesList, this request takes an explicit page size besides the page
         * number.
         */
        void getTrillData(String type, int pageNumber, int pageSize);
    }
}
