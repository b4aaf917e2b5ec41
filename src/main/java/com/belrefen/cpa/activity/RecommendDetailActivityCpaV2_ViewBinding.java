/*
 * Fills the detail activity's six view fields from the inflated layout, each checked for presence
 * and type. On unbind it nulls all six, so the activity holds no views afterwards.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the title bar, the player and the video's cover, title and author by id.
 */
public class RecommendDetailActivityCpaV2_ViewBinding<T extends RecommendDetailActivityCpaV2> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here means the bindings were already
     * cleared.
     */
    protected T target;

    public RecommendDetailActivityCpaV2_ViewBinding(T target, View source) {
        this.target = target;

        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The player must be a VideoView; any other widget under this id makes the lookup throw.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linLeft = null;
        target.tvTitle = null;
        target.videoView = null;
        target.ivCover = null;
        target.tvVideoTitle = null;
        target.tvAuthor = null;

        this.target = null;
    }
}

