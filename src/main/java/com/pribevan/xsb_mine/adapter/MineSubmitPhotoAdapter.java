/*
 * Shows a grid of picked photos and videos as square cells of imageSize, keeping a null entry at
 * the end of the list as an add-photo placeholder. clear, insertItem and removeItem keep that
 * placeholder in step with maxCount: it is dropped once real items would pass the limit, and
 * re-added when the list empties or falls below it. setViewData draws the placeholder, delete
 * buttons and video durations according to editMode. It also stores each cell's position in a view
 * tag, which onLongClick reads back for OnItemLongClickListener.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.utils.ImageUtil;

@NBSInstrumented
public class MineSubmitPhotoAdapter extends BaseRecyclerAdapter<MediaBean, BaseRecycleViewHolder> implements View.OnLongClickListener {
    private Context context;
    private int imageSize;
    private int maxCount;
    private OnItemLongClickListener longClickListener;
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private RecyclerView.ViewHolder currentHolder;
    private OnDeleteListener deleteListener;
    /**
     * Read during binding, and setEditMode does not redraw, so visible cells keep their old look
     * until they are rebound.
     */
    private boolean editMode = false;
    public MineSubmitPhotoAdapter(Context context, int xsb_mine_item_appreal_photo, int imageSize, int maxCount, OnItemClickListener<MediaBean> onItemClickListener,OnItemLongClickListener onItemLongClickListener) {
        super(xsb_mine_item_appreal_photo);
        this.context=context;
        this.imageSize=imageSize;
        this.maxCount=maxCount;
        // onItemClickListener is not declared in this class, so it comes from BaseRecyclerAdapter
        // and is assigned directly.
        this.onItemClickListener=onItemClickListener;
        this.longClickListener=onItemLongClickListener;
    }

    public void clear() {
        getData().clear();
        // Leaves only the null placeholder, so the add cell stays visible after clearing.
        getData().add(null);
        notifyDataSetChanged();
    }

    public void insertItem(int position, MediaBean model){
        getData().add(position,model);
        notifyItemInserted(position);
        // Items from the insertion point on are rebound so their position tags and last-item
        // checks match the new order.
        notifyItemRangeChanged(position,getItemCount()-position);

        // With maxCount 9, eight photos plus the placeholder, inserting a ninth photo makes ten
        // items with null last, so the placeholder is removed and nine photos remain.
        if(getItemCount()>maxCount&&getData().get(getItemCount()-1)==null){
            removeItem(getItemCount()-1);
        }
    }

    public RecyclerView.ViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public MediaBean removeItem(int position){
        MediaBean remove = getData().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0,getItemCount());
        int itemCount = getItemCount();
        // Re-adds the placeholder when the list is empty, or when it is below maxCount and ends
        // with a real item. With maxCount 9, removing one of nine photos leaves eight, so a null
        // is appended to make nine cells.
        if (itemCount==0||(itemCount<maxCount&&getData().get(itemCount-1)!=null)) {
            insertItem(itemCount,null);
        }
       return remove;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, MediaBean mediaBean, int position) {
        baseRecycleViewHolder.itemView.setTag(R.id.xsb_view_tag_item_position,position);
        baseRecycleViewHolder.itemView.setOnLongClickListener(this);
        ImageView iv_photo=baseRecycleViewHolder.getView(R.id.iv_photo);
        FrameLayout layoout_choose_photo=baseRecycleViewHolder.getView(R.id.appreal_choose);
        // A null bean passes a null file. The last argument is 0 for the trailing placeholder and
        // the line color resource for every other cell.
        ImageUtil.disPlay(context, mediaBean == null ? null : mediaBean.getFile(),imageSize,imageSize,iv_photo,
                position == getItemCount() - 1 && mediaBean == null ? 0 : R.color.color_img_bg_line);
        if(editMode){
            // A cell counts as the placeholder only when it is both last and null.
            if (position == getItemCount() - 1 && mediaBean == null){
                layoout_choose_photo.setVisibility(View.VISIBLE);
                baseRecycleViewHolder.getView(R.id.delete_tv).setVisibility(View.GONE);
            }else{
                layoout_choose_photo.setVisibility(View.GONE);
                //显示删除选项
                baseRecycleViewHolder.getView(R.id.delete_tv).setVisibility(View.VISIBLE);
                baseRecycleViewHolder.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                    @QtDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Removes straight from the list at the position captured at bind time,
                        // not through removeItem, so the maxCount placeholder handling there is
                        // not applied.
                        getData().remove(position);
                        notifyDataSetChanged();
                        if(deleteListener!=null){
                            deleteListener.onDelete(position);
                        }
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }else{
            layoout_choose_photo.setVisibility(View.GONE);
            // Outside edit mode the placeholder gets the default picker image as its background,
            // and real items have their background cleared with 0.
            iv_photo.setBackgroundResource( position == getItemCount() - 1 && mediaBean == null ?
                    R.mipmap.newsinformantspage_item_imagepicker_default:0);
        }
        TextView duration_tv=baseRecycleViewHolder.getView(R.id.tv_duration);
        if(mediaBean!=null&&mediaBean.getType()==MediaBean.Type.Video){
            // Duration is in milliseconds: 125000 gives 125 seconds, second 5 and min 2, shown as
            // 02:05. Minutes are not wrapped into hours, so 3700000 shows 61:40.
            long totalSeconds = mediaBean.getDuration() / 1000;
            int second=(int)(totalSeconds % 60);
            int min=(int)(mediaBean.getDuration() /60000);
            String minStr=min<10?("0"+min):String.valueOf(min);
            String secStr=second<10?("0"+second):String.valueOf(second);
            duration_tv.setText(String.format("%s:%s",minStr,secStr));
            duration_tv.setVisibility(View.VISIBLE);
        }else{
            duration_tv.setVisibility(View.GONE);
        }
    }

    public void setCurrentHolder(RecyclerView.ViewHolder currentHolder) {
        this.currentHolder = currentHolder;
    }

    /**
     * 移动Item
     */
    public void moveItem(int oldPosition, int newPosition) {
        // Removing and then inserting shifts the items in between: moving 0 to 2 in A, B, C gives
        // B, C, A.
        MediaBean oldItem = getData().remove(oldPosition);
        getData().add(newPosition, oldItem);
        notifyItemMoved(oldPosition, newPosition);
    }

    public static interface OnItemLongClickListener{

        void onItemLongClick(int position);
    }
    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v);
        // This listener is set on each itemView, so the callback runs only when the cell root has
        // the id fl_photo. The position comes from the tag written in setViewData.
        if(v.getId()==R.id.fl_photo){
            if(longClickListener!=null){
                longClickListener.onItemLongClick((int)v.getTag(R.id.xsb_view_tag_item_position));
            }
        }
        NBSActionInstrumentation.onLongClickEventExit();
        // Returns true for every view, consuming the long press even when no callback runs.
        return true;
    }
    public static interface OnDeleteListener {
        void onDelete(int position);

    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder baseRecycleViewHolder = super.onCreateViewHolder(parent, viewType);
        // Forces every cell into an imageSize by imageSize square, whatever the inflated layout
        // declares.
        baseRecycleViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(imageSize, imageSize));
        return baseRecycleViewHolder;
    }


}
