/*
 * ButterKnife binding for TiKuFragmentCpaV2. The constructor looks up nine views by id in the
 * inflated layout, including a MySwipeRefreshLayout and a loading indicator, and assigns each to
 * the fragment field of the same name; unbind nulls them all and then its own target. Each lookup
 * throws if the id is missing or the view's class differs, naming the field in the message, so the
 * layout must keep every id listed here.
 */
package com.belrefen.cpa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.belrefen.cpa.view.MySwipeRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class TiKuFragmentCpaV2_ViewBinding<T extends TiKuFragmentCpaV2> implements Unbinder {
  protected T target;

  public TiKuFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.tvCt = Utils.findRequiredViewAsType(source, R.id.tv_ct, "field 'tvCt'", TextView.class);
    target.tvSc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tvSc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.linChapter = Utils.findRequiredViewAsType(source, R.id.lin_chapter, "field 'linChapter'", LinearLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // The view with this id must be a MySwipeRefreshLayout or a subtype of it, or the type check
    // fails.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled last, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.tvCt = null;
    target.tvSc = null;
    target.tvTitle = null;
    target.tvPercent = null;
    target.linChapter = null;
    target.avLoadingIndicatorView = null;
    target.swipeRefreshLayout = null;
    target.relativeLayout = null;

    this.target = null;
  }
}
