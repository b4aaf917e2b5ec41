/*
 * Connects the finished-order activity's six view fields to the layout, and unbind clears them
 * once. The constructor must run before onCreate reads the fields.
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
 * Binds the title bar and the order views by id.
 */
public class OrderDetailActivityCpaV2_ViewBinding<T extends OrderDetailActivityCpaV2> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    public OrderDetailActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has a different view type, so the layout must
        // hold all six.
        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.ivPic = null;
        target.tvGoodsTitle = null;
        target.tvPrice = null;
        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other.
        target.tvOrderInfo = null;

        // Cleared last, so the guard catches any later call.
        this.target = null;
    }
}

