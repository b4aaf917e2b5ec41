/*
 * Binds the six views of InformationContentFragmentCpaV2 into its fields by ID from an inflated
 * layout, and unbind clears them again. The constructor must run after inflation, and the fields
 * are non-null only between construction and unbind.
 */
package com.belrefen.cpa.fragment.informationFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class InformationContentFragmentCpaV2_ViewBinding<T extends InformationContentFragmentCpaV2> implements Unbinder {
  protected T target;

  public InformationContentFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if source lacks the ID or the view has another type. The layout
    // must therefore hold all six IDs, with the list under recyclerView_qa.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_qa, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.relDefaultReload = null;
    target.avLoadingIndicatorView = null;

    // Clearing the reference releases the fragment and marks this binding as used up.
    this.target = null;
  }
}
