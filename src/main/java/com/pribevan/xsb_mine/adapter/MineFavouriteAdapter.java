/*
 * Reuses the shared news list adapter for the favourites list and adds a long-press hook to every
 * holder it creates. The hook forwards the row's item and position to the listener given at
 * construction.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class MineFavouriteAdapter extends NewsBeanListAdapter {
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(NewsBean mNewsBean, int position);

        void onItemLongClick(NewsBean mNewsBean, int position);
    }

    public MineFavouriteAdapter(Context context, onItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View itemView, int viewType) {
        // Holders come from the superclass, and only the long press is added here; everything else
        // about the holder is left to the superclass.
        NewsBeanViewHolder holder = super.getViewHolder(itemView, viewType);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                if (listener != null)
                    listener.onItemClick((NewsBean) v.getTag(R.id.xsb_view_tag_item), (Integer) v.getTag(R.id.xsb_view_tag_item_position));
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
        return holder;
    }
}
