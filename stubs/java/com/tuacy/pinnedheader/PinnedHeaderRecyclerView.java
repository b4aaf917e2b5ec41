// Stand-in for the pinned-header library (com.tuacy.pinnedheader): the RecyclerView the pinned
// header lists use; pinning itself is done by PinnedHeaderItemDecoration.
package com.tuacy.pinnedheader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PinnedHeaderRecyclerView extends RecyclerView {
    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
