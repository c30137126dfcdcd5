/*
 * Pairs a presenter request for brand gather data, keyed by an int id, with view callbacks for the
 * returned list or an error.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;

import java.util.List;

/**
 * Des: 秒杀
 */
public interface BrandFlashSalesContract {
    interface View {
        void getHaoDanKuBrandGatherSuccees(List<BrandFlashSalesEntity> datas);

        void onError();
    }

    interface Presenter {
        void getHaoDanKuBrandGather(int id);
    }
}
