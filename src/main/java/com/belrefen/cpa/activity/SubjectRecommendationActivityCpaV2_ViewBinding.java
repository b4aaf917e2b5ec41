/*
 * Looks up the seven view fields of SubjectRecommendationActivityCpaV2 in the inflated layout by
 * id, assigns them to the activity, and sets them back to null on unbind.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.cpa.R;

public class SubjectRecommendationActivityCpaV2_ViewBinding<T extends SubjectRecommendationActivityCpaV2> implements Unbinder {
  protected T target;

  public SubjectRecommendationActivityCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, naming the
    // field from its description string, so the layout and these fields must stay in step.
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.linAll = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'linAll'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvSelfChoose = Utils.findRequiredViewAsType(source, R.id.tv_self_choose, "field 'tvSelfChoose'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws; target is cleared last so that this
    // check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLeft = null;
    target.linAll = null;
    target.tvDate = null;
    target.tvDes = null;
    target.tvSubject = null;
    target.tvSelfChoose = null;
    target.lottieAnimationView = null;

    this.target = null;
  }
}
