/*
 * Renders a titled section whose items appear either as a two-column grid or as a vertical list,
 * and opens a screen when the title row is tapped. The constructor wires the click handlers once.
 * bind, called per item, rebuilds the adapter and layout manager and stores the section data as
 * the title row's tag, which the click handler later reads back. createAdapter, the two layout
 * getters and getDefaultTitleRes are public hooks a subclass can override to change the adapter,
 * item layouts or fallback route.
 */
package com.torsadex.widgetadapter.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.GridItemData;
import com.torsadex.widgetadapter.bean.TorsaDexBaseGridData;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;

import java.util.List;

public class NormalRecyclerViewViewHolder extends TorsaDexBaseViewHolder {
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    TextView titleView;
    View titleLayout;
    public NormalRecyclerViewViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        recyclerView=getView(R.id.rlv_grid);
        titleView=getView(R.id.tv_title);
        titleLayout=getView(R.id.ll_title);
        // Only the complete-data view type gets the extra link, and only if its layout has that
        // view.
        if(viewType==TorsaDexBaseAdapter.VIEW_TYPE_COMPLETE_DATA){
            TextView completeData=getView(R.id.tv_completeData);
            if(completeData!=null){
                completeData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.activityJump(v.getContext(),R.string.FamilyEducationCompleteDataActivity,10);
                    }
                });
            }
        }
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in bind, so a tap before any bind would find no data.
                TorsaDexBaseGridData bean=(TorsaDexBaseGridData) v.getTag();
                String categoryID=bean.categoryId;
                Bundle bundle=new Bundle();
                // A category id of "0" is left out of the bundle; any other value, including null,
                // is passed on.
                if(!TextUtils.equals("0",categoryID)){
                    bundle.putString("categoryId",categoryID);
                }
                bundle.putParcelable("bean",bean);
                // An empty title_router_url falls back to the route string named by
                // getDefaultTitleRes.
                JumpUtils.activityJump(v.getContext(),TextUtils.isEmpty(bean.title_router_url)?v.getResources().getString(getDefaultTitleRes()):bean.title_router_url,bundle);
            }
        });
    }

    @Override
    public void bind(TorsaDexBaseItemBean bean, int position) {
        // Only the exact style "distichous" selects the grid; any other or missing value gives a
        // list.
        boolean isGrid=TextUtils.equals("distichous",bean.data.displayStyle);
        BaseRecyclerAdapter adapter=createAdapter(bean.data.items);
        adapter.setLayout(isGrid?getGridLayout():getListLayout());
        // A new adapter and layout manager are created on every bind, replacing whatever the
        // recycled view held.
        layoutManager=isGrid?new GridLayoutManager(itemView.getContext(),2):new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        titleView.setText(bean.data.title);
        titleLayout.setTag(bean.data);
    }

    public BaseRecyclerAdapter createAdapter(List<GridItemData> datas){
        return new CourseGridAdapter(datas);
    }

    public int getGridLayout(){
        return TorsaDexBaseAdapter.GRID_ITEM_LAYOUT;
    }

    public int getListLayout(){
        return TorsaDexBaseAdapter.LIST_ITEM_LAYOUT;
    }

    public int getDefaultTitleRes(){
        return R.string.FamilyEducationCourseActivity;
    }
}
