/*
 * Connects VarCodeActivityCpaV2's four view fields to the layout when ButterKnife.bind runs.
 * unbind sets the fields and its own target to null, and throws if it is called a second time.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.belrefen.cpa.view.VerifyCodeView;

public class VarCodeActivityCpaV2_ViewBinding<T extends VarCodeActivityCpaV2> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if its id is missing, so the activity's layout must contain all four
     * views.
     */
    public VarCodeActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
        target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        target.tvShowPhone = Utils.findRequiredViewAsType(source, R.id.tv_show_phone, "field 'tvShowPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.verifyCodeView = null;
        target.tvSendCode = null;
        target.tvShowPhone = null;

        this.target = null;
    }
}
