/*
 * Wires an inflated HomeDialogGoodsDetailActivity screen to its fields. bind looks up each
 * required view by resource id in the source, casts it to the type of the field it fills, and
 * stores it on the target in the order listed. Eight of these views also get a debouncing click
 * listener that passes the clicked view to the target's single onViewClicked method. unbind nulls
 * the same 41 fields again, so the fields hold views only between a bind and the following unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

/**
 * Bounded by HomeDialogGoodsDetailActivity so that every field assigned below, and onViewClicked,
 * can be reached on target.
 */
public class HomeDialogGoodsDetailActivity$$ViewBinder<T extends HomeDialogGoodsDetailActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it and call onViewClicked
   * on it later, after bind has returned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, so each setOnClickListener must come right after
    // its own lookup and before view is reassigned. Moving one further down would attach the
    // listener to a different view.
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from the
    // layout. A layout that drops any of these ids therefore fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_lock, "field 'tvLock'");
    // castView converts to the assigned field's type and throws, again quoting the description, if
    // the view found is of another class. Changing a widget's class in the layout means changing
    // the field type as well.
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
    // The description names both the field and the method because this one view feeds both: it is
    // stored in linGetStamps and also receives the listener below.
    view = finder.findRequiredView(source, R.id.lin_get_stamps, "field 'linGetStamps' and method 'onViewClicked'");
    target.linGetStamps = finder.castView(view, R.id.lin_get_stamps, "field 'linGetStamps'");
    // DebouncingOnClickListener ignores clicks until the main thread runs a re-enable task that it
    // posts after each accepted click. Its enabled flag is shared by all such listeners, so two of
    // these views tapped in quick succession give a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Passes the clicked view on unchanged. The same handler receives clicks from all eight
      // clickable views bound here, so a new clickable id has to be handled inside onViewClicked.
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent, so the order only decides which missing id is reported first. If
    // bind throws partway, fields before the failing id and their listeners are already set, while
    // the fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.lin_collect, "field 'linCollect' and method 'onViewClicked'");
    target.linCollect = finder.castView(view, R.id.lin_collect, "field 'linCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_share, "field 'linShare' and method 'onViewClicked'");
    target.linShare = finder.castView(view, R.id.lin_share, "field 'linShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_quanhoujia, "field 'linQuanhoujia' and method 'onViewClicked'");
    target.linQuanhoujia = finder.castView(view, R.id.lin_quanhoujia, "field 'linQuanhoujia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_buy, "field 'linBuy' and method 'onViewClicked'");
    target.linBuy = finder.castView(view, R.id.lin_buy, "field 'linBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.rl_seller_name, "field 'rlSellerName'");
    target.rlSellerName = finder.castView(view, R.id.rl_seller_name, "field 'rlSellerName'");
    // linCollect2 goes to the same onViewClicked as linCollect; the handler gets whichever of the
    // two views was clicked.
    view = finder.findRequiredView(source, R.id.lin_collect2, "field 'linCollect2' and method 'onViewClicked'");
    target.linCollect2 = finder.castView(view, R.id.lin_collect2, "field 'linCollect2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_back, "field 'ivBtnBack' and method 'onViewClicked'");
    target.ivBtnBack = finder.castView(view, R.id.iv_btn_back, "field 'ivBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.ll_more_comm, "field 'll_more_comm' and method 'onViewClicked'");
    target.ll_more_comm = finder.castView(view, R.id.ll_more_comm, "field 'll_more_comm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    target.lltLoading = finder.castView(view, R.id.llt_loading, "field 'lltLoading'");
  }

  /**
   * Clears only the target's references, and afterwards every field listed here reads null. The
   * click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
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
