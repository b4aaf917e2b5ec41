/*
 * Connects seven view fields of the video activity, the player and playlist among them, to views
 * in its layout, and later clears them. The constructor must run once on the layout root before
 * onCreate reads the fields. unbind reverses the work once, and a second call throws.
 */
package com.belrefen.cpa.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar, the player, the live-code panel and the playlist of NewClassVideoActivityCpaV2
 * by id. findRequiredViewAsType throws if a view is missing or has another type.
 */
public class NewClassVideoActivityCpaV2_ViewBinding<T extends NewClassVideoActivityCpaV2> implements Unbinder {
    /**
     * The bound activity. unbind reads it and then sets it to null, which marks the bindings as
     * cleared.
     */
    protected T target;

    public NewClassVideoActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.linLiveCode = Utils.findRequiredViewAsType(source, R.id.lin_live_code, "field 'linLiveCode'", LinearLayout.class);
        target.tvLiveCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_code_title, "field 'tvLiveCodeTitle'", TextView.class);
        target.tvLiveCodeContent = Utils.findRequiredViewAsType(source, R.id.tv_live_code_content, "field 'tvLiveCodeContent'", TextView.class);
        // The layout id recyclerView_video fills the field named recyclerView. Renaming either
        // side breaks this lookup.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_video, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.videoView = null;
        target.linLiveCode = null;
        target.tvLiveCodeTitle = null;
        target.tvLiveCodeContent = null;
        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other.
        target.recyclerView = null;

        // Nulling target last arms the guard for any later call.
        this.target = null;
    }
}
