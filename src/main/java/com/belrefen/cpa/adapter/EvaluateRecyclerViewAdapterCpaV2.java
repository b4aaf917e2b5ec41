/*
 * Binds course entries to rows that show the course name, a class-hour total and an evaluate
 * button whose text and background depend on the entry's status string. The three views are cached
 * on the holder when the row is created, and onBindViewHolder reads the list entry at the given
 * position.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.EvaluateBeansCpaV2;

import java.util.List;

public class EvaluateRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<EvaluateRecyclerViewAdapterCpaV2.ViewHolder> {
    public static final String TAG = EvaluateRecyclerViewAdapterCpaV2.class.getSimpleName();

    private Context mContext;
    private LayoutInflater inflater;
    private List<EvaluateBeansCpaV2> listData;

    public EvaluateRecyclerViewAdapterCpaV2(Context context, List<EvaluateBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.rv_item_evaluate, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvNum = view.findViewById(R.id.tv_num);
        viewHolder.tvEvaluate = view.findViewById(R.id.tv_evaluate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.tvTitle.setText(listData.get(i).getName());

        // For example, class_number "12" gives 共计12课时, meaning 12 class hours in total.
        viewHolder.tvNum.setText("共计" + listData.get(i).getClass_number() + "课时");
        // Status "2" gets the evaluate-course text on order_pay_rid32_bg, and "4" gets the
        // already-evaluated text on order_pay_rid32_bg1. Any other status leaves the button as the
        // layout or the previous binding left it.
        if (listData.get(i).getStatus().equals("2")) {
            viewHolder.tvEvaluate.setText("评价课程");
            // 评价课程
            viewHolder.tvEvaluate.setBackgroundResource(R.drawable.order_pay_rid32_bg);
        } else if (listData.get(i).getStatus().equals("4")) {
            viewHolder.tvEvaluate.setText("已评价");
            viewHolder.tvEvaluate.setBackgroundResource(R.drawable.order_pay_rid32_bg1);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvNum;
        TextView tvEvaluate;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
