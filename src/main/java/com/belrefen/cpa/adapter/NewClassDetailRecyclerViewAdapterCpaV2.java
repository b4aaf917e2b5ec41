/*
 * Adapter that turns one flat list of course rows into pinned chapter headers and lesson rows, and
 * launches the video screen when a lesson is clicked. A row whose subset id is "none" is a header,
 * and PinnedHeaderAdapter keeps it pinned; any other row is a lesson with a state label and a lock
 * icon. On a click, the adapter copies rows into the shared scratch list, starts
 * NewClassVideoActivityCpaV2 with that list, a start index and the three live-code strings, then
 * empties the list. For a bought lesson the list holds every row with the same subset pid; for a
 * trial lesson it holds only the clicked row.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewClassVideoActivityCpaV2;
import com.belrefen.cpa.beans.NewClassDetailBeansCpaV2;
import com.belrefen.cpa.beans.NewClassVideoBeansCpaV2;
import com.tuacy.pinnedheader.PinnedHeaderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewClassDetailRecyclerViewAdapterCpaV2 extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    private List<NewClassDetailBeansCpaV2> listData;
    /**
     * Position of the clicked lesson inside the launched list, stored as a string; only the bought
     * path sets it, and it keeps its value between clicks.
     */
    private String index;
    private Context mContext;
    private String isShowLiveCode;
    private String liveCodeTitle;
    private String liveCodeContent;
    private LayoutInflater inflater;
    /**
     * Scratch list that is filled on each click, passed as the "list" extra, and cleared once the
     * activity has been started, so every click begins from an empty list.
     */
    private List<NewClassVideoBeansCpaV2> newClassVideoBeansCpaV2ListDataOne = new ArrayList<>();

    public NewClassDetailRecyclerViewAdapterCpaV2() {

    }

    /**
     * The three live-code strings are never read here; they are only forwarded as intent extras.
     */
    public NewClassDetailRecyclerViewAdapterCpaV2(Context mContext, List<NewClassDetailBeansCpaV2> listData,
                                                String isShowLiveCode, String liveCodeTitle, String liveCodeContent) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
        this.isShowLiveCode = isShowLiveCode;
        this.liveCodeTitle = liveCodeTitle;
        this.liveCodeContent = liveCodeContent;

    }

    private static final String TAG = NewClassDetailRecyclerViewAdapterCpaV2.class.getSimpleName();

    private static final int VIEW_TYPE_ITEM_TITLE = 0;//第一层
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;//弟二层
    private static final int VIEW_TYPE_ITEM = 2;

    @Override
    public boolean isPinnedPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_ITEM_TITLE;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list getItemCount is 0, so VIEW_TYPE_ITEM is only a fallback, and
        // onCreateViewHolder maps it to a lesson holder.
        if (listData.size() != 0) {
            // Example: a row with subsetid "none" is a chapter header, and a row with subsetid
            // "12" is a lesson under it.
            if (listData.get(position).getSubsetid().equals("none")) {
                return VIEW_TYPE_ITEM_TITLE;
            } else {
                return VIEW_TYPE_ITEM_CONTENT;
            }
        }
        return VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_ITEM_TITLE:
                view = inflater.inflate(R.layout.class_detail_title, parent, false);
                return new TitleHolder(view);
            // Covers both VIEW_TYPE_ITEM_CONTENT and VIEW_TYPE_ITEM.
            default:
                view = inflater.inflate(R.layout.class_new_detail_content, parent, false);
                return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).tvTitle.setText(listData.get(position).getName());
        } else {
            final ContentHolder contentHolder = ((ContentHolder) holder);
            contentHolder.tvTitle.setText(listData.get(position).getSubsetname());
            contentHolder.tvState.setVisibility(View.VISIBLE);

            // State rules: bought with status "2" shows 已学完; bought otherwise shows 未学习; not
            // bought but enabled shows 可试看 with no lock; not bought and not enabled shows the lock
            // and hides the label.
            if (listData.get(position).getIsBuy().equals("1")) {
                contentHolder.ivLock.setVisibility(View.GONE);
                if (listData.get(position).getStatus().equals("2")) {
                    contentHolder.tvState.setText("已学完");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                } else {
                    contentHolder.tvState.setText("未学习");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.grey999999));
                }
            } else {
                if (listData.get(position).getSubsetenabled().equals("1")) {
                    contentHolder.ivLock.setVisibility(View.GONE);
                    contentHolder.tvState.setText("可试看");
                    contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1480FF));
                } else {
                    contentHolder.ivLock.setVisibility(View.VISIBLE);
                    contentHolder.tvState.setVisibility(View.GONE);
                }
            }

            // A new listener is set on every bind and keeps the position from that bind; clicks on
            // a locked row (not bought, not enabled) do nothing.
            contentHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listData.get(position).getIsBuy().equals("1")) {
                        contentHolder.tvState.setText("学习中");
                        contentHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1480FF));

                        // A later rebind sets each label from the data again, so 学习中 lasts only
                        // until then.
                        notifyDataSetChanged();
                        String subsetpid = listData.get(position).getSubsetpid();
                        // Collects the rows in list order whose subset pid equals the clicked
                        // row's. Example: if rows 4, 5 and 6 share pid "7" and row 6 is clicked,
                        // the list gets three items.
                        for (int j = 0; j < listData.size(); j++) {
                            if (listData.get(j).getSubsetpid().equals(subsetpid)) {
                                NewClassVideoBeansCpaV2 newClassVideoBeansCpaV2One = new NewClassVideoBeansCpaV2();
                                newClassVideoBeansCpaV2One.setId(listData.get(j).getSubsetid());
                                newClassVideoBeansCpaV2One.setDisplayOrder(listData.get(j).getSubsetdisplay_order());
                                newClassVideoBeansCpaV2One.setEnabled(listData.get(j).getSubsetenabled());
                                newClassVideoBeansCpaV2One.setGoodsId(listData.get(j).getSubsetgoods_id());
                                newClassVideoBeansCpaV2One.setName(listData.get(j).getSubsetname());
                                newClassVideoBeansCpaV2One.setzName(listData.get(j).getName());
                                newClassVideoBeansCpaV2One.setPid(listData.get(j).getSubsetpid());
                                newClassVideoBeansCpaV2One.setUrl(listData.get(j).getSubseturl());
                                newClassVideoBeansCpaV2One.setStudyRecordStatus(listData.get(j).getStatus());
                                newClassVideoBeansCpaV2One.setStudyRecordStudyTime(listData.get(j).getStudyTime());//学习时间
                                // Every item starts with isclick "0"; the video list adapter reads
                                // this flag to pick its label.
                                newClassVideoBeansCpaV2One.setIsclick("0");
                                // Builds the prefix as "x-y " with a trailing space. Example: x=1,
                                // y=2 gives "1-2 ", which the video list shows before the name.
                                newClassVideoBeansCpaV2One.setXy(listData.get(j).getX() + "-" + listData.get(j).getY() + " ");
                                newClassVideoBeansCpaV2ListDataOne.add(newClassVideoBeansCpaV2One);
                            }
                        }

                        // Finds where the clicked row landed in the built list by matching subset
                        // id; in the example above index becomes "2". If ids repeat, the last
                        // match wins.
                        for (int i = 0; i < newClassVideoBeansCpaV2ListDataOne.size(); i++) {
                            if (listData.get(position).getSubsetid().equals(newClassVideoBeansCpaV2ListDataOne.get(i).getId())) {
                                index = i + "";
                                Log.d(TAG, "index122: " + index);
                            }
                        }
                        Intent intent = new Intent(mContext, NewClassVideoActivityCpaV2.class);
                        intent.putExtra("list", (Serializable) newClassVideoBeansCpaV2ListDataOne);
                        intent.putExtra("index", index);
                        intent.putExtra("isShowLiveCode", isShowLiveCode);
                        intent.putExtra("liveCodeTitle", liveCodeTitle);
                        intent.putExtra("liveCodeContent", liveCodeContent);
                        mContext.startActivity(intent);
                        newClassVideoBeansCpaV2ListDataOne.clear();


                    } else {

                        // Trial path: the list holds only this row, so the start index is always
                        // "0".
                        if (listData.get(position).getSubsetenabled().equals("1")) {

                            NewClassVideoBeansCpaV2 newClassVideoBeansCpaV2 = new NewClassVideoBeansCpaV2();
                            newClassVideoBeansCpaV2.setId(listData.get(position).getSubsetid());
                            newClassVideoBeansCpaV2.setDisplayOrder(listData.get(position).getSubsetdisplay_order());
                            newClassVideoBeansCpaV2.setEnabled(listData.get(position).getSubsetenabled());
                            newClassVideoBeansCpaV2.setGoodsId(listData.get(position).getSubsetgoods_id());
                            newClassVideoBeansCpaV2.setName(listData.get(position).getSubsetname());
                            newClassVideoBeansCpaV2.setzName(listData.get(position).getName());
                            newClassVideoBeansCpaV2.setPid(listData.get(position).getSubsetpid());
                            newClassVideoBeansCpaV2.setUrl(listData.get(position).getSubseturl());
                            newClassVideoBeansCpaV2.setStudyRecordStatus(listData.get(position).getStatus());
                            newClassVideoBeansCpaV2.setStudyRecordStudyTime(listData.get(position).getStudyTime());
                            newClassVideoBeansCpaV2.setIsclick("0");
                            newClassVideoBeansCpaV2.setXy(listData.get(position).getX() + "-" + listData.get(position).getY() + " ");
                            newClassVideoBeansCpaV2ListDataOne.add(newClassVideoBeansCpaV2);

                            Intent intent = new Intent(mContext, NewClassVideoActivityCpaV2.class);
                            intent.putExtra("list", (Serializable) newClassVideoBeansCpaV2ListDataOne);
                            intent.putExtra("index", "0");
                            intent.putExtra("isShowLiveCode", isShowLiveCode);
                            intent.putExtra("liveCodeTitle", liveCodeTitle);
                            intent.putExtra("liveCodeContent", liveCodeContent);
                            mContext.startActivity(intent);
                            newClassVideoBeansCpaV2ListDataOne.clear();
                        }

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Holder for a chapter header; it only shows the row's name.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_class_title);
        }
    }

    /**
     * Holder for a lesson row; relativeLayout is the click target, and ivLock and tvState show the
     * state chosen in onBindViewHolder.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvState;
        ImageView ivLock;
        RelativeLayout relativeLayout;

        public ContentHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_content);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            ivLock = (ImageView) view.findViewById(R.id.iv_lock);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        }
    }
}
