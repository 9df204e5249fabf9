/*
 * Collects a star rating and a comment and posts them as a review of the course whose id is
 * targetId. The caller sets the ids through the chaining setters, sets the listener last (its
 * setter returns void), and shows the dialog. The submit button checks the stars and sends the
 * request with request code 0. The two @MvpNetResult methods take the reply. Neither result method
 * closes the dialog.
 */
package com.torsadex.familyeducation.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.api.ApiUtils;

/**
 * Rating a course: stars and a comment, sent for the course (target) by the user.
 */
public class CourseAppraiseDialog extends DialogFragment {
    String targetId;
    String userId;
    onAppraiseListener listener;
    RatingBar ratingBar;
    EditText content;

    /**
     * Must be set before submit; it fills the %s in the review path.
     */
    public CourseAppraiseDialog setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public CourseAppraiseDialog setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setOnAppraiseListener(onAppraiseListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.familyeducation_dialog_course_appraise, container, false);
        ratingBar = view.findViewById(R.id.rb_appraise);
        content = view.findViewById(R.id.et_appraise);
        view.findViewById(R.id.rtv_submit).setOnClickListener(v -> submit());
        return view;
    }

    private void submit() {
        // The cast drops any fraction: 3.5 stars sends 3, and half a star becomes 0 and is refused
        // below.
        int rating = (int) ratingBar.getRating();
        // With no stars a toast is shown and nothing is sent.
        if (rating <= 0) {
            ToastUtils.showBottomText(getContext(), "请选择评分");
            return;
        }
        // The comment may be empty; it is sent as "".
        String text = content.getText().toString().trim();
        java.util.Map<String, String> review = new java.util.HashMap<>();
        review.put("rating", String.valueOf(rating));
        review.put("content", text);
        // The text goes along as the extra value that the result methods receive as their text
        // argument; code 0 ties the request to them.
        CreateTaskFactory.createTask(this, text, ApiUtils.instance.getApi().addReview(targetId, review), 0);
    }

    @MvpNetResult(netRequestCode = 0)
    public void onSubmitted(Object answer, String text) {
        if (listener != null) {
            listener.onAppraiseSuccess(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onSubmitFail(String msg, int code, String text) {
        ToastUtils.showBottomText(getContext(), msg);
    }

    public interface onAppraiseListener {
        void onAppraiseSuccess(String reviewSummary);
    }
}
