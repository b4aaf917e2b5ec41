/*
 * Shows one menu entry per list element, with an icon and a name. onCreateViewHolder inflates the
 * item layout once per holder and caches its views, so binding only looks them up from the holder.
 * onBindViewHolder then fills those views from the element at the given position. The list is held
 * by reference, not copied, so the item count follows the caller's list.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.HomeMenuBeansCpaV2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerViewMenuAdapterCpaV2 extends RecyclerView.Adapter<HomeRecyclerViewMenuAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;

    private List<HomeMenuBeansCpaV2> listData;

    public HomeRecyclerViewMenuAdapterCpaV2(Context context, List<HomeMenuBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_home_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textView = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_icon);
        viewHolder.linItem = (LinearLayout) view.findViewById(R.id.lin_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty icon URL loads the bundled drawable instead of a remote image, and that
        // drawable also serves as the placeholder and the error image. A null URL throws here,
        // because equals is called on it.
        if ( listData.get(position).getIconUrl().equals("")){
            Picasso.get().load(R.drawable.icon_learn_zwt).placeholder(R.drawable.icon_learn_zwt).error(R.drawable.icon_learn_zwt).fit().tag(mContext).into(holder.imageView);
        }else {
            Picasso.get().load(listData.get(position).getIconUrl()).placeholder(R.drawable.icon_learn_zwt).error(R.drawable.icon_learn_zwt).fit().tag(mContext).into(holder.imageView);
        }
        holder.textView.setText(listData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Reads the current size of the shared list on each call. Changes the caller makes to the
        // list show up once the caller notifies the adapter.
        return listData.size();
    }




    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;
        LinearLayout linItem;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
