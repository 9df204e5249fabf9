/*
 * Shows the video editor's thumbnails in a horizontal strip, lets the user pick one as a cover
 * image, and saves the picked bitmap on leaving. onCreate builds the list, fills it from the
 * TCVideoEditerWrapper thumbnails and shows the first one in the large preview. Tapping an item
 * stores its position in mSelectPosition and shows it in the preview. The back key or onClick then
 * passes that bitmap to FileUtils.saveConv before the default back handling runs. The lifecycle,
 * touch and key overrides wrap their superclass calls with NBS instrumentation hooks.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tencent.qcloud.xiaoshipin.R;
import com.tencent.qcloud.xiaoshipin.common.activity.TCBaseActivity;
import com.tencent.qcloud.xiaoshipin.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TvcVideoSelectFmActivity extends TCBaseActivity {
    private RecyclerviewAdapter mRecyclerviewAdapter;
    private ImageView mBgImg;

    private RecyclerView mRecyclerView;
    /**
     * Starts at 0, so if the user never taps an item, the first thumbnail is the one saved on
     * back.
     */
    private int mSelectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bubble_fm_layout);
        mBgImg = findViewById(R.id.fm_img_id);
        mRecyclerView = findViewById(R.id.recycler_view_img_id);
        mRecyclerviewAdapter = new RecyclerviewAdapter(this);
        mRecyclerView.setAdapter(mRecyclerviewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Must run after mRecyclerviewAdapter and mBgImg are assigned above, because getThumbnail
        // uses both.
        getThumbnail();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getThumbnail(){

        mRecyclerviewAdapter.addData(TCVideoEditerWrapper.getInstance().getAllThumbnails());
        // The guard keeps the preview unset when there are no thumbnails, rather than asking the
        // adapter for item 0 of an empty list.
        if (mRecyclerviewAdapter.getItemCount()>0){
            mBgImg.setImageBitmap(mRecyclerviewAdapter.getItem(0));
        }
    }

    @NBSInstrumented
    public class RecyclerviewAdapter extends RecyclerView.Adapter{
        /**
         * Thumbnails in display order; the positions given to onBindViewHolder, getItem and the
         * click listener all index into this list.
         */
        private List<Bitmap> data =new ArrayList<>();
        private Context context;
        public RecyclerviewAdapter(Context context){
            this.context =context;
        }

        public void addData(List<Bitmap> thumbnails) {
            data.addAll(thumbnails);
            notifyDataSetChanged();
        }
        public void addDataItem(Bitmap item) {
            data.add(item);
            notifyItemInserted(data.size());
        }

        /**
         * Returns null only when the list is empty; with a non-empty list, a position outside
         * 0..size-1 still reaches List.get and throws.
         */
        public Bitmap getItem(int position){
            if (data.size()>0){
                return data.get(position);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.fragment_bubble_fm_item_layout,parent,false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            ViewHolder viewHolder= (ViewHolder) holder;
            // The list of bitmaps is the only data source, so a recycled holder simply gets the
            // bitmap for its new position.
            viewHolder.icon.setImageBitmap(data.get(position));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The listener keeps the position captured when this holder was bound, and
                    // that value becomes the selection saved on back.
                    mSelectPosition =position;
                    mBgImg.setImageBitmap(data.get(position));
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        /**
         * Caches the item's ImageView once per inflated view, so each bind only sets a bitmap
         * instead of searching the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView icon;
            public ViewHolder(View itemView){
                super(itemView);
                icon =itemView.findViewById(R.id.fm_item_list_img_id);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the bitmap at the last tapped position before the default back behaviour runs;
        // with no taps this is the thumbnail at position 0.
        FileUtils.saveConv(mRecyclerviewAdapter.getItem(mSelectPosition));
        super.onBackPressed();
    }

    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Routing through onBackPressed means a click saves the selection exactly as the back key
        // does.
        onBackPressed();
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the event to the gesture tracker first, then returns the normal dispatch result
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
