/*
 * Wires the views of a HomeFragmentCpaV2 layout into the fragment's fields and later releases
 * them. The constructor looks up each of the twenty-two views in the source hierarchy by resource
 * id, checks its type and assigns it to the matching field on the target. unbind sets those same
 * fields back to null and forgets the target. Calls must come in order: bind once through the
 * constructor, then unbind once, because a second unbind throws.
 */
package com.belrefen.cpa.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.cpa.R;
import com.belrefen.cpa.view.MySwipeRefreshLayout;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragmentCpaV2_ViewBinding<T extends HomeFragmentCpaV2> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  public HomeFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view has another type, so a layout lacking any of these ids cannot be
    // bound at all.
    target.linNoBc = Utils.findRequiredViewAsType(source, R.id.lin_no_bc, "field 'linNoBc'", LinearLayout.class);
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.myBtn, "field 'myBtn'", ImageView.class);
    target.relBc = Utils.findRequiredViewAsType(source, R.id.rel_bc, "field 'relBc'", RelativeLayout.class);
    target.relClass = Utils.findRequiredViewAsType(source, R.id.relativeLayout_class, "field 'relClass'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'marqueeView'", SimpleMarqueeView.class);
    target.tvAllBc = Utils.findRequiredViewAsType(source, R.id.tv_all_bc, "field 'tvAllBc'", TextView.class);
    target.tvAllClass = Utils.findRequiredViewAsType(source, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
    target.tvAllRecommend = Utils.findRequiredViewAsType(source, R.id.tv_all_recommend, "field 'tvAllRecommend'", TextView.class);
    target.tvBkjh = Utils.findRequiredViewAsType(source, R.id.tv_bkjh, "field 'tvBkjh'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivXg = Utils.findRequiredViewAsType(source, R.id.iv_xg, "field 'ivXg'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.lav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'lav'", LottieAnimationView.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    target.xBannerBd = Utils.findRequiredViewAsType(source, R.id.xbannerbd, "field 'xBannerBd'", XBanner.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.recyclerViewProgress = Utils.findRequiredViewAsType(source, R.id.recyclerView_progress, "field 'recyclerViewProgress'", RecyclerView.class);
    target.recyclerViewClass = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerViewClass'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and all the field clearing below work on one reference.
    T target = this.target;
    // Without this check a repeated call would fail with a NullPointerException on the first
    // assignment; this exception states the actual cause.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the old view hierarchy be collected even while the fragment
    // object itself lives on.
    target.linNoBc = null;
    target.myBtn = null;
    target.relBc = null;
    target.relClass = null;
    target.swipeRefreshLayout = null;
    target.marqueeView = null;
    target.tvAllBc = null;
    target.tvAllClass = null;
    target.tvAllRecommend = null;
    target.tvBkjh = null;
    target.tvTarget = null;
    target.ivRight = null;
    target.ivXg = null;
    target.nestedScrollView = null;
    target.lottieAnimationView = null;
    target.lav = null;
    target.xBanner = null;
    target.xBannerBd = null;
    target.recyclerViewMenu = null;
    target.recyclerViewProgress = null;
    target.recyclerViewClass = null;
    target.recyclerViewRecommend = null;

    // Cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
