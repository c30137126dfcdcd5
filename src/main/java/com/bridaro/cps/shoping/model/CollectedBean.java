package com.bridaro.cps.shoping.model;

import org.xutils.db.annotation.Table;

/**
 * 收藏的一件商品，本地保存（xutils DbManager），与浏览记录同样的字段，另一张表：收藏成功时写入，
 * 取消收藏时删除，CollectAndReferActivity 读出。
 */
@Table(name = "collected")
public class CollectedBean extends CollctionBean {
}
