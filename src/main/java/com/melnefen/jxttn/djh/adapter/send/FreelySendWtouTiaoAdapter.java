/*
 * Keeps an editable three-column grid of picked pictures for a post, whose last cell is normally
 * an add button. addPic inserts before that last cell and trims the list to maxCount. removePic
 * deletes a cell and restores the add button when none is left. getSourcePaths returns the image
 * paths of the non-button cells. Each cell's root view carries its position as a tag and the
 * listener from setClickListener. Its delete icon removes the cell and posts an event of type 9014
 * with the removed position.
 */
package com.melnefen.jxttn.djh.adapter.send;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.attendance.utils.AppConstant;
import com.melnefen.jxttn.attendance.utils.AppUtils;
import com.melnefen.jxttn.attendance.utils.KtFlowKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.send.BBsThemeAddPic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class FreelySendWtouTiaoAdapter extends BaseRecyclerAdapter<BBsThemeAddPic> {

    private int maxCount;//添加图片最大数
    private int itemWidth;//每项宽度
    /**
     * Shared by every cell's root view; set it before cells are bound, because bindView reads it
     * at bind time.
     */
    private View.OnClickListener clickListener;


    /**
     * The cell size is computed once here, so a later change in screen width is not picked up.
     */
    public FreelySendWtouTiaoAdapter(int layoutResId, Context context, int maxCount) {
        super(layoutResId);
        this.maxCount=maxCount;
        //从xml文件拿到两边间隔以获得item宽度
        Resources resources=context.getResources();
        int itemWidth1=resources.getDimensionPixelOffset(R.dimen.space_12);
        int itemWidth2=resources.getDimensionPixelOffset(R.dimen.space_6);
        // Three columns separated by six space_6 gaps and two space_12 edges. For example, with
        // getScreenWidth() = 1080, space_6 = 18 and space_12 = 36: (1080 - 108 - 72) / 3 = 300. Integer
        // division drops any remainder.
        int itemWidth3=  AppUtils.getScreenWidth();
        int itemWidth4=itemWidth3-itemWidth2*6-itemWidth1*2;
        this.itemWidth=itemWidth4/3;

    }

    private void removeLoneAddButton(){
        if (getItemCount()==1){
            removeData(0);
        }

    }

    /**
     * Replaces the whole list instead of appending, as the base adapter would.
     */
    @Override
    public void addData(List<BBsThemeAddPic> data) {
        getData().clear();
        super.addData(data);
    }


   /**
    * Needs a non-empty list, because the picture goes at index size()-1, just before the last
    * cell; an empty list throws IndexOutOfBoundsException. Example with maxCount 9: 8 pictures
    * plus the button make 9 cells. The insert makes 10, and removing index 9 drops the button,
    * leaving 9 pictures and no add cell.
    */
   public void addPic(BBsThemeAddPic bBsThemeAddPic){
        getData().add(getData().size()-1,bBsThemeAddPic);
        if(getData().size() > maxCount){
            getData().remove(maxCount);
        }
        notifyDataSetChanged();
   }

    @Override
    protected void bindView(BaseByViewHolder<BBsThemeAddPic> holder, BBsThemeAddPic item, int position) {

        //设置项的宽度
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemWidth);
        int  itemMargin=DjhApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.space_12);
        params.topMargin=itemMargin;

        holder.getView(R.id.root_id).setLayoutParams(params);
        // The position tag lets the shared click listener tell which cell was tapped.
        holder.getView(R.id.root_id).setTag(position);
        holder.getView(R.id.root_id).setOnClickListener(clickListener);

        //加载图片
        String tag=((String) holder.getView(R.id.netimg_night_img_id).getTag());
        android.widget.ImageView imageView=  (android.widget.ImageView)holder.getView(R.id.netimg_night_img_id);

        if(!item.equals(tag)){
            //判断路径是否是本地还是网络，当不是添加按钮的时候
            if(!item.isAddButton()&&item.isNetPic()){
                KtFlowKt.display(imageView, item.getSource_image());
                holder.setVisible(R.id.delete_grid_img ,true);
            }else if(!item.isAddButton()){
                holder.setVisible(R.id.delete_grid_img ,true);
                DjhApplication.displayResource(item.getSource_image(), imageView);
            }else{
                holder.setVisible(R.id.delete_grid_img ,false);
                KtFlowKt.displayResource(imageView, R.mipmap.freely_ht_add_icon);

            }

        }
        holder.getView(R.id.netimg_night_img_id).setTag(item.getSource_image());
        holder.getView(R.id.delete_grid_img).setTag(position);
        holder.getView(R.id.delete_grid_img).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                //先删除第position个
                int position= (int) view.getTag();
                removePic(position);
                //通知视图刷新项
                EventBus.getDefault().post(new AppConstant().setType(9014).setPosition(position));
                notifyDataSetChanged();
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void clearPics() {
        this.getData().clear();
        notifyDataSetChanged();
    }

    public void removePic(int position){
        //删除传入的条目
             getData().remove(getData().get(position));
        boolean contain = false;
        for (BBsThemeAddPic item : getData()) {
            if (item.isAddButton()) {
                contain = true;
            }
        }

        // Appends a fresh add button when the deletion left none, as after deleting from a full
        // grid where addPic had dropped the button.
        if (!contain) {
            BBsThemeAddPic last = new BBsThemeAddPic();
            last.setAddButton(true);
            last.setSource_image("");
            getData().add(last);

        }
        notifyDataSetChanged();
    }

    /**
     * Skips add-button cells, so the result holds only picture paths, in grid order.
     */
    public ArrayList<String> getSourcePaths() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (BBsThemeAddPic item : getData()) {
            if (!item.isAddButton()) {
                arrayList.add(item.getSource_image());
            }
        }
        return arrayList;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener=clickListener;
    }
}
