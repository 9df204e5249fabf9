/*
 * Holds the generated binding of one report-news-or-comment list row, so an adapter reaches the
 * row's views through it.
 */
package com.pribevan.xsb_news.activity

import androidx.recyclerview.widget.RecyclerView
import com.pribevan.xsb_news.databinding.NewsItemReportNewsOrCommentLayoutBinding

class ReportNewsOrCommentViewHolder(val binding: NewsItemReportNewsOrCommentLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
