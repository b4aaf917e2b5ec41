/*
 * Binds tabLayout and viewPager of an InformationFragmentCpaV2 from its inflated view by id and
 * type, then unbind clears both fields and drops the target, so unbind may be called only once.
 */
package com.belrefen.cpa.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

public class InformationFragmentCpaV2_ViewBinding<T extends InformationFragmentCpaV2> implements Unbinder {
  protected T target;

  public InformationFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
