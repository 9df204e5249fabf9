/*
 * Edits two profile fields, name and grade, against the study API: opening the screen reads them
 * with request code 0, and the save button sends both with code 1. The annotation's request code
 * routes each answer to its success or failure method. A successful save returns RESULT_OK to the
 * screen that opened this one and closes it.
 */
package com.torsadex.familyeducation.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.api.ApiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善资料: the user's study profile on the study platform (the parent's name and the child's
 * grade); once both are kept the study page no longer asks for them. Request codes: 0 read, 1 save.
 */
public class FamilyEducationCompleteDataActivity extends BaseActivity<IBasePresenter> {
    EditText et_name;
    EditText et_grade;

    @Override
    public int layoutId() {
        return R.layout.family_education_complete_data_activity;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        et_name = findViewById(R.id.et_name);
        et_grade = findViewById(R.id.et_grade);
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // The read starts once the fields are found, so its answer has views to fill.
        getHttpData(ApiUtils.instance.getApi().getProfile(), 0);
    }

    @MvpNetResult(netRequestCode = 0)
    public void onProfile(Map<String, String> profile) {
        if (profile != null) {
            // The keys truename and grade match the ones save sends; a missing key leaves its
            // field empty.
            et_name.setText(profile.get("truename"));
            et_grade.setText(profile.get("grade"));
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onProfileFail(String msg, int code) {
        // A failed read only shows the message; the fields keep whatever they held.
        ToastUtils.showBottomText(this, msg);
    }

    void save() {
        String name = et_name.getText().toString().trim();
        String grade = et_grade.getText().toString().trim();
        // Both trimmed values are required; if either is empty a prompt is shown and nothing is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(grade)) {
            ToastUtils.showBottomText(this, "请填写完整资料");
            return;
        }
        Map<String, String> profile = new HashMap<>();
        profile.put("truename", name);
        profile.put("grade", grade);
        getHttpData(ApiUtils.instance.getApi().saveProfile(profile), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSaved(Map<String, String> profile) {
        // The returned map is not read; success alone ends the screen with RESULT_OK.
        ToastUtils.showBottomText(this, "资料已保存");
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onSaveFail(String msg, int code) {
        // On failure the screen stays open with the input kept, so the save can be tried again.
        ToastUtils.showBottomText(this, msg);
    }
}
