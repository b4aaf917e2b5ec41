/*
 * Feeds a pinned-header list from one flat list of beans. getItemViewType splits rows into chapter
 * titles and lessons by id, and isPinnedPosition reuses that split so the base adapter knows which
 * rows stick. onBindViewHolder then picks each lesson's state text and colours. The list is the
 * caller's own, so changes to it must be followed by a notify call.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.ClassDetailBeansCpaV2;
import com.tuacy.pinnedheader.PinnedHeaderAdapter;

import java.util.List;

/**
 * A class's catalog: rows with id "none" are pinned chapter headers, every other row a lesson.
 * The playing lesson (isClicked "1") is highlighted as 学习中; the others show whether they were
 * studied. Taps are handled by the fragment's item listener.
 */
public class ClassDetailRecyclerViewAdapterCpaV2 extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * View types: 0 for chapter title rows and 1 for lesson rows; onCreateViewHolder and
     * isPinnedPosition both depend on these values.
     */
    private static final int VIEW_TYPE_ITEM_TITLE = 0;
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Every bean needs a non-null id, and lesson beans also need non-null isClicked and study
     * values; each is compared with equals, and a null throws NullPointerException.
     */
    private List<ClassDetailBeansCpaV2> listData;

    public ClassDetailRecyclerViewAdapterCpaV2(Context context, List<ClassDetailBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // A row pins exactly when it is a title row; for example, id "none" gives type 0 and so
        // returns true.
        return getItemViewType(position) == VIEW_TYPE_ITEM_TITLE;
    }

    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getId().equals("none") ? VIEW_TYPE_ITEM_TITLE : VIEW_TYPE_ITEM_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.class_detail_title, parent, false));
        }
        return new ContentHolder(inflater.inflate(R.layout.rv_item_class_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassDetailBeansCpaV2 bean = listData.get(position);
        // Title rows show only their text and return early, because their holder has no state
        // view.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).tvTitle.setText(bean.getTitle());
            return;
        }
        ContentHolder contentHolder = (ContentHolder) holder;
        contentHolder.tvTitle.setText(bean.getTitle());
        // Every branch sets both colours and the text, so a recycled row keeps nothing of another.
        if (bean.getIsClicked().equals("1")) {
            contentHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            contentHolder.tvState.setText("学习中");
            contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else if (bean.getStudy().equals("1")) {
            contentHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black333333));
            contentHolder.tvState.setText("已学完");
            contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1EBE7C));
        } else {
            contentHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black333333));
            contentHolder.tvState.setText("未学习");
            contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.grey999999));
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleHolder(View view) {
            super(view);
            // Looked up once per holder, so binding does not search the view tree again.
            tvTitle = (TextView) view.findViewById(R.id.tv_class_title);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvState;

        public ContentHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
