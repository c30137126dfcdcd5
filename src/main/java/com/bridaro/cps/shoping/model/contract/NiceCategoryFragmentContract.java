/*
 * Pairs a request for one category's commodity list, by category id string and an int index, with
 * a callback receiving DatasBean items.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.ProductEntity;

import java.util.List;

public interface NiceCategoryFragmentContract {
    interface View {
        void nineCommodityListSuccees(List<ProductEntity.DatasBean> datas);
    }

    interface Presenter {
        void nineCommodityList(String niceCategoryId, int index);
    }
}
