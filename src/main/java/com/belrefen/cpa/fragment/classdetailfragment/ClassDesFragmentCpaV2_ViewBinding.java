package com.belrefen.cpa.fragment.classdetailfragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the description image by id; the lookup throws if it is missing or not an ImageView.
 */
public class ClassDesFragmentCpaV2_ViewBinding<T extends ClassDesFragmentCpaV2> implements Unbinder {
  protected T target;

  public ClassDesFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    this.target = null;
  }
}
