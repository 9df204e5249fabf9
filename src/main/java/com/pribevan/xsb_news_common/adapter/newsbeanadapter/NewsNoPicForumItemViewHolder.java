/*
 * Forum row without pictures that only forwards its view and type to NewsBeanViewHolder. Its
 * static onActivityResult accepts page results and does nothing with them.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Intent;
import android.view.View;

/**
 * Row of a forum post without pictures (the picture rows of the forum strip extend it). A list page
 * hands it the results of the pages it opened.
 */
public class NewsNoPicForumItemViewHolder extends NewsBeanViewHolder {

    public NewsNoPicForumItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    /** The rows open login without waiting for its result, so nothing is left to finish here. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
