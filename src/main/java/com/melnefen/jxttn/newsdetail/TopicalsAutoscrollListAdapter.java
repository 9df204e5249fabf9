/*
 * Shows a scrolling marquee with one row per news item. The base adapter holds the list as mDatas.
 * onCreateView inflates an empty row, and onBindView fills the row for a position with the item's
 * title, its author's nickname and the author's face image.
 */
package com.melnefen.jxttn.newsdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

@NBSInstrumented
public class TopicalsAutoscrollListAdapter extends XMarqueeViewAdapter<ColunmNewsListBean> {
    public TopicalsAutoscrollListAdapter(List<ColunmNewsListBean> datas) {
        super(datas);
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // The row is inflated with a null root, so the XML root's layout_ attributes are not
        // turned into LayoutParams at this point.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.topicals_ads_item_comment_layout, null);
    }

    @Override
    public void onBindView(final View parent, View view, int position) {
        ImageView mFaceImg = (ImageView) view.findViewById(R.id.face);
        TextView mNameTv = (TextView) view.findViewById(R.id.nick);
        TextView mCommentTv = (TextView) view.findViewById(R.id.txt);
        // A position at or past the list size leaves the row as it was inflated or last bound. For
        // example, position 3 with 3 items skips all binding.
        if (mDatas.size() > position) {
            mCommentTv.setText(mDatas.get(position).getTitle());
            mNameTv.setText(mDatas.get(position).getUser().getNick());
            KtUtilsKt.display(mFaceImg, mDatas.get(position).getUser().getFace(), R.drawable.skin_user_center_face);
            // Click is only tracked; the item has no action of its own
            parent.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
