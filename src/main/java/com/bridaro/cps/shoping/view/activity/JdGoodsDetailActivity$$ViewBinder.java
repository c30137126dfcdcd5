/*
 * Connects every view field of JdGoodsDetailActivity to its widget and later releases them. bind
 * walks a fixed list of resource ids. For each id it looks the view up in the given source with
 * findRequiredView, casts it to the field's declared type with castView, and stores it on the
 * target. unbind sets the same fields back to null in the same order. The list has to match the
 * activity's @Bind fields one for one: a field added there but not here stays null, and an id
 * removed from the layout makes bind fail.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

/**
 * T is bounded by the activity type, so this binder also serves any subclass of it. The fields it
 * writes must not be private, because this class assigns them directly from the same package.
 */
public class JdGoodsDetailActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it only carries the raw view between the
    // find and the cast of each pair.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error. castView then throws on a type mismatch, for example if
    // ban_goods_image were not a Banner in the layout.
    view = finder.findRequiredView(source, R.id.ban_goods_image, "field 'banGoodsImage'");
    target.banGoodsImage = finder.castView(view, R.id.ban_goods_image, "field 'banGoodsImage'");
    view = finder.findRequiredView(source, R.id.tv_quanhoujia, "field 'tvQuanhoujia'");
    target.tvQuanhoujia = finder.castView(view, R.id.tv_quanhoujia, "field 'tvQuanhoujia'");
    view = finder.findRequiredView(source, R.id.tv_goods_yuanjia, "field 'tvGoodsYuanjia'");
    target.tvGoodsYuanjia = finder.castView(view, R.id.tv_goods_yuanjia, "field 'tvGoodsYuanjia'");
    view = finder.findRequiredView(source, R.id.tv_yongjin_num1, "field 'tvYongjinNum1'");
    target.tvYongjinNum1 = finder.castView(view, R.id.tv_yongjin_num1, "field 'tvYongjinNum1'");
    view = finder.findRequiredView(source, R.id.tv_goods_xiaoliang, "field 'tvGoodsXiaoliang'");
    target.tvGoodsXiaoliang = finder.castView(view, R.id.tv_goods_xiaoliang, "field 'tvGoodsXiaoliang'");
    view = finder.findRequiredView(source, R.id.tv_yongjin_num, "field 'tvYongjinNum'");
    target.tvYongjinNum = finder.castView(view, R.id.tv_yongjin_num, "field 'tvYongjinNum'");
    view = finder.findRequiredView(source, R.id.textview_manager, "field 'textviewManager'");
    target.textviewManager = finder.castView(view, R.id.textview_manager, "field 'textviewManager'");
    view = finder.findRequiredView(source, R.id.tv_lock, "field 'tvLock'");
    target.tvLock = finder.castView(view, R.id.tv_lock, "field 'tvLock'");
    view = finder.findRequiredView(source, R.id.ll_more_comm, "field 'llMoreComm'");
    target.llMoreComm = finder.castView(view, R.id.ll_more_comm, "field 'llMoreComm'");
    view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tvGoodsTitle'");
    target.tvGoodsTitle = finder.castView(view, R.id.tv_goods_title, "field 'tvGoodsTitle'");
    view = finder.findRequiredView(source, R.id.tv_stamps_value, "field 'tvStampsValue'");
    target.tvStampsValue = finder.castView(view, R.id.tv_stamps_value, "field 'tvStampsValue'");
    view = finder.findRequiredView(source, R.id.tv_goods_qixian, "field 'tvGoodsQixian'");
    target.tvGoodsQixian = finder.castView(view, R.id.tv_goods_qixian, "field 'tvGoodsQixian'");
    view = finder.findRequiredView(source, R.id.tv_get_stamps, "field 'tvGetStamps'");
    target.tvGetStamps = finder.castView(view, R.id.tv_get_stamps, "field 'tvGetStamps'");
    view = finder.findRequiredView(source, R.id.lin_get_stamps, "field 'linGetStamps'");
    target.linGetStamps = finder.castView(view, R.id.lin_get_stamps, "field 'linGetStamps'");
    view = finder.findRequiredView(source, R.id.im_logo, "field 'imLogo'");
    target.imLogo = finder.castView(view, R.id.im_logo, "field 'imLogo'");
    view = finder.findRequiredView(source, R.id.tv_seller_name, "field 'tvSellerName'");
    target.tvSellerName = finder.castView(view, R.id.tv_seller_name, "field 'tvSellerName'");
    view = finder.findRequiredView(source, R.id.rl_seller_name, "field 'rlSellerName'");
    target.rlSellerName = finder.castView(view, R.id.rl_seller_name, "field 'rlSellerName'");
    view = finder.findRequiredView(source, R.id.tv_arg_1, "field 'tvArg1'");
    target.tvArg1 = finder.castView(view, R.id.tv_arg_1, "field 'tvArg1'");
    view = finder.findRequiredView(source, R.id.tv_arg_2, "field 'tvArg2'");
    target.tvArg2 = finder.castView(view, R.id.tv_arg_2, "field 'tvArg2'");
    view = finder.findRequiredView(source, R.id.tv_arg_3, "field 'tvArg3'");
    target.tvArg3 = finder.castView(view, R.id.tv_arg_3, "field 'tvArg3'");
    view = finder.findRequiredView(source, R.id.cainixihuan, "field 'cainixihuan'");
    target.cainixihuan = finder.castView(view, R.id.cainixihuan, "field 'cainixihuan'");
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    // The cast here targets the custom ObservableScrollView declared on the field, so the layout
    // must use that class and not a plain ScrollView.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.iv_detail_close_msg, "field 'ivDetailCloseMsg'");
    target.ivDetailCloseMsg = finder.castView(view, R.id.iv_detail_close_msg, "field 'ivDetailCloseMsg'");
    view = finder.findRequiredView(source, R.id.rlt_msg, "field 'rltMsg'");
    target.rltMsg = finder.castView(view, R.id.rlt_msg, "field 'rltMsg'");
    view = finder.findRequiredView(source, R.id.lin_collect2, "field 'linCollect2'");
    target.linCollect2 = finder.castView(view, R.id.lin_collect2, "field 'linCollect2'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.lin_collect, "field 'linCollect'");
    target.linCollect = finder.castView(view, R.id.lin_collect, "field 'linCollect'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.lin_share, "field 'linShare'");
    target.linShare = finder.castView(view, R.id.lin_share, "field 'linShare'");
    view = finder.findRequiredView(source, R.id.tv_quanhoujia_bottom, "field 'tvQuanhoujiaBottom'");
    target.tvQuanhoujiaBottom = finder.castView(view, R.id.tv_quanhoujia_bottom, "field 'tvQuanhoujiaBottom'");
    view = finder.findRequiredView(source, R.id.lin_quanhoujia, "field 'linQuanhoujia'");
    target.linQuanhoujia = finder.castView(view, R.id.lin_quanhoujia, "field 'linQuanhoujia'");
    view = finder.findRequiredView(source, R.id.lin_buy, "field 'linBuy'");
    target.linBuy = finder.castView(view, R.id.lin_buy, "field 'linBuy'");
    view = finder.findRequiredView(source, R.id.rl_goods_bottom, "field 'rlGoodsBottom'");
    target.rlGoodsBottom = finder.castView(view, R.id.rl_goods_bottom, "field 'rlGoodsBottom'");
    view = finder.findRequiredView(source, R.id.iv_btn_back, "field 'ivBtnBack'");
    target.ivBtnBack = finder.castView(view, R.id.iv_btn_back, "field 'ivBtnBack'");
    // initView in the activity pads this view by the status-bar height, so this lookup has to
    // succeed like all the others before initView runs.
    view = finder.findRequiredView(source, R.id.paddingtop, "field 'paddingtop'");
    target.paddingtop = finder.castView(view, R.id.paddingtop, "field 'paddingtop'");
  }

  /**
   * Drops every reference set by bind, so the activity no longer holds its widgets. After this,
   * any callback that still reaches the activity, such as a late network result, finds these
   * fields null.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, which lets the two lists be compared
    // line by line when a field is added or removed.
    target.banGoodsImage = null;
    target.tvQuanhoujia = null;
    target.tvGoodsYuanjia = null;
    target.tvYongjinNum1 = null;
    target.tvGoodsXiaoliang = null;
    target.tvYongjinNum = null;
    target.textviewManager = null;
    target.tvLock = null;
    target.llMoreComm = null;
    target.tvGoodsTitle = null;
    target.tvStampsValue = null;
    target.tvGoodsQixian = null;
    target.tvGetStamps = null;
    target.linGetStamps = null;
    target.imLogo = null;
    target.tvSellerName = null;
    target.rlSellerName = null;
    target.tvArg1 = null;
    target.tvArg2 = null;
    target.tvArg3 = null;
    target.cainixihuan = null;
    target.rlv = null;
    target.scrollView = null;
    target.refreshlayout = null;
    target.ivDetailCloseMsg = null;
    target.rltMsg = null;
    target.linCollect2 = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.linCollect = null;
    target.tvShare = null;
    target.linShare = null;
    target.tvQuanhoujiaBottom = null;
    target.linQuanhoujia = null;
    target.linBuy = null;
    target.rlGoodsBottom = null;
    target.ivBtnBack = null;
    target.paddingtop = null;
  }
}
