/*
 * Shows a message's or comment's pictures in a horizontal list. setImages takes the addresses from
 * the items, hides the list when there are none, and opens the picture browser on a tap.
 */
package com.pribevan.xsb_mine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsImageCommentAdapter;
import com.pribevan.xsb_news_common.bean.CommentLink;

import java.util.ArrayList;
import java.util.List;

/** The pictures that come with a message or a comment, in a row; a tap opens the picture browser. */
public class MineAssociateSimpleViewHolder {
    /**
     * Shows the pictures (CommentLink of url_type 1, or picture addresses) in the list, or hides it when
     * there are none. With deletedHint set the content is gone: a tap says so instead.
     */
    public static void setImages(RecyclerView list, List<?> images, String deletedHint, boolean isGParent) {
        // CommentLink items count only with url_type 1; any other non-null item uses its
        // toString() as the address. Nulls are skipped, so a null list or all-null items hide the
        // row.
        ArrayList<String> urls = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                if (image instanceof CommentLink) {
                    if (((CommentLink) image).url_type == 1) {
                        urls.add(((CommentLink) image).url);
                    }
                } else if (image != null) {
                    urls.add(image.toString());
                }
            }
        }
        if (urls.isEmpty()) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on each call, so a recycled row shows only the
        // latest images.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        NewsImageCommentAdapter adapter = new NewsImageCommentAdapter(urls, com.pribevan.xsb_news_common.R.layout.item_image_comment);
        adapter.setClickListener(position -> {
            // Deleted content keeps its thumbnails visible, but a tap shows the hint at the bottom
            // and nothing opens.
            if (!TextUtils.isEmpty(deletedHint)) {
                ToastUtils.showBottomText(list.getContext(), deletedHint);
                return;
            }
            Bundle bundle = new Bundle();
            // The browser gets the full address list and the tapped address, the image it starts
            // from.
            bundle.putStringArrayList("STRING_ARRAY_LIST_KEY", urls);
            bundle.putString("STRING_KEY", urls.get(position));
            JumpUtils.activityJump(list.getContext(), "/NewsPicBrowseActivity", bundle);
        });
        list.setAdapter(adapter);
    }
}
