/*
 * Connects a GoodsDetailActivity instance to the views of its inflated layout. bind looks up each
 * view by resource id in the source and casts it into the matching field of the target. For a
 * subset of those views it also installs a debouncing click listener that forwards every click to
 * the one target.onViewClicked method. unbind later sets each field that bind filled back to null,
 * so bind must run after the layout holding all these ids exists and before the activity reads any
 * of the fields.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

/**
 * Generic over T so the same binder also serves subclasses of GoodsDetailActivity; ButterKnife
 * finds this class through the "$$ViewBinder" suffix on the target's class name, so the name must
 * stay in that form.
 */
public class GoodsDetailActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id appears only in the exception thrown when a view is
   * absent or of the wrong type. A layout lacking any one of these ids therefore makes the whole
   * call fail at that id and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and before the next assignment overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_lock, "field 'tvLock'");
    // castView casts to the declared type of the field; a view of an incompatible class raises an
    // error that names the field instead of a bare ClassCastException, which makes layout and
    // field type mismatches easy to trace.
    target.tvLock = finder.castView(view, R.id.tv_lock, "field 'tvLock'");
    view = finder.findRequiredView(source, R.id.textview_manager, "field 'mTextViweManager'");
    target.mTextViweManager = finder.castView(view, R.id.textview_manager, "field 'mTextViweManager'");
    view = finder.findRequiredView(source, R.id.ban_goods_image, "field 'banGoodsImage'");
    target.banGoodsImage = finder.castView(view, R.id.ban_goods_image, "field 'banGoodsImage'");
    view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tvGoodsTitle'");
    target.tvGoodsTitle = finder.castView(view, R.id.tv_goods_title, "field 'tvGoodsTitle'");
    view = finder.findRequiredView(source, R.id.tv_goods_yuanjia, "field 'tvGoodsYuanjia'");
    target.tvGoodsYuanjia = finder.castView(view, R.id.tv_goods_yuanjia, "field 'tvGoodsYuanjia'");
    view = finder.findRequiredView(source, R.id.tv_quanhoujia, "field 'tvQuanhoujia'");
    target.tvQuanhoujia = finder.castView(view, R.id.tv_quanhoujia, "field 'tvQuanhoujia'");
    view = finder.findRequiredView(source, R.id.tv_goods_xiaoliang, "field 'tvGoodsXiaoliang'");
    target.tvGoodsXiaoliang = finder.castView(view, R.id.tv_goods_xiaoliang, "field 'tvGoodsXiaoliang'");
    view = finder.findRequiredView(source, R.id.tv_stamps_value, "field 'tvStampsValue'");
    target.tvStampsValue = finder.castView(view, R.id.tv_stamps_value, "field 'tvStampsValue'");
    view = finder.findRequiredView(source, R.id.tv_goods_qixian, "field 'tvGoodsQixian'");
    target.tvGoodsQixian = finder.castView(view, R.id.tv_goods_qixian, "field 'tvGoodsQixian'");
    view = finder.findRequiredView(source, R.id.tv_get_stamps, "field 'tvGetStamps'");
    target.tvGetStamps = finder.castView(view, R.id.tv_get_stamps, "field 'tvGetStamps'");
    view = finder.findRequiredView(source, R.id.wv_goods_detail, "field 'wvGoodsDetail'");
    target.wvGoodsDetail = finder.castView(view, R.id.wv_goods_detail, "field 'wvGoodsDetail'");
    view = finder.findRequiredView(source, R.id.tv_quanhoujia_bottom, "field 'tvQuanhoujiaBottom'");
    target.tvQuanhoujiaBottom = finder.castView(view, R.id.tv_quanhoujia_bottom, "field 'tvQuanhoujiaBottom'");
    view = finder.findRequiredView(source, R.id.tv_yongjin_num, "field 'tv_yongjin_num'");
    target.tv_yongjin_num = finder.castView(view, R.id.tv_yongjin_num, "field 'tv_yongjin_num'");
    // For click-wired views the description names both the field and the method, so a missing view
    // reports that the click handler could not be bound either.
    view = finder.findRequiredView(source, R.id.lin_get_stamps, "field 'linGetStamps' and method 'onViewClicked'");
    target.linGetStamps = finder.castView(view, R.id.lin_get_stamps, "field 'linGetStamps'");
    // DebouncingOnClickListener drops clicks that arrive before clicking is re-enabled on the main
    // thread, so a fast double tap reaches the handler once; only doClick is overridden here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The listener captures the final target, not the reused local, and passes the clicked
          // view p0. Because every listener in this method calls the same onViewClicked, that
          // method must tell the buttons apart by the id of p0.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.lin_collect, "field 'linCollect' and method 'onViewClicked'");
    target.linCollect = finder.castView(view, R.id.lin_collect, "field 'linCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_share, "field 'linShare' and method 'onViewClicked'");
    target.linShare = finder.castView(view, R.id.lin_share, "field 'linShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_quanhoujia, "field 'linQuanhoujia' and method 'onViewClicked'");
    target.linQuanhoujia = finder.castView(view, R.id.lin_quanhoujia, "field 'linQuanhoujia'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_buy, "field 'linBuy' and method 'onViewClicked'");
    target.linBuy = finder.castView(view, R.id.lin_buy, "field 'linBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Views from here to the next click-wired id are only stored in fields; any listeners or
    // adapters they need must be set by the activity itself after bind returns.
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.rl_seller_name, "field 'rlSellerName'");
    target.rlSellerName = finder.castView(view, R.id.rl_seller_name, "field 'rlSellerName'");
    // Like linCollect above, linCollect2 forwards to the same onViewClicked, and the handler
    // learns which of the two was pressed only through the view's id.
    view = finder.findRequiredView(source, R.id.lin_collect2, "field 'linCollect2' and method 'onViewClicked'");
    target.linCollect2 = finder.castView(view, R.id.lin_collect2, "field 'linCollect2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // ivBtnBack is wired the same way as the other buttons, so a back press goes through
    // onViewClicked like any other click rather than through a separate method.
    view = finder.findRequiredView(source, R.id.iv_btn_back, "field 'ivBtnBack' and method 'onViewClicked'");
    target.ivBtnBack = finder.castView(view, R.id.iv_btn_back, "field 'ivBtnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_logo, "field 'imLogo'");
    target.imLogo = finder.castView(view, R.id.im_logo, "field 'imLogo'");
    view = finder.findRequiredView(source, R.id.tv_seller_name, "field 'tvSellerName'");
    target.tvSellerName = finder.castView(view, R.id.tv_seller_name, "field 'tvSellerName'");
    view = finder.findRequiredView(source, R.id.tv_arg_1, "field 'tvArg1'");
    target.tvArg1 = finder.castView(view, R.id.tv_arg_1, "field 'tvArg1'");
    view = finder.findRequiredView(source, R.id.tv_arg_2, "field 'tvArg2'");
    target.tvArg2 = finder.castView(view, R.id.tv_arg_2, "field 'tvArg2'");
    view = finder.findRequiredView(source, R.id.tv_arg_3, "field 'tvArg3'");
    target.tvArg3 = finder.castView(view, R.id.tv_arg_3, "field 'tvArg3'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.wv_null, "field 'wvNull'");
    target.wvNull = finder.castView(view, R.id.wv_null, "field 'wvNull'");
    view = finder.findRequiredView(source, R.id.rl_goods_bottom, "field 'rl_goods_bottom'");
    target.rl_goods_bottom = finder.castView(view, R.id.rl_goods_bottom, "field 'rl_goods_bottom'");
    // ll_more_comm is the last view that receives a listener; every lookup after it only fills a
    // field.
    view = finder.findRequiredView(source, R.id.ll_more_comm, "field 'll_more_comm' and method 'onViewClicked'");
    target.ll_more_comm = finder.castView(view, R.id.ll_more_comm, "field 'll_more_comm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cainixihuan, "field 'cainixihuan'");
    target.cainixihuan = finder.castView(view, R.id.cainixihuan, "field 'cainixihuan'");
    view = finder.findRequiredView(source, R.id.iv_detail_close_msg, "field 'ivDetailCloseMsg'");
    target.ivDetailCloseMsg = finder.castView(view, R.id.iv_detail_close_msg, "field 'ivDetailCloseMsg'");
    view = finder.findRequiredView(source, R.id.rlt_msg, "field 'rltMsg'");
    target.rltMsg = finder.castView(view, R.id.rlt_msg, "field 'rltMsg'");
    view = finder.findRequiredView(source, R.id.paddingtop, "field 'paddingtop'");
    target.paddingtop = finder.castView(view, R.id.paddingtop, "field 'paddingtop'");
    view = finder.findRequiredView(source, R.id.iv_save_image, "field 'ivSaveImage'");
    target.ivSaveImage = finder.castView(view, R.id.iv_save_image, "field 'ivSaveImage'");
    view = finder.findRequiredView(source, R.id.llt_loading, "field 'lltLoading'");
    // This is the final lookup; when it succeeds, every field cleared in unbind holds a view from
    // the source.
    target.lltLoading = finder.castView(view, R.id.llt_loading, "field 'lltLoading'");
  }

  /**
   * Clears the references so the target no longer holds views once its layout is gone. The click
   * listeners set in bind stay on their views and still reference target; calling unbind twice
   * only assigns null again.
   */
  @Override public void unbind(T target) {
    // The order mirrors bind. When a view is added to bind, its null assignment belongs here too,
    // or that field keeps the old view after unbind.
    target.tvLock = null;
    target.mTextViweManager = null;
    target.banGoodsImage = null;
    target.tvGoodsTitle = null;
    target.tvGoodsYuanjia = null;
    target.tvQuanhoujia = null;
    target.tvGoodsXiaoliang = null;
    target.tvStampsValue = null;
    target.tvGoodsQixian = null;
    target.tvGetStamps = null;
    target.wvGoodsDetail = null;
    target.tvQuanhoujiaBottom = null;
    target.tv_yongjin_num = null;
    target.linGetStamps = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.linCollect = null;
    target.linShare = null;
    target.linQuanhoujia = null;
    target.linBuy = null;
    target.rlv = null;
    target.scrollView = null;
    target.refreshlayout = null;
    target.rlSellerName = null;
    target.linCollect2 = null;
    target.ivBtnBack = null;
    target.imLogo = null;
    target.tvSellerName = null;
    target.tvArg1 = null;
    target.tvArg2 = null;
    target.tvArg3 = null;
    target.tv_share = null;
    target.wvNull = null;
    target.rl_goods_bottom = null;
    target.ll_more_comm = null;
    target.cainixihuan = null;
    target.ivDetailCloseMsg = null;
    target.rltMsg = null;
    target.paddingtop = null;
    target.ivSaveImage = null;
    target.lltLoading = null;
  }
}
