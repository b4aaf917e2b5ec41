/*
 * Holds a MineFragmentCpaV2 and, in its constructor, assigns each of its view fields from the
 * inflated layout by resource id. unbind later sets those same fields to null. Calling unbind a
 * second time throws.
 */
package com.belrefen.cpa.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragmentCpaV2_ViewBinding<T extends MineFragmentCpaV2> implements Unbinder {
  /**
   * Kept until unbind; its null value afterwards marks the bindings as cleared.
   */
  protected T target;

  public MineFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.relMyTc = Utils.findRequiredViewAsType(source, R.id.rel_my_tc, "field 'relMyTc'", RelativeLayout.class);
    target.relMyXg = Utils.findRequiredViewAsType(source, R.id.rel_my_xg, "field 'relMyXg'", RelativeLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.relInfoSetting = Utils.findRequiredViewAsType(source, R.id.rel_info_setting, "field 'relInfoSetting'", RelativeLayout.class);
    target.relSetting = Utils.findRequiredViewAsType(source, R.id.rel_setting, "field 'relSetting'", RelativeLayout.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.ivAss = Utils.findRequiredViewAsType(source, R.id.iv_ass, "field 'ivAss'", ImageView.class);
    target.relativeLayoutAss = Utils.findRequiredViewAsType(source, R.id.relativeLayout_ass, "field 'relativeLayoutAss'", RelativeLayout.class);
    // viewAss is a plain View, so findRequiredView is used and no type cast is needed.
    target.viewAss = Utils.findRequiredView(source, R.id.view_ass, "field 'viewAss'");
    target.relQz = Utils.findRequiredViewAsType(source, R.id.rel_qz, "field 'relQz'", RelativeLayout.class);
    target.relMyOrder = Utils.findRequiredViewAsType(source, R.id.rel_my_order, "field 'relMyOrder'", RelativeLayout.class);
    target.relMyEvaluate = Utils.findRequiredViewAsType(source, R.id.rel_my_evaluate, "field 'relMyEvaluate'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The field order mirrors the constructor, so every field assigned there is nulled here.
    target.linRight = null;
    target.relMyTc = null;
    target.relMyXg = null;
    target.civHead = null;
    target.tvName = null;
    target.relInfoSetting = null;
    target.relSetting = null;
    target.tvGoal = null;
    target.ivAss = null;
    target.relativeLayoutAss = null;
    target.viewAss = null;
    target.relQz = null;
    target.relMyOrder = null;
    target.relMyEvaluate = null;
    target.tvNum = null;

    this.target = null;
  }
}
