// Stand-in for the pinned-header library (com.tuacy.pinnedheader): an adapter that says which rows
// are section headers, for PinnedHeaderItemDecoration to pin.
package com.tuacy.pinnedheader;

import android.support.v7.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract boolean isPinnedPosition(int position);
}
