// Stand-in for the pinned-header library (com.tuacy.pinnedheader): draws the header row of the
// section at the top of the list over the rows, pushed up as the next section's header arrives.
package com.tuacy.pinnedheader;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    /** One holder per header view type, bound again on every draw. */
    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) return;
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        int pinned = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (pinned >= 0 && !adapter.isPinnedPosition(pinned)) pinned--;
        if (pinned < 0) return;

        int type = adapter.getItemViewType(pinned);
        RecyclerView.ViewHolder holder = holders.get(type);
        if (holder == null) {
            holder = adapter.createViewHolder(parent, type);
            holders.put(type, holder);
        }
        adapter.bindViewHolder(holder, pinned);
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > pinned && adapter.isPinnedPosition(position)) {
                offset = Math.min(0, child.getTop() - parent.getPaddingTop() - header.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }
}
