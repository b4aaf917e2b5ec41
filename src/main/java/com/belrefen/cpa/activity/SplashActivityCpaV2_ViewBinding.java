/*
 * Assigns SplashActivityCpaV2's animation, ad image and skip text fields from the inflated layout
 * by id, and sets them back to null on unbind.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.cpa.R;

public class SplashActivityCpaV2_ViewBinding<T extends SplashActivityCpaV2> implements Unbinder {
  protected T target;

  public SplashActivityCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lottieAnimationView = null;
    target.ivAd = null;
    target.tvSkip = null;

    this.target = null;
  }
}
