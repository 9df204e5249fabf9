/*
 * Screen for filing or editing a points appeal with up to five pictures. The bundle decides the
 * mode: an "EditBean" prefills an existing appeal, otherwise a point-detail "bean" supplies the
 * title and points. mSelectedImages feeds the photo grid, and successList holds uploaded URLs at
 * the same indices. Each picker result is uploaded at once. The photo browser's result and the
 * adapter's delete callback trim both lists in step. Submit validates the text fields and passes
 * AppealSubmitParams to the presenter, and savePointAppealLogSuccess closes the screen. Lifecycle
 * and input overrides wrap the super calls with instrumentation.
 */
package com.pribevan.xsb_mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.bean.AppealHistoryBean;
import com.tormenix.bean.PointDetailBean;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseVBPActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineSubmitPhotoAdapter;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.databinding.MemberActivityAppealBinding;
import com.pribevan.xsb_mine.presenter.MineEditPresenter;
import com.pribevan.xsb_mine.request.AppealSubmitParams;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;
import com.pribevan.xsb_mine.utils.RouterUtil;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_media.IMediaUploadNewListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AppealNewActivity extends BaseVBPActivity<MemberActivityAppealBinding, MineEditPresenter> {
    /**
     * Request code for the image picker; the photo browser uses the literal 1000 instead.
     */
    private static final int CODE_TAKE_PIC = 1010;//拍照
    /**
     * Caps the number of pictures; the size checks on mSelectedImages repeat this limit as the
     * literal 5.
     */
    private int maxCount = 5;
    MineSubmitPhotoAdapter mPhotoAdapter;
    /**
     * One entry per picture already uploaded, at the same index as that picture in
     * mSelectedImages; submit sends only their imgUrl values.
     */
    List<UploadFileResponse> successList = new ArrayList<>();
    /**
     * Non-null only in edit mode; submit reads it to choose which fields fill the request.
     */
    private AppealHistoryBean.AppealBean EditBean;
    private PointDetailBean.RstBean.DetailBean bean;

    /**
     * Grid contents: the pictures in order, then a null entry that the adapter shows as the
     * add-photo cell while there are fewer than five.
     */
    private ArrayList<MediaBean> mSelectedImages = new ArrayList<>();


    @Override
    public void initView(MemberActivityAppealBinding viewDataBinding, MineEditPresenter basePresenter) {
        // Must come first because it creates mPhotoAdapter, which the edit branch fills below.
        initRecyclerView();
        viewDataBinding.title.xsbViewTitle.setTitle("申诉");
        if (getBundle().containsKey("EditBean")) {
            EditBean = (AppealHistoryBean.AppealBean) getBundle().getSerializable("EditBean");
            viewDataBinding. appealTitle.setText(EditBean.title);
            viewDataBinding.appealCount.setText("+" + EditBean.appeal_int);
            viewDataBinding.contactInformation.setText(EditBean.contact_information);
            viewDataBinding.reason.setText(EditBean.reason);
            // Pictures of an existing appeal are already on the server, so each URL goes straight
            // into successList at the same index as its grid entry.
            successList.clear();
            if (EditBean.pic_list != null) {
            for (int i = 0; i < EditBean.pic_list.size(); i++) {
                mSelectedImages.add(new MediaBean(EditBean.pic_list.get(i)));
                UploadFileResponse uploadFileResponse = new UploadFileResponse();
                uploadFileResponse.imgUrl = EditBean.pic_list.get(i);
                successList.add(uploadFileResponse);
                }
            }
            // Example: 3 saved pictures give [p1, p2, p3, null]; 5 give no add cell.
            if (mSelectedImages.size() < 5) {
                mSelectedImages.add(null);
            }
            mPhotoAdapter.setData(mSelectedImages);
        } else {
            // New-appeal mode: the point record's task name and points prefill the form and are
            // sent on submit.
            bean = (PointDetailBean.RstBean.DetailBean) getBundle().getSerializable("bean");
            viewDataBinding. appealTitle.setText(bean.task_name);
            viewDataBinding.appealCount.setText("+" + bean.in_out_point);
        }

        viewDataBinding.title.xsbViewTitle.setOnLeftClickListener((view, position) -> finish());
        viewDataBinding.submitAppeal.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The reason is checked before the contact field. Each early return still calls
                // the tracker and onClickEventExit so the enter/exit pair stays balanced.
                if (TextUtils.isEmpty(viewDataBinding. reason.getText().toString())) {
                    ToastUtils.showBottomText(getMyContext(), "请填写申诉理由");
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(viewDataBinding.contactInformation.getText().toString())) {
                    ToastUtils.showBottomText(getMyContext(), "请输入手机号/微信号");
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AppealSubmitParams params = new AppealSubmitParams();
                // Only edit mode sends an id; a new appeal leaves it unset.
                if (EditBean != null) {// 编辑上诉
                    params.id = EditBean.id;
                    params.user_int_log_id = EditBean.user_int_log_id;
                    // The points value is sent as a string, e.g. 10 becomes "10".
                    params.appeal_int = EditBean.appeal_int + "";
                    params.title = EditBean.title;
                } else {
                    params.user_int_log_id = bean.user_int_log_id;
                    params.appeal_int = bean.in_out_point + "";
                    params.title = bean.task_name;
                }
                params.contact_information = viewDataBinding.contactInformation.getText().toString();
                params.reason = viewDataBinding.reason.getText().toString();
                // Only pictures whose upload has already reported success are in successList, so
                // one still uploading at submit time is not sent.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < successList.size(); i++) {
                    list.add(successList.get(i).imgUrl);
                }
                params.pic_list = list;

                basePresenter.savePointAppealLog(params);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initRecyclerView() {
        // Example: screen 1080, margins 2×30=60, itemSpace 20 gives (1080 − 60 − 3×20) / 4 = 240
        // px per cell.
        int itemSpace = (int) getResources().getDimension(R.dimen.xsb_view_itemLayout_left_space);
        int screenWidth = DensityUtil.getScreenWidth(this);
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.xsb_mine_default_margin_left) * 2;
        // (屏幕宽度 - 左右边距 - 每个条目间距) / 每行个数
        int itemWidth = (screenWidth - leftRightMargin - 3 * itemSpace) / 4;

        // The 4 columns must match the divisor used for itemWidth and the span passed to the
        // decoration below.
        mViewBinding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoAdapter = new MineSubmitPhotoAdapter(this, R.layout.xsb_mine_adapter_photo_list_item, itemWidth, maxCount, new OnItemClickListener<MediaBean>() {
            @Override
            public void onItemClick(View v, MediaBean mediaBean, int position) {
                // Works on a copy with the trailing add cell removed, so the browser receives only
                // real pictures and position indexes them directly.
                ArrayList<MediaBean> mediaBeans = new ArrayList<>(mPhotoAdapter.getData());

                if (mediaBeans.get(mediaBeans.size() - 1) == null) {
                    mediaBeans.remove(mediaBeans.size() - 1);
                }
                // Only the last cell holding null is the add cell; a tap on any picture opens the
                // browser with request code 1000.
                if (position == mPhotoAdapter.getItemCount() - 1 && mediaBean == null) {
                    openGallery();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("mediaList", mediaBeans);
                bundle.putInt("index", position);
                RouterUtil.startActivityForResult(AppealNewActivity.this, getString(R.string.xsb_mine_activity_MinePhotoBrowserActivity), bundle, 1000);
            }
        }, new MineSubmitPhotoAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
            }
        });
        mPhotoAdapter.setOnDeleteListener(new MineSubmitPhotoAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {//删除图片没有了加号
                // Removing by grid position keeps successList aligned with mSelectedImages.
                successList.remove(position);
                boolean deleteSuccess = true;
                // If no add cell is left, the grid was full before the delete, so a null is
                // appended to show the add cell again.
                for (int i = 0; i < mSelectedImages.size(); i++) {
                    if (mSelectedImages.get(i) == null) {
                        deleteSuccess = false;
                        break;
                    }
                }
                if (deleteSuccess) {
                    mSelectedImages.add(null);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        });
        mPhotoAdapter.setEditMode(true);
        //item间距
        mViewBinding.rvPhotos.setAdapter(mPhotoAdapter);
        // Uses the same usable width, cell width, span and spacing as the calculation above, so
        // the cells fill the row.
        mViewBinding.rvPhotos.addItemDecoration(RecyclerViewUtil.getItemDecoration(screenWidth - leftRightMargin, itemWidth, 4, 0, itemSpace, false));
        // The grid starts with only the add cell; edit mode replaces this data in initView.
        mPhotoAdapter.setData(new ArrayList<MediaBean>(){{
            add(null);
        }});
    }

    private void openGallery() {
        // Subtracts one for the trailing add cell. Example: 3 pictures plus null is size 4, so 5 −
        // 3 = 2 more may be picked.
        int selectCount = maxCount - (mSelectedImages.size() - 1);
        if (selectCount <= 0) {
            ToastUtils.showTopText(getMyContext(), getMyContext().getString(com.pribevan.xsb_news.R.string.news_max_select_imagesfive_tip));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowSingleMediaType", true);
        bundle.putBoolean("MediaTypeExclusive", true);
        bundle.putBoolean("Countable", true);
        bundle.putBoolean("Capture", true);
        // Same count taken from the adapter: with 4 cells (3 pictures and the add cell), up to 2
        // more.
        bundle.putInt("MaxSelectable", maxCount - (mPhotoAdapter.getItemCount() - 1));
        bundle.putInt("SpanCount", 3);
        bundle.putBoolean("IsCrop", false);
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        bundle.putInt("MaxImageSize", 10 * 1024 * 1024);
        JumpUtils.activityObjectJump(this, getString(com.pribevan.xsb_news.R.string.imagepicker_path_main), bundle, CODE_TAKE_PIC);
    }

    private void tryUpload(List<String> images) {
        // The dialog stays up until successAll or onUploadImageCanceled dismisses it.
        showProgressDialog(getString(R.string.xsb_mine_waiting), false);
        MediaUploader mediaUploader = new MediaUploader();
        // Only the image list is filled; the video list is empty, so the video callbacks have
        // nothing to do.
        mediaUploader.upload_new(images, new ArrayList<>(), new IMediaUploadNewListener() {
            @Override
            public void onUploadImageCanceled(String msg, int errorCode) {
                disMissProgress();
            }

            @Override
            public void onUploadImageSingleResult(UploadFileResponse imageResponseBean, boolean success, String msg, int errorCode) {

            }

            @Override
            public void onUploadImageSuccess(List<UploadFileResponse> successList, List<UploadFileResponse> errorList) {
                // A picture that failed to upload leaves the grid, so successList keeps the grid's
                // order and a delete removes the URL of the picture deleted.
                if (errorList != null && !errorList.isEmpty()) {
                    for (UploadFileResponse failed : errorList) {
                        for (int i = mSelectedImages.size() - 1; i >= 0; i--) {
                            if (mSelectedImages.get(i) != null && failed.localPath.equals(mSelectedImages.get(i).getFile())) {
                                mSelectedImages.remove(i);
                                break;
                            }
                        }
                    }
                    if (!mSelectedImages.contains(null)) {
                        mSelectedImages.add(null);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    ToastUtils.showTopText(getMyContext(), "图片上传失败");
                }
                // The parameter shadows the field, so the field is reached through
                // AppealNewActivity.this; new URLs are appended after those of earlier pictures.
                AppealNewActivity.this.successList.addAll(successList);
                for (int i = 0; i < AppealNewActivity.this.successList.size(); i++) {
                    Log.e("API---imgUrl", AppealNewActivity.this.successList.get(i).imgUrl);
                }
            }

            @Override
            public void onUploadVideoCanceled(String msg, int errorCode) {

            }

            @Override
            public void onUploadVideoProgress(long perLoad, long totalSize, boolean isDone, String curFileName) {

            }

            @Override
            public void onUploadVideoSingleResult(UploadedVideo uploadedVideo, boolean success, String msg, int errorCode) {//上传视频回调函数

            }

            @Override
            public void onUploadVideoSuccess(List<UploadedVideo> successInfo, List<UploadedVideo> errorInfo) {

            }

            @Override
            public void successAll() {
                disMissProgress();
            }
        }, 7);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 is the photo browser; CODE_TAKE_PIC is the picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                // The browser returns the edited list without the add-photo cell. The uploaded URLs
                // of the pictures deleted there leave successList before the grid is rebuilt.
                ArrayList<MediaBean> mediaList = (ArrayList<MediaBean>) data.getSerializableExtra("mediaList");
                if (mediaList != null) {
                    // i walks successList and mSelectedImages from the end, and j walks the
                    // returned list. A match steps both; a mismatch means picture i was deleted,
                    // so its URL is dropped. Example: grid A,B,C with A,C returned: C matches, B
                    // does not (successList[1] removed), A matches.
                    for (int i = successList.size() - 1, j = mediaList.size() - 1; i >= 0; i--) {
                        if (j >= 0 && mediaList.get(j).getFile().equals(mSelectedImages.get(i).getFile())) {
                            j--;
                        } else {
                            successList.remove(i);
                        }
                    }
                    // Inserting at index 0 from the last item back rebuilds the grid in the
                    // browser's order.
                    mPhotoAdapter.clear();
                    for (int i = mediaList.size() - 1; i >= 0; i--) {
                        mPhotoAdapter.insertItem(0, mediaList.get(i));
                    }

                }
            }
        }
        if (requestCode == CODE_TAKE_PIC) {//拍照_相册
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> takepicstrs = data.getStringArrayListExtra("extra_result_selection_path");
                // A null or empty selection returns early and leaves the grid unchanged.
                if (Utils.isEmpty(takepicstrs)) {
                    return;
                }
                // The picker opens only from the add cell, so the last entry is that null.
                // Dropping it lets the new pictures follow the existing ones.
                if (mSelectedImages.size() > 0) {
                    mSelectedImages.remove(mSelectedImages.size() - 1);
                }
                for (String item : takepicstrs) {
                    mSelectedImages.add(new MediaBean(item));
                }
                // Example: 3 existing and 2 new make 5, so no add cell is appended.
                if (mSelectedImages.size() < 5) {
                    mSelectedImages.add(null);
                }
                mPhotoAdapter.setData(mSelectedImages);
                // Only the newly picked paths are uploaded; earlier pictures already have entries
                // in successList.
                tryUpload(takepicstrs);
            }
        }
    }

    /**
     * Handles the submit result bound to request code 2: a toast, then the screen closes.
     */
    @MvpNetResult(netRequestCode = 2)
    public void savePointAppealLogSuccess(Boolean result) {
        ToastUtils.showBottomText(getMyContext(), "提交成功");
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch event is recorded before normal dispatch, whose result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets the super call with begin and end instrumentation
        // calls.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        // Stop is reported once, before the super call, rather than as a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded and the default key handling still decides the result.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
