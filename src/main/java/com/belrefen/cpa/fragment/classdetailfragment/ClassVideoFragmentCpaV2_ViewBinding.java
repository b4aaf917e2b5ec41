/*
 * ButterKnife view binding for ClassVideoFragmentCpaV2: the constructor looks up the recycler view
 * and loading indicator by id and assigns them to the fragment's fields, and unbind sets both back
 * to null.
 */
package com.belrefen.cpa.fragment.classdetailfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class ClassVideoFragmentCpaV2_ViewBinding<T extends ClassVideoFragmentCpaV2> implements Unbinder {
  protected T target;

  public ClassVideoFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.p_recyclerView, "field 'recyclerView'", PinnedHeaderRecyclerView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.avLoadingIndicatorView = null;

    this.target = null;
  }
}
