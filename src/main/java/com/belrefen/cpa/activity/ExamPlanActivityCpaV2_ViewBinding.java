/*
 * The constructor fills the title bar and the task list of an ExamPlanActivityCpaV2 from the
 * inflated view tree. unbind sets those three fields and the held target back to null, once.
 */
package com.belrefen.cpa.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar and the task list of ExamPlanActivityCpaV2 by id.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
public class ExamPlanActivityCpaV2_ViewBinding<T extends ExamPlanActivityCpaV2> implements Unbinder {
    protected T target;

    public ExamPlanActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The id recyclerView_task must exist in the layout as a RecyclerView, or binding fails
        // for field 'recyclerView'.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_task, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.recyclerView = null;

        this.target = null;
    }
}
