/*
 * The constructor stores the activity and fills its five view fields from the inflated source.
 * unbind clears the same five fields and then the stored target, so a binding can be released
 * once. The layout must supply each id with the view type named in its call.
 */
package com.belrefen.cpa.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar, the player and the tab pager of ClassDetailActivityCpaV2 by id.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
public class ClassDetailActivityCpaV2_ViewBinding<T extends ClassDetailActivityCpaV2> implements Unbinder {
    protected T target;

    public ClassDetailActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The description string is used only to name field 'videoView' in the error thrown when
        // the view is missing or has the wrong type.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guards against releasing the same binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.videoView = null;
        target.tabLayout = null;
        target.viewPager = null;

        // target is cleared last, so any later call trips the check above.
        this.target = null;
    }
}
