package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.ProductEntity;

import java.util.List;

import rx.Subscription;

/**
 * 查询
 */
public interface WholeSearchContract {
    interface View {
        void tbkSearchSuccees(List<ProductEntity.DatasBean> datas);

        void onError();
    }

    interface Presenter {
        /**
         * sort comes last, after the page size; results arrive as a DatasBean list. The request is
         * returned, so the caller can cancel it.
         */
        Subscription tbkSearch(String goodsName, int pageNumber, int pageSize, String sort);
    }
}
