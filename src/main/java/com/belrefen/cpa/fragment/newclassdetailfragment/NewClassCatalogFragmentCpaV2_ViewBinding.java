/*
 * Binds the catalog fragment's three view fields from its inflated layout, and clears them again
 * on unbind. The constructor looks up each id, and ButterKnife throws if a view is missing or has
 * the wrong type, naming the field in its message.
 */
package com.belrefen.cpa.fragment.newclassdetailfragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class NewClassCatalogFragmentCpaV2_ViewBinding<T extends NewClassCatalogFragmentCpaV2> implements Unbinder {
  protected T target;

  @UiThread
  public NewClassCatalogFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.p_recyclerView, "field 'recyclerView'", PinnedHeaderRecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.relDefaultReload = Utils.findRequiredViewAsType(source, R.id.rel_default_reload, "field 'relDefaultReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.avLoadingIndicatorView = null;
    target.relDefaultReload = null;

    this.target = null;
  }
}
