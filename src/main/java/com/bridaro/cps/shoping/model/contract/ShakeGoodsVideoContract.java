/*
 * Pairs a paged video data request, keyed by a string id, and a share path request with view
 * callbacks for a TrillDataEntity list, the path string, or an error.
 */
package com.bridaro.cps.shoping.model.contract;

import com.bridaro.cps.shoping.model.entity.TrillDataEntity;

import java.util.List;

/**
 * Des: 爆款视频
 */
public interface ShakeGoodsVideoContract {
    interface View {
        void getTrillDataSuccees(List<TrillDataEntity> datas);

        void getShareMappingPathSuccees(String path);

        void onError();
    }

    interface Presenter {
        void getTrillData(String id, int pageNumber, int pageSize);

        void getShareMappingPath();
    }
}
