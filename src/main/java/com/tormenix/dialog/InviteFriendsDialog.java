/*
 * Bottom sheet that lets a logged-in user invite others either with an image or with a titled
 * link. initOtherView looks up its views, fills the platform grid with the share targets that are
 * supported, and builds three adapters. The left and right cards flip the leftSelected and
 * rightSelected flags and swap the lower grid between the save adapter and the copy-link adapter.
 * Grid clicks go to shareToPlatform, which maps the icon to a PlatformType and shares either
 * shareBitmap or a title, link and description bundle, depending on the flag. Saving first checks
 * the storage permission, then a worker thread writes a PNG and posts its results to the UI
 * thread.
 */
package com.tormenix.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.tormenix.utils.QRCodeUtil;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.builder.UMengShareBuilder;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.DrawableUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pribevan.com.xsb_vip.R;

/**
 * 邀请好友弹窗
 */
public class InviteFriendsDialog extends XSBBottomDialog {

    /**
     * Grid of share platforms collected during setup; it and bottomAdapter both send clicks to
     * shareToPlatform.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> topAdapter;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomAdapter;
    /**
     * Host activity taken from the constructor context; used for toasts, platform checks,
     * permission requests and runOnUiThread.
     */
    private Activity activity;
    /**
     * Shown in the qrcode view and passed to HeadLineDialog; a null value blocks sharing only in
     * left mode.
     */
    private Bitmap qrBitmap;
    /**
     * Image that left mode shares and that saveBitmapToFile writes out; saving is skipped when it
     * is null.
     */
    private Bitmap shareBitmap;
    /**
     * After any toggle exactly one of the two flags is true; the dialog starts in right mode,
     * which matches the copy-link grid shown first.
     */
    private boolean leftSelected;
    private boolean rightSelected = true;
    private View leftView;
    private View rightView;
    private ImageView leftCheck;
    private ImageView rightCheck;
    /**
     * The normal drawables are grey and the selected ones white, as built in setupBackgrounds; a
     * toggle gives the active card the grey one and the other card the white one.
     */
    private GradientDrawable leftBgNormal;
    private GradientDrawable leftBgSelected;
    private GradientDrawable rightBgNormal;
    private GradientDrawable rightBgSelected;
    RecyclerView topRecycler;
    RecyclerView bottomRecycler;
    /**
     * Single save-to-local item, shown in the lower grid while left mode is active.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> saveAdapter;
    /**
     * Overrides the account's download link when non-empty; set through setDownloadLink before the
     * user shares.
     */
    String downloadLink;
    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public InviteFriendsDialog(@NonNull Context context,Bitmap qrBitmap,Bitmap shareBitmap) {
        super(context, R.style.member_dialog2);
        activity = (Activity)context;
        this.qrBitmap = qrBitmap;
        this.shareBitmap = shareBitmap;
    }

    @Override
    public int getLayoutId() {
        return  R.layout.member_dialog_invite_friends;
    }


    @Override
    public void initOtherView() {
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
        topRecycler = findViewById(R.id.topRecyclerView);
        ConstraintLayout mainLayout = findViewById(R.id.main);
        ImageView qrImageView = findViewById(R.id.qrcode);
        TextView fromView = findViewById(R.id.from);
        TextView tv1View =  findViewById(R.id.tv1);
        leftCheck =  findViewById(R.id.left_bt);
        rightCheck =  findViewById(R.id.right_bt);
        View cancelView = findViewById(R.id.cancel_action);
        if(cancelView!=null){
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if(fromView!=null){
            // When the configured description is empty, the label falls back to "来自: " followed by
            // the app name.
            String fromStr = AppBaseConfigUtils.getInstance().getInvite_share_desc();
            if(fromStr.isEmpty())fromStr = String.format("来自: %s",getContext().getString(R.string.member_app_name));
            fromView.setText(fromStr);
        }
        if(tv1View!=null){
            tv1View.setText(AppBaseConfigUtils.getInstance().getInvite_share_title());
        }
        // Tapping the card area switches to left mode with the same flag, icon, background and
        // adapter changes as the left toggle. It then opens HeadLineDialog with the QR bitmap,
        // even when left mode was already on.
        if(mainLayout!=null){
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!leftSelected){
                        leftSelected = true;
                        rightSelected = false;
                        leftCheck.setImageResource(R.drawable.news_share_card_select_btn);
                        rightCheck.setImageResource(R.drawable.news_share_card_unselect_btn);
                        ViewCompat.setBackground(leftView, leftBgNormal);
                        ViewCompat.setBackground(rightView, rightBgSelected);
                        bottomRecycler.setAdapter(saveAdapter);
                    }
                    new HeadLineDialog(getContext(), qrBitmap).show();

                }
            });
        }
        if(qrImageView!=null){
            qrImageView.setImageBitmap(qrBitmap);
        }


        // A platform is added only when UMengTools reports it supported. WeChat and QQ each bring
        // a second item (Moments, Qzone) under the same check, so with only QQ available the grid
        // holds QQ and Qzone.
        List<XSBBottomGridDialog.GridItem> topData = new ArrayList<>();
        if(UMengTools.isSupported(activity,PlatformType.WEIXIN,null)){
            topData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_wechat_dialog, "微信"));
            topData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_moments_dialog, "朋友圈"));
        }
        if(UMengTools.isSupported(activity,PlatformType.QQ,null)){
            topData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_qq_dialog, "QQ"));
            topData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_qzone_dialog, "Qzone"));
        }
        boolean dingdingEnable = UMengTools.isSupported(activity, PlatformType.DINGDING, null);
        // Support alone does not add DingDing; the application also needs a non-empty "DingDing"
        // meta-data value.
        if(dingdingEnable && !TextUtils.isEmpty(UMengShareBuilder.getMetaDataValue(activity.getApplication(), "DingDing", false))){
            topData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_dingding_dialog, "钉钉"));
        }
        if(UMengTools.isSupported(activity,PlatformType.SINA,null)){
            topData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_weibo_dialog, "微博"));
        }
        topAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.member_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder,item);
            }
        };
        // The list is attached after the adapter is set, through setTopData, which also refreshes
        // the grid.
        topRecycler.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View v, XSBBottomGridDialog.GridItem bean, int position) {
                shareToPlatform(v, bean, position);
            }
        });
        setTopData(topData);




        // The copy-link grid is the first lower grid, matching the default right mode; in
        // platformForIcon its icon maps to a null PlatformType.
        List<XSBBottomGridDialog.GridItem> bottomData = new ArrayList<>();
        bottomData.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_icon_link_dialog, "复制链接"));
        bottomRecycler = findViewById(R.id.bottomRecyclerView);
        bottomAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.member_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder,item);
            }
        };
        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View v, XSBBottomGridDialog.GridItem bean, int position) {
                shareToPlatform(v, bean, position);
            }
        });
        setBottomData(bottomData);


        // Must run after leftView and rightView are looked up, since it sets their starting
        // backgrounds. The toggles read the drawables and saveAdapter only when clicked, so
        // building saveAdapter afterwards works.
        setupBackgrounds();
        bindSwitchClicks();

        List<XSBBottomGridDialog.GridItem> data1 = new ArrayList<>();
        data1.add(XSBBottomGridDialog.createImageItem(R.mipmap.app_share_save_icon, "保存到本地"));
        // Built with its single item passed to the constructor, so unlike the other grids it needs
        // no setData call. It is attached to the recycler only when the user switches to left
        // mode.
        saveAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(data1,R.layout.member_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder,item);
            }
        };
        saveAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View v, XSBBottomGridDialog.GridItem bean, int position) {
                // In left mode the save item writes the image. Otherwise it falls through to
                // shareToPlatform, and since the save icon is not listed in platformForIcon, it
                // maps to null there.
                if(leftSelected){
                    saveQrImage();
                }else if(rightSelected){
                    shareToPlatform(v, bean, position);
                }
            }
        });
    }

    /**
     * Request code shared by the permission request in saveQrImage and the check in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_STORAGE = 9101;
    public void initViewHolderItem(BaseRecycleViewHolder holder,XSBBottomGridDialog.GridItem item){
        View parent = holder.getView(R.id.ll_parent);
        // Each cell is a fifth of the screen width minus 10 px, so five items fit per row; on a
        // 1080 px screen that is 216 - 10 = 206 px.
        int wid = DensityUtil.getScreenWidth(parent.getContext()) / 5 - 10;
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.width = wid;
        parent.setLayoutParams(params);
        ImageView iv = (ImageView) holder.getView(R.id.civ_itemLayout_left);
        TextView tv = (TextView) holder.getView(R.id.rtv_itemLayout_title);
        iv.setImageResource(item.imageRes);
        tv.setText(item.title);
    }

    /**
     * Resumes the save only for REQUEST_WRITE_STORAGE when there is at least one result and the
     * first one is granted; a denial or an empty result changes nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQrImage();
            }
        }
    }
    /**
     * Checks run in this order: a missing QR in left mode, then login state, then a usable link.
     * Each failure returns before any share starts, and only the empty-link case returns without a
     * toast.
     */
    public void shareToPlatform(View v, XSBBottomGridDialog.GridItem item, int position){


        if(qrBitmap==null && leftSelected){
            ToastUtils.showBottomText(activity,"没有二维码无法分享");
            return;
        }

        Account account = XSBCoreApplication.getInstance().getAccount();
        if (!XSBCoreApplication.getInstance().isLogin() || account==null){
            ToastUtils.showBottomText(activity,"未登录无法分享");
            return;
        }
        // An explicitly set downloadLink wins; the account's download_link is used only when it is
        // null or empty.
        String download_link = TextUtils.isEmpty(downloadLink)?account.download_link:downloadLink;
        if(TextUtils.isEmpty(download_link)){
            return;
        }
        PlatformType type = platformForIcon(item.imageRes);
        boolean shareSuccess = false;
        // Left mode shares shareBitmap together with the link. Right mode shares a bundle of the
        // configured title, the link, an empty third field and the configured description. With
        // neither flag set, shareSuccess stays false.
        if(leftSelected){
            shareSuccess = UMengToolsInit.shareImagePlatformType(activity, type,
                    shareBitmap,download_link);
        }else if(rightSelected){
            UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(AppBaseConfigUtils.getInstance().getInvite_share_title(), download_link,
                    "",AppBaseConfigUtils.getInstance().getInvite_share_desc());
            shareSuccess = UMengToolsInit.sharePlatformType(activity, type, shareBean);
        }
        // The dialog stays open when the share reports failure, so the user can pick another
        // target.
        if(shareSuccess) {
            dismiss();
        }
    }
    /**
     * Maps a grid icon back to its platform by resource id. The copy-link icon and any unlisted
     * id, such as the save icon, give null, so callers receive a null PlatformType for them.
     */
    public static PlatformType platformForIcon(int resId) {
        if (resId == R.mipmap.app_share_icon_qzone_dialog) return PlatformType.QZONE;
        if (resId == R.mipmap.app_share_icon_weibo_dialog) return PlatformType.SINA;
        if (resId == R.mipmap.app_share_icon_link_dialog) return null;
        if (resId == R.mipmap.app_share_icon_moments_dialog) return PlatformType.WEIXIN_CIRCLE;
        if (resId == R.mipmap.app_share_icon_wechat_dialog) return PlatformType.WEIXIN;
        if (resId == R.mipmap.app_share_icon_qq_dialog) return PlatformType.QQ;
        if (resId == R.mipmap.app_share_icon_dingding_dialog) return PlatformType.DINGDING; // ← 钉钉
        return null;
    }

    private void setupBackgrounds() {
        Context c = getContext();
        // The corner radius comes from the member_2_DP dimension. The left drawables put it in the
        // first and fourth corner arguments, and the right drawables in the second and third.
        float radius = c.getResources().getDimension(R.dimen.member_2_DP);

        // 浅灰背景
        leftBgNormal = DrawableUtils.createCornerDrawable(
                Color.parseColor("#CED1D9"),
                false,
                0,
                0f,
                radius, 0f, 0f, radius);

        // 白色背景
        leftBgSelected = DrawableUtils.createCornerDrawable(
                Color.parseColor("#ffffff"),
                false,
                0,
                0f,
                radius, 0f, 0f, radius);
        // The starting backgrounds match right mode, with the left card white and the right card
        // grey, which is the same state the right toggle leaves.
        ViewCompat.setBackground(leftView,leftBgSelected);

        rightBgNormal = DrawableUtils.createCornerDrawable(
                Color.parseColor("#CED1D9"),
                false,
                0,
                0f,
                0f, radius, radius, 0f);

        // 白色背景
        rightBgSelected = DrawableUtils.createCornerDrawable(
                Color.parseColor("#ffffff"),
                false,
                0,
                0f,
                0f, radius, radius, 0f);
        ViewCompat.setBackground(rightView,rightBgNormal);

    }

    private void bindSwitchClicks() {
        // Each toggle returns early when its side is already active, so repeated taps don't rebind
        // adapters. Otherwise it flips both flags, both check icons, both backgrounds and the
        // lower grid together, keeping them in step.
        leftView.setOnClickListener(v -> {
            if (leftSelected) return;
            leftCheck.setImageResource(R.drawable.news_share_card_select_btn);
            rightCheck.setImageResource(R.drawable.news_share_card_unselect_btn);
            leftSelected = true;
            rightSelected = false;
            // 切换背景
            ViewCompat.setBackground(leftView, leftBgNormal);
            ViewCompat.setBackground(rightView, rightBgSelected);
            bottomRecycler.setAdapter(saveAdapter);
        });

        rightView.setOnClickListener(v -> {
            if (rightSelected) return;
            leftCheck.setImageResource(R.drawable.news_share_card_unselect_btn);
            rightCheck.setImageResource(R.drawable.news_share_card_select_btn);
            rightSelected = true;
            leftSelected = false;
            // 切换背景
            ViewCompat.setBackground(leftView, leftBgSelected);
            ViewCompat.setBackground(rightView, rightBgNormal);
            bottomRecycler.setAdapter(bottomAdapter);
        });
    }

    /**
     * Does nothing when shareBitmap is null. If the write permission is missing (checkPermission
     * returns -1), it only requests it, and the save resumes through onRequestPermissionsResult.
     * Otherwise it shows a progress dialog and writes the file on a new thread.
     */
    public void saveQrImage(){
        if(shareBitmap!=null){
            int hasWriteContactsPermission = PermissionsUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission == -1) { //未开启权限
                String writeStorage = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain);
                PermissionsUtils.requestPermissions(activity,writeStorage , REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{

                progressDialog = ProgressDialogUtils.showProgressDialog(activity, progressDialog, "正在保存...", false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmapToFile();
                    }
                }).start();
            }
        }
    }
    /**
     * Replaces the adapter's items and redraws the whole grid; bottomAdapter must already have
     * been created in initOtherView.
     */
    public void setBottomData(List<XSBBottomGridDialog.GridItem> list) {
        bottomAdapter.setData(list);
        bottomAdapter.notifyDataSetChanged();
    }

    public void setTopData(List<XSBBottomGridDialog.GridItem> list) {
        topAdapter.setData(list);
        topAdapter.notifyDataSetChanged();
    }

    CustomProgressDialog progressDialog;
    public void saveBitmapToFile(){
        // The name is a random UUID with its dashes removed plus .png, 32 hex characters in all,
        // so a clash with an existing file is unlikely. If the file does exist, nothing is
        // written.
        String fileName = UUID.randomUUID().toString().replace("-", "")+".png";
        File file = new File(getStorageDir(activity),fileName);
        if(!file.exists()){
            FileOutputStream outputStream = null;
            try {
                // Writing happens only if createNewFile succeeds. The PNG is compressed at quality
                // 100, a value PNG ignores because it is lossless, then flushed and passed to
                // QRCodeUtil.saveImageToGallery before the success toast.
                if(file.createNewFile()){
                    outputStream = new FileOutputStream(file);
                    shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    QRCodeUtil.saveImageToGallery(activity, file, fileName);
                    // Toasts are posted to the UI thread because this method runs on the worker
                    // thread started in saveQrImage.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showBottomText(activity,"图片已保存到本地");
                        }
                    });
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showBottomText(activity,"保存失败");
                    }
                });

            }finally {
                // The progress dialog is dismissed on the UI thread after both success and
                // failure, and the stream is then closed if it was opened.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                    }
                });
                if(outputStream!=null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Prefers a folder named after the package inside the app's external files directory, creating
     * it if needed. When external storage is not mounted or the folder can't be created, it
     * returns the internal files directory instead.
     */
    public static String getStorageDir(Context context) {
        // 判断外部存储是否挂载就绪
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File baseDir = context.getExternalFilesDir(null);         // sdcard/Android/data/<pkg>/files
            File subDir = new File(baseDir, context.getPackageName()); // .../files/<pkg>
            boolean ok = subDir.exists() || subDir.mkdirs();
            if (ok) {
                return subDir.getAbsolutePath();
            }
        }
        // 兜底返回内部存储
        return context.getFilesDir().getAbsolutePath();           // data/data/<pkg>/files
    }
    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public InviteFriendsDialog setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
        return this;
    }
}
