/*
 * Collects a comment or reply as emoji-aware HTML text plus up to three local pictures in a dialog
 * anchored to the bottom of the screen, then posts it through RxJava. The pictures are uploaded
 * first, and their URLs are joined into the request sent to the reply API. newInstance packs the
 * ids and the picture flag into arguments, onCreate reads them back, onCreateView binds the
 * layout, and onViewCreated wires up the input, picker, emoji panel and window. The draft text and
 * picked pictures are copied into NewsApplication's cache on each change, restored when the dialog
 * opens, and cleared after a successful post. The caller learns the outcome through
 * CommentStatusCallback.
 */
package com.tormenix.xsb_richEditText.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.ModuleCommentCommentWindowBinding;
import com.tormenix.xsb_richEditText.adapters.CommentPicAdapter;
import com.tormenix.xsb_richEditText.api.NetApiInstance;
import com.tormenix.xsb_richEditText.imp.IMediaUploadNewListenerImp;
import com.tormenix.xsb_richEditText.imp.SimpleTextWatcher;
import com.tormenix.xsb_richEditText.models.AddReplyData;
import com.tormenix.xsb_richEditText.models.CommentDialogBean;
import com.tormenix.xsb_richEditText.models.ReplyData;
import com.tormenix.xsb_richEditText.request.AddReplyRequest;
import com.tormenix.xsb_richEditText.utils.Util;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.EmojiUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.divider.RecycleItemDecoration;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_media.MediaUploader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * A DialogFragment that should be created through newInstance so the arguments bundle carries the
 * ids onCreate reads; all view access goes through mBinding, which exists only after onCreateView.
 */
@NBSInstrumented
public class CommentWindowDialog extends DialogFragment {

    /**
     * Passed to the picker and checked in onActivityResult; results with any other request code
     * are ignored there.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 133;
    /**
     * Used both to cap the picker's MaxSelectable and to disable the add-picture button, e.g. with
     * 2 picked the picker allows 1 more.
     */
    private static final int MAX_IMAGE_COUNT = 3; // 最多可选择的图片数量
    /**
     * Their values match the literals that newInstance and onCreate use, so a change here must be
     * matched in both places.
     */
    public static final String POST_ID_KEY = "postId";
    public static final String REPLY_ID_KEY = "replyId";
    public static final String RELATION_REPLY_ID_KEY = "relationReplyId";
    public static final String REPLIER_KEY = "replier";
    /**
     * Created only in picture mode; onImageDelete and onActivityResult dereference it.
     */
    private CommentPicAdapter picAdapter;
    /**
     * Left null when no emoji JSON was available, and in that case initEmojiJson hides the emoji
     * button.
     */
    View emojiView;
    public ModuleCommentCommentWindowBinding mBinding;
    private String postId;
    private String replyId;
    private String relationReplyId;
    /**
     * Stays null unless picture mode is on; after a restore or a pick it refers to the same list
     * object given to or taken from picAdapter.
     */
    private ArrayList<String> selectedImagePaths;// 已选择的图片路径列表
    protected Dialog mDialog;
    private CommentStatusCallback mCallback;
    /**
     * Latest HTML of the input, refreshed by updateSubmitState and submitComment.
     */
    private String mContent = "";
    /**
     * Default limit; onCreateView replaces it with the forum_comment_maxLength integer resource
     * when a context exists.
     */
    private int mCommentMaxCount = 500;
    private String mReplierName = "";
    private String mEmptyText = "";
    private boolean mShowCommentPic = false; // 是否显示图片按钮（在需要显示图片功能的时候展示）

    /**
     * Disables submit so a second tap cannot post again before a result arrives; both observer
     * paths enable it again and dismiss. The upload observable emits the uploaded URLs (an empty
     * list when there are no pictures), flatMap passes them to attachImagesAndCreateReply, and
     * only the reply result reaches the observer.
     */
    private void submitComment() {
        mBinding.tvSubmit.setEnabled(false);
        mContent = EmojiUtils.Companion.getHtml(mBinding.etInput.getEditableText());
        AddReplyRequest request = new AddReplyRequest();
        request.content = mContent;
        // Empty ids become null so the request carries no blank values.
        request.postId = TextUtils.isEmpty(postId) ? null : postId;
        request.replyId = TextUtils.isEmpty(replyId) ? null : replyId;
        request.relationReplyId = !TextUtils.isEmpty(relationReplyId) ? relationReplyId : null;
        // 先上传图片，再提交评论
        createUploadObservable().flatMap(list -> attachImagesAndCreateReply(request, list)).subscribe(new Observer<AddReplyData>() {
            // On success: toast, clear the cached draft and the input so the next opening starts
            // empty, report the returned reply to the callback, then dismiss.
            @Override
            public void onNext(AddReplyData data) {
                ToastUtils.showToast(CommentWindowDialog.this.getActivity(), "\u8bc4\u8bba\u6210\u529f");
                NewsApplication.clearCachedComment();
                if (CommentWindowDialog.this.mBinding.etInput.getText() != null) {
                    CommentWindowDialog.this.mBinding.etInput.getText().clear();
                }
                if (CommentWindowDialog.this.mCallback != null) {
                    CommentWindowDialog.this.mCallback.onCommentResult(true, data.getReplyCommentVO(), CommentWindowDialog.this);
                }
                NewsApplication.clearCachedComment();
                if (CommentWindowDialog.this.mBinding.etInput.getText() != null) {
                    CommentWindowDialog.this.mBinding.etInput.getText().clear();
                }
                CommentWindowDialog.this.mBinding.tvSubmit.setEnabled(true);
                CommentWindowDialog.this.dismiss();
            }

            @Override
            public void onComplete() {}

            // On failure the error's message is toasted, the callback gets false with a null
            // reply, and the dialog still closes; the cached draft is not cleared here, so
            // initView can restore it on the next opening.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(CommentWindowDialog.this.getActivity(), e.getMessage());
                if (CommentWindowDialog.this.mCallback != null) {
                    CommentWindowDialog.this.mCallback.onCommentResult(false, null, CommentWindowDialog.this);
                }
                CommentWindowDialog.this.mBinding.tvSubmit.setEnabled(true);
                CommentWindowDialog.this.dismiss();
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * In picture mode any picked picture is enough to enable submit; otherwise submit needs
     * non-empty HTML from the input, so an empty input with no pictures leaves it disabled. The
     * HTML is also stored in mContent.
     */
    private void updateSubmitState() {
        if (mShowCommentPic) {
            ArrayList<String> paths = this.selectedImagePaths;
            if (paths != null && !paths.isEmpty()) {
                mBinding.tvSubmit.setEnabled(true);
                return;
            }
        }
        String html = EmojiUtils.Companion.getHtml(mBinding.etInput.getEditableText());
        mContent = html;
        boolean hasContent = html != null && html.length() != 0;
        mBinding.tvSubmit.setEnabled(hasContent);
    }

    /**
     * Joins the upload URLs with commas, e.g. ["u1","u2"] gives "u1,u2"; with no URLs replyImgs is
     * left unset. Then returns the deferred network observable.
     */
    private ObservableSource<AddReplyData> attachImagesAndCreateReply(AddReplyRequest request, List<String> list) throws Exception {
        if (list != null && !list.isEmpty()) {
            request.replyImgs = String.join(",", list);
        }
        return createReplyObservable(request);
    }

    /**
     * Emoji-panel callback that inserts the chosen emoji into the input via EmojiUtils; only name,
     * code and resId are used.
     */
    private Unit onEmojiSelected(String name, String code, View view, Integer position, Integer resId) {
        EmojiUtils.Companion.insertEmojiIntoEdittext(mBinding.etInput, name, code, resId);
        return null;
    }

    /**
     * Callback for the panel's delete key; the deletion in the input is delegated to EmojiUtils.
     */
    private Unit onEmojiDelete(View view) {
        EmojiUtils.Companion.delEmoji(mBinding.etInput);
        return null;
    }

    /**
     * Tapping the input while the emoji panel shows closes the panel (clears its container and the
     * button's selected state) and brings the keyboard back; the surrounding calls are
     * click-tracking hooks.
     */
    @QtDataInstrumented
    private void onInputClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        mBinding.imgOpenEmoji.setSelected(false);
        mBinding.flEmojiContain.removeAllViews();
        EmojiUtils.Companion.showKeyboard(mBinding.etInput);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Removes the first entry equal to the path at position, so if the same path was picked twice
     * the earlier copy goes. Then refreshes the adapter, submit state, add button and cache.
     */
    private Unit onImageDelete(Integer position) {
        ArrayList<String> paths = this.selectedImagePaths;
        paths.remove(paths.get(position.intValue()));
        picAdapter.setDataWithNoNotify(this.selectedImagePaths);
        picAdapter.notifyDataSetChanged();
        refreshImageState();
        return Unit.INSTANCE;
    }

    /**
     * Opens the picture browser with the tapped path, a flag of 0 and the whole selected list;
     * does nothing when the list is empty or null.
     */
    private void onImageItemClick(View view, Object item, int position) {
        if (Utils.getSize(selectedImagePaths) > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("STRING_KEY", selectedImagePaths.get(position));
            bundle.putInt("STRING_SAVE_IMG_KEY", 0);
            bundle.putStringArrayList("STRING_ARRAY_LIST_KEY", selectedImagePaths);
            JumpUtils.activityJump(requireContext(), R.string.NewsPicBrowseActivity, bundle);
        }
    }

    /**
     * Uses REQUEST_CODE_PICK_IMAGE so onActivityResult accepts the answer.
     */
    @QtDataInstrumented
    private void onSelectPicClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        openImagePicker(REQUEST_CODE_PICK_IMAGE);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Back closes the dialog, allowing state loss, and consumes the key; other keys return false
     * and get default handling.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Receives emoji JSON fetched over the network when none was stored locally.
     */
    private Unit onEmojiJsonLoaded(String json) {
        initEmojiJson(json);
        return null;
    }

    /**
     * Turns the callback-style network task into emitter events: fail becomes onError with the
     * server message, and success emits the data, or an empty AddReplyData when the body is null,
     * so onNext still runs. Neither path calls onComplete.
     */
    private void requestAddReply(AddReplyRequest request, ObservableEmitter<AddReplyData> emitter) throws Exception {
        CreateTaskFactory.createTask(new NetCallBack() {
            @MvpNetResult(isSuccess = false, netRequestCode = 0)
            public void fail(String message, int code) {
                emitter.onError(new Throwable(message));
            }

            @MvpNetResult(isSuccess = true, netRequestCode = 0)
            public void success(AddReplyData data) {
                AddReplyData result = data == null ? new AddReplyData() : data;
                emitter.onNext(result);
            }
        }, NetApiInstance.INSTANCE.getNetApi().addReply(request), 0);
    }

    /**
     * In picture mode with pictures, emits the uploaded URLs; otherwise emits an empty list right
     * away so the chain goes straight to the reply request.
     */
    private void uploadImages(ObservableEmitter<List<String>> emitter) throws Exception {
        if (mShowCommentPic) {
            ArrayList<String> paths = this.selectedImagePaths;
            if (paths != null && !paths.isEmpty()) {
                new MediaUploader().upload_new(this.selectedImagePaths, new ArrayList<>(), new IMediaUploadNewListenerImp() {
                    @Override
                    public void onUploadImageSuccess(List<UploadFileResponse> successList, List<UploadFileResponse> failList) {
                        // Any failed file ends the chain with an error; once onError has fired,
                        // the emitter drops the later onNext, so no reply is posted.
                        if (failList != null && !failList.isEmpty()) {
                            emitter.onError(new Throwable("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25"));
                        }
                        // URLs keep the order of successList.
                        ArrayList<String> urls = new ArrayList<>();
                        if (successList != null && !successList.isEmpty()) {
                            for (UploadFileResponse response : successList) {
                                urls.add(response.imgUrl);
                            }
                        }
                        emitter.onNext(urls);
                    }

                    @Override
                    public void successAll() {}
                }, 1);
                // Prevents the empty-list emission below from also running.
                return;
            }
        }
        emitter.onNext(new ArrayList<>());
    }

    /**
     * Keeps the add button enabled only below MAX_IMAGE_COUNT, e.g. 3 pictures disable it and
     * deleting one enables it again. Caches a copy of the list in the application, or null when
     * none are left.
     */
    private void refreshImageState() {
        updateSubmitState();
        ArrayList<String> paths = this.selectedImagePaths;
        if (paths != null && !paths.isEmpty()) {
            mBinding.imgSelectPic.setEnabled(this.selectedImagePaths.size() < MAX_IMAGE_COUNT);
            NewsApplication.setCachedCommentImages(new ArrayList<>(this.selectedImagePaths));
        } else {
            mBinding.imgSelectPic.setEnabled(true);
            NewsApplication.setCachedCommentImages(null);
        }
    }

    /**
     * The keys written here are the literals onCreate reads back.
     */
    public static CommentWindowDialog newInstance(CommentDialogBean bean) {
        CommentWindowDialog dialog = new CommentWindowDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postId", bean.getPostId());
        bundle.putSerializable("replyId", bean.getReplyId());
        bundle.putSerializable("relationReplyId", bean.getRelationReplyId());
        bundle.putSerializable("replier", bean.getRePlayer());
        bundle.putBoolean("showCommentPic", bean.getShowCommentPic());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Defers the reply request until subscription, so each subscription sends a new request.
     */
    private Observable<AddReplyData> createReplyObservable(AddReplyRequest request) {
        return Observable.create(emitter -> requestAddReply(request, emitter));
    }

    /**
     * Makes the field focusable in touch mode first, because requestFocus has no effect on a view
     * that cannot take focus.
     */
    public static void requestInputFocus(EditText text) {
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
    }

    /**
     * Defers the upload step in the same way, so nothing uploads until submitComment subscribes.
     */
    private Observable<List<String>> createUploadObservable() {
        return Observable.create(emitter -> uploadImages(emitter));
    }

    /**
     * Resets the counter to 0 and clears the text, then posts the rest to the input's message
     * queue so it runs after the view is attached.
     */
    private void initView() {
        updateCommentCount(0);
        mBinding.etInput.setText(null);
        mBinding.tvSubmit.setOnClickListener(this::onClick);
        mBinding.etInput.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // With a replier name, the hint is a fixed prefix plus that name; otherwise a
                // shared helper configures the input.
                if (!TextUtils.isEmpty(CommentWindowDialog.this.mReplierName)) {
                    CommentWindowDialog.this.mBinding.etInput.setHint("\u56de\u590d\uff1a" + CommentWindowDialog.this.mReplierName);
                } else {
                    com.pribevan.mvp.utils.ClickTracker.setComment_long_word(CommentWindowDialog.this.mBinding.etInput);
                }
                // 恢复上次未发送的评论内容
                CharSequence sequence = NewsApplication.getCachedCommentText();
                // The cached draft is restored before the watcher is added, so restoring does not
                // re-run the watcher; that is why updateSubmitState is called by hand. Putting the
                // selection at the end lets typing continue after the text.
                CommentWindowDialog.this.mBinding.etInput.setText("");
                if (!TextUtils.isEmpty(sequence)) {
                    CommentWindowDialog.this.mBinding.etInput.setText(sequence);
                    CommentWindowDialog.this.mBinding.etInput.setSelection(sequence.length());
                    CommentWindowDialog.this.updateSubmitState();
                }
                CommentWindowDialog.this.mBinding.etInput.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        // The counter clamps at the limit: with a limit of 500 and 520 characters
                        // it shows 500/500 and a tip. Reaching exactly the limit also shows the
                        // tip, and an empty editable shows 0.
                        int length = editable.length();
                        if (length >= CommentWindowDialog.this.mCommentMaxCount) {
                            length = CommentWindowDialog.this.mCommentMaxCount;
                            ToastUtils.showTip(CommentWindowDialog.this.getContext(),
                                    "\u6700\u591a\u53ea\u80fd\u8f93\u5165" + CommentWindowDialog.this.mCommentMaxCount + "\u4e2a\u5b57");
                        }
                        CommentWindowDialog.this.updateCommentCount(TextUtils.isEmpty(editable) ? 0 : length);
                        // Caches the draft on each change, so closing without posting keeps it for
                        // initView to restore.
                        NewsApplication.setCachedCommentText(CommentWindowDialog.this.mBinding.etInput.getText());
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        // Re-evaluates the submit button on each keystroke.
                        CommentWindowDialog.this.updateSubmitState();
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // Picture mode: a horizontal strip with 5dp spacing and a visible add button, and pictures
        // cached from an unsent draft are restored.
        if (mShowCommentPic) {
            selectedImagePaths = new ArrayList<>();
            mBinding.rvImgs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mBinding.rvImgs.addItemDecoration(new RecycleItemDecoration(DensityUtil.dp2px(getContext(), 5.0F)));
            mBinding.rvImgs.setVisibility(View.VISIBLE);
            mBinding.imgSelectPic.setVisibility(View.VISIBLE);
            (picAdapter = new CommentPicAdapter(true, position -> onImageDelete(position)))
                    .setOnItemClickListener((view, item, position) -> onImageItemClick(view, item, position));
            mBinding.imgSelectPic.setOnClickListener(view -> onSelectPicClick(view));
            List<String> list = NewsApplication.getCachedCommentImages();
            if (list != null && !list.isEmpty()) {
                // The cached list object itself becomes the selection; refreshImageState later
                // caches a copy of it.
                selectedImagePaths = (ArrayList<String>) list;
                picAdapter.setData(list);
                updateSubmitState();
            }
            // The adapter is attached after any restored data has been set.
            mBinding.rvImgs.setAdapter(picAdapter);
        } else {
            mBinding.rvImgs.setVisibility(View.GONE);
            mBinding.imgSelectPic.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the window a transparent background, bottom gravity and full width, and makes it
     * closable by an outside touch or the back key. Returns early while no dialog exists; it is
     * called from onViewCreated and again from onStart.
     */
    private void initWindow() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> onDialogKey(dialogInterface, keyCode, event));
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance. The callback lives only in this
     * field, not in the arguments, so an instance re-created by the system has none.
     */
    public CommentWindowDialog setCommentStatusCallback(CommentStatusCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Shows count over limit, e.g. 12 of 500 gives "12/500".
     */
    public void updateCommentCount(int count) {
        mBinding.tvCommentCount.setText(String.format(Locale.CHINA, "%d/%d", Integer.valueOf(count), Integer.valueOf(mCommentMaxCount)));
    }

    /**
     * The free slot count is checked after the intent is resolved: with 1 picked, 2 remain and
     * become MaxSelectable; with 3 picked, a tip is shown and no picker opens.
     */
    public void openImagePicker(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(requireContext().getString(R.string.xsb_action));
        intent.setData(Uri.parse(Util.getSchemeUrl(getActivity(), getString(R.string.imagepicker_path_main))));
        Intent resolvedIntent = Util.resolveIntent(requireContext(), intent);
        ArrayList<String> paths = this.selectedImagePaths;
        int remaining = MAX_IMAGE_COUNT - (paths != null && paths.size() > 0 ? this.selectedImagePaths.size() : 0);
        if (remaining <= 0) {
            ToastUtils.showTip(requireContext(), "\u6700\u591a\u53ef\u9009\u62e9\u4e09\u5f20\u56fe\u7247");
            return;
        }
        // The custom picker's extras, including the count limit, apply only on that path. The
        // system GET_CONTENT fallback gets no limit, and its result is the chosen picture's uri.
        if (resolvedIntent != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ShowSingleMediaType", true);
            bundle.putInt("ChooseType", 1);
            bundle.putBoolean("MediaTypeExclusive", true);
            bundle.putBoolean("Countable", true);
            bundle.putBoolean("Capture", true);
            bundle.putInt("MaxSelectable", remaining);
            bundle.putInt("MaxSelectable", remaining);
            bundle.putInt("SpanCount", 4);
            // MaxImageSize is set only when MVPForumUtilsKt.getImageZip() returns false.
            if (!MVPForumUtilsKt.getImageZip()) {
                bundle.putInt("MaxImageSize", 20);
            }
            bundle.putBoolean("IsCrop", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        } else {
            // 没有内置图片选择器时使用系统选择器
            Intent systemIntent = new Intent();
            systemIntent.setType("image/*");
            systemIntent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(systemIntent, requestCode);
        }
    }

    /**
     * Hides the keyboard first, then dismisses allowing state loss, so a dismiss after the state
     * was saved does not throw; any other exception is printed, not propagated.
     */
    @Override
    public void dismiss() {
        Util.hideKeyboard(getDialog());
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the emoji panel only for non-empty JSON and hides the emoji button when there is no
     * panel. The panel is sized to screen width by 320dp, and EmojiUtils wires the button to show
     * it inside flEmojiContain.
     */
    public void initEmojiJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            emojiView = EmojiUtils.Companion.initEmojiPanel(getContext(), json,
                    (name, code, view, position, resId) -> onEmojiSelected(name, code, view, position, resId),
                    view -> onEmojiDelete(view));
        }
        this.mBinding.imgOpenEmoji.setVisibility(emojiView == null ? View.GONE : View.VISIBLE);
        if (emojiView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(getContext()),
                    DensityUtil.dp2px(getContext(), 320.0F));
            emojiView.setLayoutParams(params);
            EmojiUtils.Companion companion = EmojiUtils.Companion;
            ModuleCommentCommentWindowBinding binding = this.mBinding;
            companion.onOpenEmojiImageView(binding.imgOpenEmoji, binding.etInput, emojiView, binding.flEmojiContain, null);
            this.mBinding.etInput.setOnClickListener(view -> onInputClick(view));
        }
    }

    /**
     * Accepts two result forms: the custom picker returns a path list under
     * extra_result_selection_path, and the system picker's uri is converted to a single path. New
     * paths are appended to the adapter's list, e.g. 1 existing plus 2 picked gives 3, which
     * disables the add button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("extra_result_selection_path");
            // The system picker answers with the chosen picture's uri instead.
            String path = stringArrayListExtra == null ? Util.GetPathFromUri4kitkat.getPath(requireContext(), intent.getData()) : null;
            if (path != null) {
                stringArrayListExtra = new ArrayList<>(Collections.singletonList(path));
            }
            if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                List<String> data = picAdapter.getData();
                if (data != null) {
                    data.addAll(stringArrayListExtra);
                    picAdapter.setData(data);
                    // The selection now shares the adapter's list object.
                    selectedImagePaths = (ArrayList<String>) data;
                } else {
                    picAdapter.setData(stringArrayListExtra);
                    selectedImagePaths = stringArrayListExtra;
                }
                refreshImageState();
            }
        }
    }

    /**
     * Only the submit button's id triggers an action; any other view just passes through the
     * tracking calls.
     */
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.tv_submit) {
            submitComment();
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reads back what newInstance stored; without arguments the ids stay null and picture mode
     * stays off. Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the bottom input theme.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            postId = (String) getArguments().getSerializable("postId");
            replyId = (String) getArguments().getSerializable("replyId");
            relationReplyId = (String) getArguments().getSerializable("relationReplyId");
            mReplierName = (String) getArguments().getSerializable("replier");
            mShowCommentPic = getArguments().getBoolean("showCommentPic");
        }
        setStyle(2, R.style.BottomDialog_inPut);
    }

    /**
     * Inflates without a parent, since the dialog window supplies the layout, and reads the length
     * limit before binding.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, group);
        View view = View.inflate(getContext(), R.layout.module_comment_comment_window, null);
        if (getContext() != null) {
            mCommentMaxCount = getContext().getResources().getInteger(R.integer.forum_comment_maxLength);
        }
        mBinding = ModuleCommentCommentWindowBinding.bind(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Passes hidden-state changes to both tracking hooks.
     */
    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * On pause the emoji panel is closed and the keyboard requested, so the dialog comes back in
     * keyboard mode.
     */
    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        mBinding.imgOpenEmoji.setSelected(false);
        mBinding.flEmojiContain.removeAllViews();
        EmojiUtils.Companion.showKeyboard(mBinding.etInput);
        FragmentTracker.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Resume is wrapped in timing hooks and reported to the tracker.
     */
    @Override
    @QtDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Applies the window settings again once the dialog has started.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        initWindow();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Order: initView, then window setup, then input focus. Emoji JSON comes from local storage if
     * present; otherwise it is fetched, and initEmojiJson runs when the result arrives.
     */
    @Override
    @QtDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
        initWindow();
        requestInputFocus(mBinding.etInput);
        Activity activity = AppManager.getAppManager().currentActivity();
        EmojiUtils.Companion companion = EmojiUtils.Companion;
        String json = companion.hasEmoji(activity);
        if (!TextUtils.isEmpty(json)) {
            initEmojiJson(json);
        } else {
            companion.getNetJson(activity, result -> onEmojiJsonLoaded(result));
        }
        FragmentTracker.onFragmentViewCreated(this, view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    /**
     * Passes user-visibility hints to both tracking hooks.
     */
    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Called once per submit from either observer path, before the dialog dismisses; reply is null
     * when success is false.
     */
    public interface CommentStatusCallback {
        void onCommentResult(boolean success, ReplyData reply, CommentWindowDialog dialog);
    }
}
