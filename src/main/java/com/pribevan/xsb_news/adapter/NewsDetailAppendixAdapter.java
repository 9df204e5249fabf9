/*
 * RecyclerView adapter for a news item's attached files. Each row shows the file name, a formatted
 * size and an icon chosen from the file type. Tapping the row opens the preview screen with the
 * Appendix in a Bundle. setFileIcon and isImageFile are static, so other code can reuse the
 * type-to-icon mapping without an adapter.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.Appendix;

/**
 * 新闻详情附件资料适配器
 */
public class NewsDetailAppendixAdapter extends BaseRecyclerAdapter<Appendix, BaseRecycleViewHolder> {
    /**
     * Bundle key under which the tapped Appendix is passed as a Parcelable; the receiving screen
     * must read it with this same key.
     */
    public final static String appendixKey = "appendixKey";

    public NewsDetailAppendixAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Appendix appendixInfo, int position) {
        holder.setText(R.id.rtv_title,appendixInfo.name);
        // The size text is the fixed prefix followed by Utils.formatFileSize of the raw size
        // value.
        holder.setText(R.id.rtv_fileMsg,"文件大小："+ Utils.formatFileSize(appendixInfo.size));
        setFileIcon((ImageView) holder.getView(R.id.civ_fileImg), appendixInfo.file_type);
        // The listener is set again on each bind, replacing the previous one, so a recycled row
        // opens the item it currently shows.
        holder.getView(R.id.ll_appendix).setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Bundle bundle=new Bundle();
                bundle.putParcelable(appendixKey,appendixInfo);
                // The target screen is named by a string resource rather than a class.
                JumpUtils.activityJump(v.getContext(), R.string.news_NewsPreviewFileActivity,bundle);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }
    /**
     * 列表文件后缀，根据文件后缀设置图标显示
     */
    public static void setFileIcon(ImageView imageView, String suffix) {
       // Checks run in order and the first match wins, with case ignored, so "PDF" and "pdf" get
       // the same icon. A null or unlisted suffix matches nothing, because equalsIgnoreCase
       // returns false for null, and it falls through to the unknown icon.
       if ("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_word_icon);
        } else if ("xsl".equalsIgnoreCase(suffix) || "xls".equalsIgnoreCase(suffix) || "xlsx".equalsIgnoreCase(suffix) || "xsn".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_excel_icon);
        } else if ("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_ppt_icon);
        } else if ("pdf".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_pdf_icon);
        } else if ("txt".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_txt_icon);
        } else if ("zip".equalsIgnoreCase(suffix) || "rar".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_zip_icon);
        } else if (isImageFile(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_pic_icon);
        } else if ("mp3".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_audio_icon);
        } else if ("mp4".equalsIgnoreCase(suffix) || "flv".equalsIgnoreCase(suffix) || "3gp".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_video_icon);
        } else if ("shtm".equalsIgnoreCase(suffix) || "shtml".equalsIgnoreCase(suffix) || "html".equalsIgnoreCase(suffix) || "htm".equalsIgnoreCase(suffix) || "js".equalsIgnoreCase(suffix) || "css".equalsIgnoreCase(suffix) || "xml".equalsIgnoreCase(suffix)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_html_icon);
        } else {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_unknown_icon);
        }
    }
    /**
     * True only for the eight listed suffixes, with case ignored; null returns false.
     */
    public static boolean isImageFile(String suffix) {
        if ("webp".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix) || "jpe".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix) || "ico".equalsIgnoreCase(suffix) || "gif".equalsIgnoreCase(suffix) || "bmp".equalsIgnoreCase(suffix)) {
            return true;
        } else {
            return false;
        }
    }

}
