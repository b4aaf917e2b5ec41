/*
 * Fills the view fields of an IntelligentAnalysisActivityCpaV2 from an inflated view tree in the
 * constructor, and sets them back to null in unbind. The constructor needs a tree that holds all
 * five ids, and each binding can be unbound only once.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar, the recommended subject texts and the button of IntelligentAnalysisActivityCpaV2
 * by id. findRequiredViewAsType throws if a view is missing or has another type.
 */
public class IntelligentAnalysisActivityCpaV2_ViewBinding<T extends IntelligentAnalysisActivityCpaV2> implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    public IntelligentAnalysisActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here rather than touching the target's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.tvSubject = null;
        target.tvDes = null;
        target.tvBtn = null;

        this.target = null;
    }
}
