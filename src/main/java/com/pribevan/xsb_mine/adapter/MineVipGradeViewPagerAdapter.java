/*
 * Feeds a pager of VIP grade cards, one per MineVipGradeBean in the list given to the constructor.
 * bindGrade maps status to the block that shows: 0 shows the achieved line, 1 the current-grade
 * group, and 2 a line with the needed experience highlighted. Any other value hides both. The
 * grade image is loaded twice, plainly into imgGrade and blurred then center-cropped into
 * imgGradeBg.
 */
package com.pribevan.xsb_mine.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineVipGradeBean;
import com.pribevan.xsb_mine.databinding.XsbMineItemViewpagerVipGradeBinding;
import com.pribevan.xsb_mine.transformations.BlurTransformation;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

@NBSInstrumented
public class MineVipGradeViewPagerAdapter extends RecyclerView.Adapter {
    @ColorInt
    public final static int HIGHLIGHT_COLOR = 0xffffe71c;
    /**
     * Kept by reference, not copied; a null list shows no pages.
     */
    private List<MineVipGradeBean> grades;

    public MineVipGradeViewPagerAdapter(List<MineVipGradeBean> grades) {
        this.grades = grades;
    }

    @SuppressLint("SetTextI18n")
    public void bindGrade(@NonNull ViewHolder holder, int position) {
        MineVipGradeBean data = grades.get(position);
        holder.binding.rtvGradeName.setText(data.gradeName);
        int status = data.status;
        String rtvCurrentStatus = "";
        boolean showCurrent = false;
        boolean showStatus = false;
        // Stays null for status 3 and other values, which clears the status text.
        SpannableString span = null;
        switch (status) {
            case 0:
                showStatus = true;
                rtvCurrentStatus = "已达成";
                String passedText = "已超越该等级";
                span = new SpannableString(passedText);
                break;
            case 1:
                showCurrent = true;
                rtvCurrentStatus = "当前等级";
                span = new SpannableString("");
                break;
            case 2:
                showStatus = true;
                rtvCurrentStatus = "未达成";
                String lessText = "还需要  " + data.needGrade;
                String suffixText = "  经验值，可升级成为" + data.nextGradeName;
                String fullText = lessText + suffixText;
                span = new SpannableString(fullText);
                // Start index 5 skips the three characters of 还需要 and the two spaces, so the span
                // covers exactly the needGrade digits: needGrade 120 makes lessText 8 long, giving
                // a span from 5 to 8. The true flag makes 20 a dip size.
                span.setSpan(new AbsoluteSizeSpan(20, true), 5, lessText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), 5, lessText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                break;
            default:
                break;
        }
        // groupCurrent and rtvGradeStatus are never both visible; for status 3 or unknown values
        // both are hidden.
        NewsCommonUtils.setVisibility(holder.binding.groupCurrent, showCurrent ? View.VISIBLE : View.GONE);
        NewsCommonUtils.setVisibility(holder.binding.rtvGradeStatus, showStatus ? View.VISIBLE : View.GONE);
        holder.binding.rtvGradeStatus.setText(span);
        holder.binding.rtvCurrentStatus.setText(rtvCurrentStatus);
        Glide.with(holder.binding.imgGrade).load(data.img).into(holder.binding.imgGrade);
        holder.binding.rtvGradeValue.setText(String.valueOf(data.gradeValue));
        holder.binding.rtvLeftGrade.setText(data.gradeName);
        holder.binding.rtvGradeRight.setText(data.nextGradeName);
        // Progress reads as the current over the next grade value, for example 300/500.
        holder.binding.rtvGrade.setText(data.gradeValue + "/" + data.nextGradeValue);

        // transform applies the blur before CenterCrop. Because RequestBuilder is used as a raw
        // type, transform returns the erased options type, so it is cast back before into.
        RequestBuilder requestBuilder = Glide.with(holder.binding.imgGradeBg).load(data.img);
        ((RequestBuilder) requestBuilder.transform(new BlurTransformation(1, 25), new CenterCrop()))
                .into(holder.binding.imgGradeBg);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xsb_mine_item_viewpager_vip_grade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Null-safe, since the constructor also accepts a null list.
        return grades == null ? 0 : grades.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates this class's ViewHolder.
        bindGrade((ViewHolder) holder, position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public XsbMineItemViewpagerVipGradeBinding binding;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is created once per inflated view, so bindGrade reaches views through
            // fields instead of lookups.
            binding = XsbMineItemViewpagerVipGradeBinding.bind(itemView);
        }
    }
}
