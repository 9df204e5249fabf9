/*
 * Builds and sends a news tip. initView checks the login, sets up the picture grid and the
 * category popup, and asks for the tags and for the member's tip count. Picked pictures are
 * uploaded straight away. Their addresses collect in uploadedImages, while mSelectedImages drives
 * the grid and ends with a null add cell while there is room. onRightOneClick validates the form
 * and sends only pictures that have already uploaded. A successful send clears the text and
 * pictures and refreshes the count.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineSubmitPhotoAdapter;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.widget.SubmitCategoryPopupWindow;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.tormenix.xsb_richEditText.imp.IMediaUploadNewListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要爆料: a tip to the newsroom, its text (words counted), its category (picked in
 * SubmitCategoryPopupWindow from the server's tags), its pictures (from the image picker, uploaded
 * as they are picked, each with its own delete button), its place and how to reach the sender; the
 * title's right button sends it. The count of the member's tips opens their list.
 */
public class MineSubmitNewActivity extends BaseActivity<IBasePresenter> {
    private static final int REQUEST_TAGS = 0;
    private static final int REQUEST_COUNT = 1;
    private static final int REQUEST_SUBMIT = 2;
    private static final int REQUEST_PICTURES = 3;
    /**
     * Checked against the trimmed text at send time. It also appears in the total label.
     */
    static final int MAX_WORDS = 500;
    /**
     * Caps both the grid and the number the picker may return.
     */
    static final int MAX_PICTURES = 5;

    EditText mEtContent;
    TextView mTvWordsTotal;
    TextView mTvWordsLeft;
    View mContactView;
    EditText mEtContact;
    EditText mEtPhone;
    RecyclerView mRvPhotos;
    View mDeleteBtn;
    RelativeLayout rl_category;
    TextView tv_category;
    TextView et_location;
    CircleImageView tv_arraw;
    View category_divider;
    View ll_feedBackNum;
    TextView rtv_feedBackNum;
    View ll_feedClick;
    SubmitCategoryPopupWindow categoryPopup;
    MineSubmitPhotoAdapter mPhotoAdapter;
    /** The adapter's list: the pictures, then the add cell (null) while fewer than MAX_PICTURES. */
    final ArrayList<MediaBean> mSelectedImages = new ArrayList<>();
    /** The pictures' uploaded addresses, in the same order. */
    final List<String> uploadedImages = new ArrayList<>();

    @Override
    public void initView(IBasePresenter presenter) {
        // When the member is not logged in, the page closes before any view or request is set up.
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            finish();
            return;
        }
        mTvWordsTotal.setText(getString(R.string.xsb_mine_submit_words_total, MAX_WORDS));
        // a picture is deleted by its own button
        mDeleteBtn.setVisibility(View.GONE);
        // The null item is the add cell, so an empty form shows only that cell.
        mSelectedImages.add(null);
        // Each cell is a fifth of the screen width in a four-column grid. Example: 1080 px gives
        // 216-px cells.
        mPhotoAdapter = new MineSubmitPhotoAdapter(this, R.layout.xsb_mine_adapter_photo_list_item, DensityUtil.getScreenWidth(this) / 5, MAX_PICTURES,
                (v, bean, position) -> {
                    // Only the add cell opens the gallery; taps on pictures do nothing here.
                    if (bean == null) openGallery();
                }, position -> { });
        mPhotoAdapter.setOnDeleteListener(position -> {
            // Removes the address at the deleted picture's position. If the grid was full and had
            // no add cell, it gets one back. Example: five pictures, delete one, and the grid
            // shows four plus the add cell.
            uploadedImages.remove(position);
            if (!mSelectedImages.contains(null)) {
                mSelectedImages.add(null);
                mPhotoAdapter.notifyDataSetChanged();
            }
        });
        mPhotoAdapter.setEditMode(true);
        mPhotoAdapter.setData(mSelectedImages);
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPhotos.setAdapter(mPhotoAdapter);
        categoryPopup = new SubmitCategoryPopupWindow(this);
        categoryPopup.setAnchorView(rl_category);
        categoryPopup.setSelectionViews(tv_arraw, tv_category);
        getHttpData(ApiUtil.api().getTagsAndChannels(), REQUEST_TAGS);
        loadCount();
    }

    /**
     * Asks for one row of the first page, because only the total in the reply is used.
     */
    void loadCount() {
        MineBrokeNewsRequest request = new MineBrokeNewsRequest();
        request.current = 1;
        request.size = 1;
        getHttpData(ApiUtil.api().getMcnRevelationList(request), REQUEST_COUNT);
    }

    private void openGallery() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowSingleMediaType", true);
        bundle.putInt("ChooseType", 1);
        bundle.putBoolean("Countable", true);
        // size() - 1 leaves out the add cell, which is always present when the picker opens.
        // Example: two pictures plus the add cell give a size of 3, so 5 - 2 = 3 more may be
        // picked.
        bundle.putInt("MaxSelectable", MAX_PICTURES - (mSelectedImages.size() - 1));
        JumpUtils.activityObjectJump(this, getString(R.string.imagepicker_path_main), bundle, REQUEST_PICTURES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, a cancelled pick or a missing intent end here with no change.
        if (requestCode != REQUEST_PICTURES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("extra_result_selection_path");
        // The add cell comes out first so the new pictures go before it. It goes back only when
        // fewer than MAX_PICTURES remain; three new pictures after two old ones fill the grid with
        // no add cell.
        mSelectedImages.remove(null);
        final List<MediaBean> picked = new ArrayList<>();
        for (String path : paths) {
            MediaBean bean = new MediaBean(path);
            picked.add(bean);
            mSelectedImages.add(bean);
        }
        if (mSelectedImages.size() < MAX_PICTURES) {
            mSelectedImages.add(null);
        }
        mPhotoAdapter.notifyDataSetChanged();
        // The dialog can't be cancelled and stays until successAll.
        showProgressDialog(getString(R.string.xsb_mine_waiting), false);
        new MediaUploader().upload_new(paths, null, new IMediaUploadNewListenerImp() {
            @Override
            public void onUploadImageSuccess(List<UploadFileResponse> successList, List<UploadFileResponse> errorList) {
                // Each failed file is matched to a new picture by its local path and removed from
                // the grid. The add cell comes back and a toast reports the failure.
                if (errorList != null && !errorList.isEmpty()) {
                    for (UploadFileResponse failed : errorList) {
                        for (MediaBean bean : picked) {
                            if (bean.getFile().equals(failed.localPath)) mSelectedImages.remove(bean);
                        }
                    }
                    if (!mSelectedImages.contains(null)) {
                        mSelectedImages.add(null);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    ToastUtils.showTopText(MineSubmitNewActivity.this, "图片上传失败");
                }
                // Only successful uploads add an address, and only these go to the server.
                for (UploadFileResponse uploaded : successList) {
                    uploadedImages.add(uploaded.imgUrl);
                }
            }

            @Override
            public void successAll() {
                disMissProgress();
            }
        }, 7);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back, for example from the tips list, fetches the count again.
        loadCount();
    }

    public void afterTextChanged(Editable s) {
        // Shows how many characters the content has right now.
        mTvWordsLeft.setText(String.valueOf(s.length()));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ll_feedClick) {
            JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineBrokeNewsActivity);
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        // The checks run in order: empty, longer than MAX_WORDS, no category. The first that fails
        // shows its toast and stops, so 501 characters with no category report only the length.
        String content = mEtContent.getText().toString().trim();
        TagsAndChannelsResponse.TagsBean.ChildrenBean category = categoryPopup.getSelectedChild();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showTopText(this, getString(R.string.xsb_mine_submit_content_empty));
            return;
        }
        if (content.length() > MAX_WORDS) {
            ToastUtils.showTopText(this, getString(R.string.xsb_mine_submit_too_long, MAX_WORDS));
            return;
        }
        if (category == null) {
            ToastUtils.showTopText(this, getString(R.string.xsb_mine_submit_category_empty));
            return;
        }
        ReportMcnNewsRequest request = new ReportMcnNewsRequest();
        request.articleContent = content;
        request.secondTagId = category.id;
        request.secondTagName = category.tagName;
        // Place and contact are optional and are sent trimmed, possibly empty.
        request.location = et_location.getText().toString().trim();
        request.contactName = mEtContact.getText().toString().trim();
        request.contactPhone = mEtPhone.getText().toString().trim();
        request.appendixMsg = new ArrayList<>();
        // Each uploaded address becomes one attachment entry; pictures still uploading or failed
        // are left out.
        for (String url : uploadedImages) {
            MineBrokeAppendixMsgBean picture = new MineBrokeAppendixMsgBean();
            picture.filePath = url;
            request.appendixMsg.add(picture);
        }
        getHttpData(ApiUtil.api().reportMcnNews(request), REQUEST_SUBMIT);
    }

    @MvpNetResult(netRequestCode = REQUEST_TAGS)
    public void onTags(TagsAndChannelsResponse response) {
        // The children of every top-level tag are joined into one flat list for the popup. Null
        // tags or children are skipped.
        List<TagsAndChannelsResponse.TagsBean.ChildrenBean> children = new ArrayList<>();
        if (response.tags != null) {
            for (TagsAndChannelsResponse.TagsBean tag : response.tags) {
                if (tag.children != null) {
                    children.addAll(tag.children);
                }
            }
        }
        categoryPopup.setItems(children);
    }

    @MvpNetResult(netRequestCode = REQUEST_COUNT)
    public void onCount(MineBrokeNewsListResponse response) {
        rtv_feedBackNum.setText(String.valueOf(response.total));
    }

    @MvpNetResult(netRequestCode = REQUEST_SUBMIT)
    public void onSubmitted(Object response) {
        ToastUtils.showTopText(this, getString(R.string.xsb_mine_submit_success));
        // Text, pictures and uploaded addresses are reset. Category, place and contact keep their
        // values.
        mEtContent.setText("");
        mSelectedImages.clear();
        mSelectedImages.add(null);
        uploadedImages.clear();
        mPhotoAdapter.notifyDataSetChanged();
        loadCount();
    }

    @MvpNetResult(netRequestCode = REQUEST_TAGS, isSuccess = false)
    public void onTagsFailed(String errorMsg, int errorCode) {
        ToastUtils.showTopText(this, errorMsg);
    }

    /**
     * A failed count is silent, and the last shown number stays.
     */
    @MvpNetResult(netRequestCode = REQUEST_COUNT, isSuccess = false)
    public void onCountFailed(String errorMsg, int errorCode) {
    }

    @MvpNetResult(netRequestCode = REQUEST_SUBMIT, isSuccess = false)
    public void onSubmitFailed(String errorMsg, int errorCode) {
        ToastUtils.showTopText(this, errorMsg);
    }
}
