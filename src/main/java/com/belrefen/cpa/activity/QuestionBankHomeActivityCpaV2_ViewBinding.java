/*
 * Fills the home activity's two title-bar fields from the layout and nulls them on unbind. A
 * second unbind throws IllegalStateException because target is already null by then.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar by id.
 */
public class QuestionBankHomeActivityCpaV2_ViewBinding<T extends QuestionBankHomeActivityCpaV2> implements Unbinder {
    protected T target;

    public QuestionBankHomeActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes these lookups throw, so the layout must
        // contain both views.
        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;

        this.target = null;
    }
}

