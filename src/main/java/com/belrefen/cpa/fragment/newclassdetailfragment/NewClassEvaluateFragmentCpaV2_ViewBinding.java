/*
 * Assigns the review fragment's eight view fields from its inflated layout when constructed and
 * clears them again in unbind. The target is held only between these two calls.
 */
package com.belrefen.cpa.fragment.newclassdetailfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the review list, the count and average texts and the five star bars by id. Each lookup
 * throws if the view is missing or has another type.
 */
public class NewClassEvaluateFragmentCpaV2_ViewBinding<T extends NewClassEvaluateFragmentCpaV2> implements Unbinder {
  protected T target;

  /**
   * Fields are set directly on the target, so they must not be private; target is kept so unbind
   * can reach them later.
   */
  public NewClassEvaluateFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar_1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar_2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar_3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar_4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.progressBar_5, "field 'progressBar5'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled, so the fragment keeps no references to views once its view is
    // gone.
    target.recyclerView = null;
    target.tvNum = null;
    target.tvScore = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;

    this.target = null;
  }
}
