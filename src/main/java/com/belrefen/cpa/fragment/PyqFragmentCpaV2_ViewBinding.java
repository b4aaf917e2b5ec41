/*
 * Connects the six view fields of PyqFragmentCpaV2 to views found by id in the inflated layout,
 * among them the list, the smart refresh layout with its footer and a loading indicator, and
 * clears them again in unbind.
 */
package com.belrefen.cpa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.wang.avi.AVLoadingIndicatorView;

public class PyqFragmentCpaV2_ViewBinding<T extends PyqFragmentCpaV2> implements Unbinder {
  protected T target;

  public PyqFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception naming the field when an id is missing from the layout or the view has
    // another type.
    target.recyclerViewPyq = Utils.findRequiredViewAsType(source, R.id.recyclerView_pyq, "field 'recyclerViewPyq'", RecyclerView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewPyq = null;
    target.classicsFooter = null;
    target.smartRefreshLayout = null;
    target.ivTop = null;
    target.relDefaultReload = null;
    target.avLoadingIndicatorView = null;

    // Releasing the target lets the fragment be garbage-collected after unbind.
    this.target = null;
  }
}
