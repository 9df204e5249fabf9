/*
 * Shows music groups as rows of icon and name in a RecyclerView, fed by addData, which appends the
 * groups and redraws the whole list. Each row is bound through bindItem. Tapping a row posts an
 * event of type 9028 on the default EventBus and then opens LiteMusicSortItemMainActivity for a
 * result, passing the group's id and name. The constructor's context inflates the rows and also
 * starts that activity, so it must be an Activity.
 */
package com.melnefen.jxttn.djh.adapter.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.attendance.utils.AppConstant;
import com.melnefen.jxttn.attendance.utils.KtFlowKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.activity.music.LiteMusicSortItemMainActivity;
import com.melnefen.jxttn.djh.bean.music.MusicGroupBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LiteSearchMusicSortItemAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for the rows; it only grows, since addData appends and nothing here removes
     * entries.
     */
    private List<MusicGroupBean> musicGroups=new ArrayList<>();
    private Context context;

    public LiteSearchMusicSortItemAdapter(Context context){
        this.context=context;
    }

    /**
     * Appends rather than replaces, so passing the same groups twice shows them twice.
     */
    public void addData(List<MusicGroupBean> list){
        musicGroups.addAll(list);
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull ViewHolder viewHolder, int position){
        KtFlowKt.display(viewHolder.getIcon2(), musicGroups.get(position).getIcon());
        viewHolder.getTitle().setText(musicGroups.get(position).getName());
        // The handler looks up the group at the bound position when the row is tapped, not when it
        // is bound.
        viewHolder.getRoot().setOnClickListener(view->{
            NBSActionInstrumentation.onClickEventEnter(view);
            EventBus.getDefault().post(new AppConstant().setType(9028));
            //然后进入列表页面。
            Intent intent=new Intent();
            intent.putExtra("id",musicGroups.get(position).getId());
            // The extras carry the group id, its name as title and a fixed type of 1; the result
            // returns to the context activity with request code 1.
            intent.putExtra("type",1);
            intent.putExtra("title",musicGroups.get(position).getName());
            intent.setClass(context, LiteMusicSortItemMainActivity.class);
            ((Activity) context).startActivityForResult(intent,1);
            ClickTracker.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    public int getItemCount() {
        return musicGroups.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.lite_search_music_list_sort_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // onCreateViewHolder only creates this adapter's ViewHolder, so the cast holds.
        bindItem((ViewHolder) holder,position);
    }

    public  class  ViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private ImageView iconImage;
        private LinearLayout rootLayout;
        /**
         * Looks up the title, icon and root views once per inflated row; the root view receives
         * the click listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.lite_search_music_list_sort_txt);
            iconImage=itemView.findViewById(R.id.lite_search_music_list_sort_icon);
            rootLayout =itemView.findViewById(R.id.lite_search_music_list_sort_root_id);
        }

        ImageView getIcon2(){
            return iconImage;
        }
        TextView getTitle(){
            return titleText;
        }

        LinearLayout getRoot(){
            return  rootLayout;
        }

    }
}
