package com.pribevan.xsb.settings.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBBottomDialog_New;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.entity.SettingData;
import com.pribevan.xsb.settingview.entity.SettingViewItemData;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> {
    /**
     * Keys under which the environment dialog stores the chosen type (0, 5 or 10) and base
     * address; Clear removes both.
     */
    public final static String CurrentEnvironmentTypeKey_ = "CurrentEnvironmentTypeKey_";//当前切换环境Key
    public final static String CurrentEnvironmentKey_ = "CurrentEnvironmentKey_";//当前切换环境对应Url


    @BindView(R2.id.mAppNameText)
    TextView mAppNameText;

    @BindView(R2.id.mAppVersionText)
    TextView mAppVersionText;

    @BindView(R2.id.mAppIconImage)
    ImageView mAppIconImage;

    @BindView(R2.id.mSettingView)
    SettingView mSettingView;

    @BindView(R2.id.mCopyright)
    TextView mCopyright;

    /**
     * Rows in click order: indexes 0 to 3 match cases 0 to 3 in the item listener.
     */
    private List<SettingViewItemData> mListData = new ArrayList<>();
    /**
     * Set in initView and reused by checkData, which runs only after the version request that
     * initView sends.
     */
    Drawable arrow;
    int titleSize, titleColor;

    @Override
    public void initView(AboutUsPresenter presenter) {
        arrow = ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow);
        // 15dp converted to pixels for the row titles.
        titleSize = DensityUtil.dip2px(this, 15.0F);
        titleColor = ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important);
        // Compared as a string, so only a tenant id of exactly "6" gets the environment dialog;
        // every other tenant gets the device-id copy.
        if (TextUtils.equals("6", XSBCoreApplication.getInstance().getTENANT_ID())) {
            mAppIconImage.setOnClickListener(v -> showChangeApiDialog());
        } else {
            mAppIconImage.setOnClickListener(v -> {
                String deviceId = MyDeviceInfo.getDeviceId();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The id goes to the clipboard under the label device_id and is also shown in the
                // toast.
                ClipData clip = ClipData.newPlainText("device_id", deviceId);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AboutUsActivity.this, "设备号已复制: " + deviceId, Toast.LENGTH_SHORT).show();
            });
        }

        mAppNameText.setText(AppBaseConfigUtils.getInstance().getAppName());
        // settings_version_name is a format string that receives the app version.
        mAppVersionText.setText(getString(R.string.settings_version_name, AppBaseConfigUtils.getInstance().getAppVersion()));
        GlideAppUtils.setImageData(mAppIconImage, AppBaseConfigUtils.getInstance().getAppLogo());


        // Every row shares the same size, color and arrow; adding them in this order fixes the
        // positions the click listener switches on.
        SettingViewItemData itemUserProtocol = new SettingViewItemData();
        SettingData data1 = new SettingData();
        data1.setTitle(getString(R.string.settings_user_protocol));
        data1.setTitleSize(titleSize);
        data1.setTitleColor(titleColor);
        data1.setRightIcon(arrow);
        itemUserProtocol.setData(data1);
        itemUserProtocol.setItemView(new BasicItemViewH(this));
        mListData.add(itemUserProtocol);

        SettingViewItemData itemUserPrivacy = new SettingViewItemData();
        SettingData data2 = new SettingData();
        data2.setTitle(getString(R.string.settings_user_privacy));
        data2.setTitleSize(titleSize);
        data2.setTitleColor(titleColor);
        data2.setRightIcon(arrow);
        itemUserPrivacy.setData(data2);
        itemUserPrivacy.setItemView(new BasicItemViewH(this));
        mListData.add(itemUserPrivacy);

        SettingViewItemData itemCopyright = new SettingViewItemData();
        SettingData data3 = new SettingData();
        data3.setTitle("版权声明");
        data3.setTitleSize(titleSize);
        data3.setTitleColor(titleColor);
        data3.setRightIcon(arrow);
        itemCopyright.setData(data3);
        itemCopyright.setItemView(new BasicItemViewH(this));
        mListData.add(itemCopyright);

        SettingViewItemData relevantCertificate = new SettingViewItemData();
        SettingData data4 = new SettingData();
        data4.setTitle("相关许可证");
        data4.setTitleSize(titleSize);
        data4.setTitleColor(titleColor);
        data4.setRightIcon(arrow);
        relevantCertificate.setData(data4);
        relevantCertificate.setItemView(new BasicItemViewH(this));
        mListData.add(relevantCertificate);
        // The adapter is set only after all four rows are in mListData.
        mSettingView.setAdapter(mListData);
        mSettingView.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            /**
             * 列表Item的点击事件
             */
            @Override
            public void onItemClick(int position) {


                switch (position) {
                    case 0:
                        // Positions 0, 1 and 2 pass the row position itself to
                        // SettingWebActivity.start.
                        SettingWebActivity.start(AboutUsActivity.this, 0);
                        break;
                    case 1:
                        SettingWebActivity.start(AboutUsActivity.this, 1);
                        break;
                    case 2:
                        //版权声明
                        SettingWebActivity.start(AboutUsActivity.this, 2);
                        break;
                    case 3:
                        //相关证书
                        String url = String.format("/webFunction/licence?gaze_control=0&tenantId=%s",
                                Utils.getMetaDataValue(AboutUsActivity.this, "xsb_core_api_X_TENANT_ID"));
                        JumpUtils.activityJump(AboutUsActivity.this, url);
                        break;
                    // Position 4 exists only after checkData appended the version row, and
                    // versionBean is non-null only then, so the null check covers clicks before
                    // that.
                    case 4://检查版本信息
                        //如果当前版本信息已经初始化
                        if (versionBean != null) {
                            presenter.showUpdateDialog(versionBean);
                        }
                        break;
                }
            }

        });
        //获取版权信息
        presenter.getCopyrightInfo();
        // Other tenants never request a version, so the fifth row never appears for them.
        if (XSBCoreApplication.getInstance().isBaseTenant())
            //检查当前app版本
            presenter.checkVersion();
    }

    /**
     * 检查当前版本，判断是否需要更新
     */
    public void checkData(AboutUsCheckVersionResponse.VersionBean bean) {
        // Adds the row only when the installed code is lower: installed 10 against server 12 adds
        // "最新版本" with right text "v" plus bean.version, for example "v2.3.0"; 12 against 12 adds
        // nothing and leaves versionBean null.
        int versionCode = presenter.getVersionCode(this);
        if (versionCode < bean.version_code) {//需要更新
            versionBean = bean;
            SettingViewItemData itemCopyright = new SettingViewItemData();
            SettingData data = new SettingData();
            data.setTitle("最新版本");
            data.setTitleSize(titleSize);
            data.setTitleColor(titleColor);
            data.setRightIcon(arrow);
            data.setRightText("v" + bean.version);
            itemCopyright.setData(data);
            itemCopyright.setItemView(new BasicItemViewH(this));
            // The row is placed at index mListData.size(), which is 4, after the link rows; it is
            // not added to mListData, so that list keeps four entries.
            mSettingView.initItemView(itemCopyright, mListData.size());
            mSettingView.addDivider();
        }

    }


    /**
     * Null until checkData finds a newer version; read by the position 4 click.
     */
    AboutUsCheckVersionResponse.VersionBean versionBean;
    @MvpNetResult(netRequestCode = 1)
    public void getVersionSuccess(AboutUsCheckVersionResponse response) {
        checkData(response.latest);
    }

    /**
     * A failed version check does nothing, so no version row appears.
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getVersionFail(String msg, int code) {
    }

    @MvpNetResult
    public void getCopyrightInfoSuccess(CopyRightInfoResponse response) {
        if (null != response) {
            mCopyright.setText(String.format(getString(R.string.settings_copyright), response.time, response.copyrightEnglish, response.copyrightChinese));
        }
    }

    @MvpNetResult(isSuccess = false)
    public void getCopyrightInfoFailed(String msg, int code) {
    }


    /**
     * Opens this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }


    /**
     * Bottom dialog that shows the current base address and lets the user pick a preset or type
     * one; choices are only stored here, not applied to the running app.
     */
    public void showChangeApiDialog() {
        new XSBBottomDialog_New<String>(AboutUsActivity.this) {
            @Override
            public int getLayoutId() {
                return R.layout.setting_dialog_change_api;
            }

            @Override
            public boolean isInitRecyclerView() {
                return false;
            }

            @Override
            public void initOtherView() {
                TextView current = findViewById(R.id.rtvCurrent);
                // Shows the base address XSBCoreApplication currently uses, before any change.
                current.setText("当前：" + XSBCoreApplication.getInstance().getBaseUrl());
                TextView tvKaiFa = findViewById(R.id.tvKaiFa);
                TextView tvCeShi = findViewById(R.id.tvCeShi);
                TextView tvYuFaBu = findViewById(R.id.tvYuFaBu);
                TextView tvFaBu = findViewById(R.id.tvFaBu);
                TextView tvRetUrl = findViewById(R.id.retUrl);
                TextView rtvClear = findViewById(R.id.rtvClear);
                TextView rtvConfirm = findViewById(R.id.rtvConfirm);
                // One listener for all six buttons: presets set url and type (development and test
                // 0, pre-release 5, release 10), and Confirm takes the typed text with type 0.
                View.OnClickListener onClickListener = v -> {
                    String url = null;
                    int type = 0;
                    if (v.getId() == R.id.tvKaiFa) {
                        url = "https://dev.platform.example";
                    } else if (v.getId() == R.id.tvCeShi) {
                        url = "https://test.portal.example";
                    } else if (v.getId() == R.id.tvYuFaBu) {
                        url = "https://pre.platform.example";
                        type = 5;
                    } else if (v.getId() == R.id.tvFaBu) {
                        url = "https://portal.example";
                        type = 10;
                    } else if (v.getId() == R.id.rtvClear) {
                        SPUtil_MMKV.get().remove(CurrentEnvironmentTypeKey_);
                        SPUtil_MMKV.get().remove(CurrentEnvironmentKey_);
                        dismiss();
                        return;
                    } else if (v.getId() == R.id.rtvConfirm) {
                        url = tvRetUrl.getText().toString();
                        // an invalid address keeps the dialog open
                        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
                            return;
                        }
                    }
                    // Only a url with a host is saved, after the account and session id are
                    // cleared, and a toast suggests restarting the app.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getHost())) {
                        XSBCoreApplication.getInstance().clearAccount();
                        XSBCoreApplication.getInstance().clearSessionId();
                        SPUtil_MMKV.get().put(CurrentEnvironmentKey_, url);
                        SPUtil_MMKV.get().put(CurrentEnvironmentTypeKey_, type);
                        ToastUtils.showBottomText(AboutUsActivity.this, "重启app，效果更佳");
                    }
                    // Preset and valid custom choices both close the dialog here.
                    dismiss();
                };
                tvKaiFa.setOnClickListener(onClickListener);
                tvCeShi.setOnClickListener(onClickListener);
                tvYuFaBu.setOnClickListener(onClickListener);
                tvFaBu.setOnClickListener(onClickListener);
                rtvConfirm.setOnClickListener(onClickListener);
                rtvClear.setOnClickListener(onClickListener);
            }
        }.show();
    }

    /**
     * Each lifecycle override brackets the super call with NBS begin and end calls; onStop only
     * reports before super.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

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
     * Touch and key events are reported to NBS and then passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


}
