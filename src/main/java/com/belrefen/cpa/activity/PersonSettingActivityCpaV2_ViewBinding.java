/*
 * Connects the profile activity's title bar, head image, nickname and phone fields to the layout,
 * and unbind clears them once. The constructor must run before onCreate uses the fields.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar, the head image, the nickname and the phone by id.
 */
public class PersonSettingActivityCpaV2_ViewBinding<T extends PersonSettingActivityCpaV2> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null to mark the bindings cleared.
     */
    protected T target;

    public PersonSettingActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each lookup throws if its id is missing or is a different view type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.ivHead = null;
        target.tvNickname = null;
        // Every field set in the constructor is nulled here. A new binding belongs in both places.
        target.tvPhone = null;

        // Cleared after the fields, so the guard sees it on any later call.
        this.target = null;
    }
}

