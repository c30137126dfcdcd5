/*
 * Pairs a category request that takes no arguments with a callback receiving a TreeMap, whose
 * entries iterate in key order.
 */
package com.bridaro.cps.shoping.model.contract;

import java.util.TreeMap;

public interface NiceCategoryContract {
    interface View {
        void get9NiceCategorySuccees(TreeMap<String, String> map);
    }

    interface Presenter {
        void get9NiceCategory();
    }
}
