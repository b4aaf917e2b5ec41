package com.belrefen.cpa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.belrefen.cpa.view.MySwipeRefreshLayout;

/**
 * Binds the refresh layout and the category list by id. Either lookup throws if the view is
 * missing or has another type.
 */
public class NewClassFragmentCopy_ViewBinding<T extends NewClassFragmentCopy> implements Unbinder {
  protected T target;

  public NewClassFragmentCopy_ViewBinding(T target, View source) {
    this.target = target;

    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mySwipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
