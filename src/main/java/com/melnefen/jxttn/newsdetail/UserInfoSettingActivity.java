/*
 * Activity for the user's own profile page: it shows the avatar, nickname and short bio, and lets
 * the user change each of them. A new avatar goes through the Album picker, is cropped to a
 * 600×600 square by UCrop, and its path then reaches UploadFace through mHandler. Nickname and bio
 * edits open an XChangeNickDialog, whose confirm listener sends a JSON PUT to a USER_V4 endpoint
 * with session and account headers. Network callbacks switch back to the UI thread before they
 * touch views or dialogs. onResume reloads the avatar and nickname from the launch intent's
 * extras, so anything written there is shown on the next resume.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.utils.kt.KtUtilsKt;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.melnefen.jxttn.attendance.utils.AppConstant;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.melnefen.jxttn.attendance.bean.ErrorBeanV3;
import com.melnefen.jxttn.attendance.utils.KtFlowKt;
import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.yalantis.ucrop.UCrop;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class UserInfoSettingActivity extends BaseActivity<String> {


    /**
     * Bound in onActivityCreate; after that, only code running on the UI thread (network results
     * are posted there) changes these views.
     */
    private ImageView mUserFace;
    private TextView mUserNick;
    private TextView mAutoGrph;

    /**
     * Passes each touch to the NBS gesture hook first and then handles it as usual, so the hook
     * never consumes an event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_info_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mUserFace = findView(R.id.user_center_face_id);
        mUserNick = findView(R.id.user_info_nick_id);
        mAutoGrph = findView(R.id.user_info_jj_id);
        // The bio is read from SharedPreferences, not from the intent extras that setUserFace uses
        // for the avatar and nickname.
        mAutoGrph.setText(SharedPreferencesUtil.getInstance().getUserAutograph());
        // A build-time boolean resource decides whether the bio row is shown; when it is false the
        // row is removed from the layout.
        if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
            findViewById(R.id.user_center_jj_click_id).setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69: crop request, 96: crop error
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop puts the output Uri in the result intent; its path points to the
            // user_cover.jpg file that cropImage chose in the cache directory.
            Uri resultUri = UCrop.getOutput(data);
            String path = resultUri.getPath();
            if (!StringUtil.isEmptyString(path)) {

                // The path goes to the upload through mHandler instead of a direct call, so the
                // upload starts only after onActivityResult has returned.
                Message message = new Message();
                message.obj = path;
                message.what = 0;
                mHandler.sendMessage(message);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.get().show("裁剪失败");
        }
    }


    /**
     * Built with the no-argument constructor while the activity is created, so it is tied to the
     * main thread's looper and handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Only what == 0 (a cropped avatar path) is handled; any other message just reaches
            // the superclass.
            if (msg.what == 0) {
                String path = (String) msg.obj;
                if (path != null) {
                    UploadFace(new File(path));
                }
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Opens the picker in multiple-choice mode with selectCount(1), so at most one image comes
     * back; the camera is offered as a source too. Cancelling does nothing.
     */
    private void selectPicture() {
        Album.image(this)
                // Image selection.
                .multipleChoice()
                // Custom widget.
                .widget(
                        getAppBuilder().build()
                )
                .camera(true)
                // Number of columns.
                .columnCount(3)
                // Number of images to select.
                .selectCount(1)
                // Currently selected image.
                .checkedList(new ArrayList<>())
                // Result listener.
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Only the first picked file is used, and it is passed straight to
                        // cropping.
                        if (result != null && !result.isEmpty()) {
                            cropImage(result.get(0).getPath());
                        }
                    }
                })
                .onCancel((@NonNull String result) -> {
                })
                .start();
    }

    /**
     * Sets up a square crop. For example, a 1200×800 image keeps gestures, while an 800×500 image
     * has them all turned off (0 for each of the three tabs) because one of its dimensions is 600
     * or less. Output is capped at 600×600 at quality 100 and always written to the same cache
     * file, so each crop replaces the one before.
     */
    private void cropImage(String oldPath) {
        UCrop.Options options = new UCrop.Options();
        KtFlowKt.setOption(options);
        options.setHideBottomControls(true);
        Pair<Integer, Integer> pair = KtUtilsKt.bitmapHeight(oldPath);
        if (pair.getFirst() <= 600 || pair.getSecond() <= 600) {
            options.setAllowedGestures(0, 0, 0);
        }
        options.setCompressionQuality(100);

        UCrop.of(Uri.fromFile(new File(oldPath)),
                Uri.fromFile(new File(getCacheDir(), "user_cover.jpg")))
                .withAspectRatio(600,
                        600)
                .withMaxResultSize(600, 600)
                .withOptions(options)
                .start(this);
    }

    /**
     * Hands off to the base class's no-argument requestData.
     */
    private void UploadFace(File file) {
        super.requestData();
    }

    /**
     * Sends the nickname change. The nick is saved into a final local before the async call so
     * that the callback uses exactly the value that was sent.
     */
    protected void requestData(UserChangeInfo info) {
        shouCustomProgressDialog();
        final String nick = info.getNick();
        RequestBody requestBody = RequestBody.create(new Gson().toJson(info), MediaType.get("application/json; charset=utf-8"));
        // Both headers read the session and account from the application singleton, so a user must
        // be logged in before this method is called.
        Request request = new Request.Builder().url(HttpUrlsBase.USER_V4 + "/nick").put(requestBody)
                .addHeader("X-SESSION-ID", XSBCoreApplication.getInstance().getSessionId().toString())
                .addHeader("X-ACCOUNT-ID", XSBCoreApplication.getInstance().getAccount().id).build();
        NBSOkHttp3Instrumentation.init().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> {
                    dissmisCustomProgressDialog();
                    rxHttpException(e);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, because string() does I/O and
                // can be read only once; the UI lambda gets only the finished string.
                String body = response.body() == null ? null : response.body().string();
                runOnUiThread(() -> {
                    dissmisCustomProgressDialog();
                    ErrorBeanV3 errorBeanV3 = body == null ? null : new Gson().fromJson(body, ErrorBeanV3.class);
                    // On success, the server's message is shown as a toast (it may be null), and
                    // the new nick is written to the view, the intent extra and the stored
                    // Account. Updating the intent extra stops the next onResume from putting the
                    // old nickname back.
                    if (response.isSuccessful()) {
                        ToastUtils.get().show(errorBeanV3 == null ? null : errorBeanV3.getMessage());
                        mUserNick.setText(nick);
                        getIntent().putExtra("nick", nick);
                        Account account = XSBCoreApplication.getInstance().getAccount();
                        account.nick_name = nick;
                        XSBCoreApplication.getInstance().setAccount(account);
                        // The dialog was shown with autoDismiss(false), so it closes here only
                        // after a success; on failure it stays open for another attempt.
                        XPopup.get(UserInfoSettingActivity.this).dismiss();
                    } else {
                        // If a failure response has a message, that message is shown; otherwise a
                        // generic failure text is shown.
                        ToastUtils.get().show(errorBeanV3 != null && errorBeanV3.getMessage() != null ? errorBeanV3.getMessage() : "请求失败");
                    }
                });
            }
        });
    }

    @Override
    public void click(View v) {
        // Each click, whichever branch handles it, is passed on to super.click afterwards.
        int id = v.getId();
        if (id == R.id.user_center_tx_click_id) {//修改头像
            selectPicture();
        } else if (id == R.id.user_center_pwd_click_id) {//修改密码
            startMyActivity(ResetPasswordActivity.class);
        } else if (id == R.id.user_center_nc_click_id) {//修改昵称
            changeUserNick();
        } else if (id == R.id.user_center_bindother_click_id) {//绑定其它

        } else if (id == R.id.user_center_jj_click_id) {//个人简介
            changeUserJj();
        }
        super.click(v);
    }

    /**
     * Opens a bio editor limited to 50 characters, with the current bio from SharedPreferences
     * used both as the hint and as the preset content.
     */
    private void changeUserJj() {
        String autohrGraph = SharedPreferencesUtil.getInstance().getUserAutograph();
        XChangeNickDialog xChangeNickDialog = new XChangeNickDialog(this);
        xChangeNickDialog.setInputNum(50);
        xChangeNickDialog.setNumType(1);
        xChangeNickDialog.setmHintText(autohrGraph);
        xChangeNickDialog.setTitleContent("修改简介", null, autohrGraph);
        xChangeNickDialog.setListener(new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                reqeustChangeAutoGraph(text);
            }
        }, null);
        XPopup.get(this).asCustom(xChangeNickDialog).autoDismiss(false).show();
    }

    /**
     * Wraps the confirmed text as the nick field of a UserChangeInfo and sends it through
     * requestData.
     */
    protected void requestDataChangeNick(String autograph) {
        UserChangeInfo ui = new UserChangeInfo();
        ui.setNick(autograph);
        requestData(ui);
    }

    /**
     * Sends the bio change as a JSON PUT to USER_V4/autograph, using the same headers and the same
     * threading as the nickname request.
     */
    private void reqeustChangeAutoGraph(String msg) {
        shouCustomProgressDialog();
        UserChangAutoGraph userChangAutoGraph = new UserChangAutoGraph();
        userChangAutoGraph.setAutograph(msg);
        final String sts = msg;
        final String url = HttpUrlsBase.USER_V4 + "/autograph";
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.init();
        RequestBody requestBody = RequestBody.create(new Gson().toJson(userChangAutoGraph), MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder().url(url).put(requestBody)
                .addHeader("X-SESSION-ID", XSBCoreApplication.getInstance().getSessionId().toString())
                .addHeader("X-ACCOUNT-ID", XSBCoreApplication.getInstance().getAccount().id).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> {
                    dissmisCustomProgressDialog();
                    rxHttpException(e);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                runOnUiThread(() -> {
                    dissmisCustomProgressDialog();
                    // Counts as success only with a 2xx status and a body. Parsing happens inside
                    // the try, so malformed JSON, or a null result from Gson, leads to the
                    // parse-failure toast instead of a crash.
                    if (response.isSuccessful() && body != null) {
                        try {
                            ErrorBeanV3 errorBeanV3 = new Gson().fromJson(body, ErrorBeanV3.class);
                            ToastUtils.get().show(errorBeanV3.getMessage());
                            mAutoGrph.setText(sts);
                            XPopup.get(UserInfoSettingActivity.this).dismiss();
                            // After the view and dialog are updated, an event of type 9030 tells
                            // other EventBus subscribers that the bio has changed.
                            EventBus.getDefault().post(new AppConstant().setType(9030));//更新个人简介
                        } catch (Exception e) {
                            ToastUtils.get().show("数据解析失败");
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.get().show("请求失败");
                    }
                });
            }
        });
    }

    /**
     * Opens a nickname editor limited to 10 characters. The current nick is shown only as the
     * hint; unlike the bio editor, no preset content is passed.
     */
    private void changeUserNick() {
        String nick = SharedPreferencesUtil.getInstance().getUserNick();
        XChangeNickDialog xChangeNickDialog = new XChangeNickDialog(this);
        xChangeNickDialog.setInputNum(10);
        xChangeNickDialog.setNumType(1);
        xChangeNickDialog.setmHintText(nick);
        xChangeNickDialog.setTitleContent("修改昵称", null, null);
        xChangeNickDialog.setListener(new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                requestDataChangeNick(text);
            }
        }, null);
        XPopup.get(this).asCustom(xChangeNickDialog).autoDismiss(false).show();
    }

    /**
     * When the permission is granted, the image picker opens; when it is denied, the permission
     * string itself is shown as the toast text.
     */
    @Override
    protected void permissionIsGranted(@NonNull String permission, boolean isGranted) {
        if (isGranted) {
            selectPicture();
        } else {
            ToastUtils.get().show(permission);
        }
    }

    /**
     * Called on every resume, including after the crop screen or the password screen returns. An
     * empty face URL gives the default drawable as the background, and an empty nick shows the
     * guest label.
     */
    private void setUserFace() {
        String userFace = getIntent().getExtras().getString("face");
        String nick = getIntent().getExtras().getString("nick");
        if (StringUtil.isEmptyString(userFace)) {
            mUserFace.setBackgroundResource(R.drawable.skin_user_center_face);
        } else {
            KtUtilsKt.display(mUserFace, userFace);
        }

        if (StringUtil.isEmptyString(nick)) {
            mUserNick.setText("游客");
        } else {
            mUserNick.setText(nick);
        }
    }


    /**
     * Refreshes the avatar and nickname before the superclass resume. The NBS begin and end calls
     * wrap all of that work, so its time is included in the measurement.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        setUserFace();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * NBS begin and end calls wrap the superclass lifecycle call so the instrumentation can time
     * it; onStart and onRestart below follow the same pattern.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Clears the files under AppConstant.FILE_SAVEPATH each time the activity finishes, before the
     * superclass finish runs.
     */
    @Override
    public void finish() {
        FileUtils.clearFileWithPath(AppConstant.FILE_SAVEPATH);
        super.finish();
    }
}
