/*
 * Connects the view fields of NewClassFragmentCpaV2 to the views of an inflated layout. The
 * constructor looks up each view by id and stores it in the target's field, and unbind sets every
 * one of them back to null and drops the target. unbind may be called only once per binding
 * object.
 */
package com.belrefen.cpa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.belrefen.cpa.view.MySwipeRefreshLayout;

/**
 * The type parameter lets one binding serve NewClassFragmentCpaV2 or any subclass while still
 * writing the fields that class declares.
 */
public class NewClassFragmentCpaV2_ViewBinding<T extends NewClassFragmentCpaV2> implements Unbinder {
  protected T target;

  public NewClassFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    // The numbered ids form four rows, each with a container, a name text, an all text and its own
    // list. Every lookup throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time rather than
    // later.
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'relativeLayout1'", RelativeLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvName1'", TextView.class);
    target.tvAll1 = Utils.findRequiredViewAsType(source, R.id.tv_all1, "field 'tvAll1'", TextView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'relativeLayout2'", RelativeLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvName2'", TextView.class);
    target.tvAll2 = Utils.findRequiredViewAsType(source, R.id.tv_all2, "field 'tvAll2'", TextView.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.rel3, "field 'relativeLayout3'", RelativeLayout.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvName3'", TextView.class);
    target.tvAll3 = Utils.findRequiredViewAsType(source, R.id.tv_all3, "field 'tvAll3'", TextView.class);
    target.relativeLayout4 = Utils.findRequiredViewAsType(source, R.id.rel4, "field 'relativeLayout4'", RelativeLayout.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvName4'", TextView.class);
    target.tvAll4 = Utils.findRequiredViewAsType(source, R.id.tv_all4, "field 'tvAll4'", TextView.class);
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView4, "field 'recyclerView4'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayout1 = null;
    target.tvName1 = null;
    target.tvAll1 = null;
    target.relativeLayout2 = null;
    target.tvName2 = null;
    target.tvAll2 = null;
    target.relativeLayout3 = null;
    target.tvName3 = null;
    target.tvAll3 = null;
    target.relativeLayout4 = null;
    target.tvName4 = null;
    target.tvAll4 = null;
    target.mySwipeRefreshLayout = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.recyclerView4 = null;

    // Dropping the reference lets the fragment be garbage-collected and marks this binding as
    // cleared.
    this.target = null;
  }
}
