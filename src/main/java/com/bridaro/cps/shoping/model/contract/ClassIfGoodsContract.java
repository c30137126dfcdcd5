/*
 * Declares a paged request for one category's goods, sorted by a sort string, with view callbacks
 * that receive one whole ProductEntity or an error.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.ProductEntity;

/**
 * 类型商品
 */

public interface ClassIfGoodsContract {
    interface View {
        void commoditiesSuccees(ProductEntity datas);

        void onError();
    }

    interface Presenter {
        void commodities(int categoryId, int pageNumber, String userId, String sort, int pageSize, int msgWhat);
    }
}
