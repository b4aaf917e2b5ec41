/*
 * Looks up the pre-login screen's four views in the inflated layout and stores them in the
 * activity's package-visible fields. On unbind it nulls those fields, so the activity no longer
 * holds the views.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar, the phone field and the get-code button by id.
 */
public class PreLoginActivityCpaV2_ViewBinding<T extends PreLoginActivityCpaV2> implements Unbinder {
    /**
     * Holds the activity from construction until unbind, then becomes null; that null is how a
     * second unbind is detected.
     */
    protected T target;

    public PreLoginActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error message.
        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.btnGetCode = null;

        this.target = null;
    }
}

