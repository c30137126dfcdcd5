/*
 * Declares requests for a special commodity list, a ranking list and deserving items; the special
 * list arrives as a whole ProductEntity, while the other two arrive as DatasBean lists.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.ProductEntity;

import java.util.List;

public interface JuhuasuanTaosnapContract {
    interface View {
        void specialCommodityListSuccees(ProductEntity datas);

        void getRankingListSuccees(List<ProductEntity.DatasBean> datas);

        void getDeserveItemSuccees(List<ProductEntity.DatasBean> datas);

        void onError();
    }

    interface Presenter {
        void specialCommodityList(String momSpecial, int pageNumber);

        /**
         * This overload takes only an int uid and no page number; both overloads report to the
         * single specialCommodityListSuccees callback.
         */
        void specialCommodityList(int openUid);

        void getRankingList();

        void getDeserveItem();
    }
}
