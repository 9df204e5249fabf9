/*
 * Shows one advert as a dialog with a transparent, untitled, screen-filling window that holds the
 * banner image and a close button. The advert bean comes in through setViewType and is kept in the
 * saved-state bundle under "advert". In onActivityCreated the image container and close button are
 * laid out according to the advert's align extension. Then the banner is loaded with GIF decoding,
 * and listeners and a larger close touch area are attached. Tapping the banner downloads a theme
 * for zip params or opens the advert's target, then dismisses. Tapping close only dismisses.
 */
package com.melnefen.jxttn.newsdetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.utils.ViewClickAreaExpander;
import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

/**
 * Full-screen advert dialog; setViewType must be called before it is shown, because the layout
 * code reads mData without a null check. A dialog rebuilt by the fragment manager gets mData back
 * from its saved state.
 */
@NBSInstrumented
public class AdvertFullDialogFragment extends DialogBaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initViewHegiht shadows this name with a local holding the image
     * view.
     */
    private View mView = null;
    private AdvertListBean mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored only when the dialog is recreated; on a first show the value comes from
        // setViewType.
        if (savedInstanceState != null) {
            mData = (AdvertListBean) savedInstanceState.getSerializable("advert");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires AdvertListBean to implement Serializable.
        outState.putSerializable("advert", mData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.advert_full_dialog_fragment_layout, container, false);
        // Called here, before the dialog receives its content view, because window features cannot
        // be requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background leaves only the layout's own drawing visible around the
        // banner.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needs both mView from onCreateView and mData to be set by now.
        initViewHegiht();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 计算控件的高度
     */
    private void initViewHegiht() {
        // Inside this method mView means the image view, and this.mView means the inflated root.
        SketchImageView mView = (SketchImageView) this.mView.findViewById(R.id.full_img_id);
        String align = mData.getExtend().getAlign();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mView.findViewById(R.id.full_img_root_id).getLayoutParams();
        // An align that is null, empty or any other value leaves the XML sizes and close button
        // rules unchanged.
        if (!StringUtil.isEmptyString(align) && align.equals("full")) {
            // With "full", the container covers the whole screen and the close button sits centred
            // near its bottom, raised by space_60.
            layoutParams.width = AppconfigBase.getScreenWidthHeight()[0];
            layoutParams.height = AppconfigBase.getScreenWidthHeight()[1];
            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.full_img_root_id);

            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.full_img_root_id);

            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_60);
        } else if (!StringUtil.isEmptyString(align) && align.equals("center")) {
            // Place the close button at the top right corner of the banner
            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_RIGHT, R.id.full_img_root_id);

            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_TOP, R.id.full_img_root_id);


            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams()).width = getResources().getDimensionPixelOffset(R.dimen.space_24);
            ((RelativeLayout.LayoutParams) this.mView.findViewById(R.id.close_img_id).getLayoutParams()).height = getResources().getDimensionPixelOffset(R.dimen.space_24);
            // With "center", the container is 4/5 of the screen wide and its height keeps the
            // banner's aspect ratio.
            int screenWi = AppconfigBase.getScreenWidthHeight()[0];


            double mTww = 750.0;
            double mThh = 500.0;
            int imageHeight;
            int imagewidth;
            // For example, with a 1080 px screen and w=1000, h=800: width 864, height 864 / 1000 *
            // 800 = 691.2, truncated to 691.
            imagewidth = screenWi * 4 / 5;
            String w = AppconfigBase.getUrlVaule("w", mData.getBanner());
            String h = AppconfigBase.getUrlVaule("h", mData.getBanner());
            // If either value is missing, a 750x500 (3:2) ratio is used, which gives 576 px for an
            // 864 px width.
            if (StringUtil.isEmptyString(w) || StringUtil.isEmptyString(h)) {
                mTww = 750;
                mThh = 500;
            } else {
                mTww = Double.valueOf(w);
                mThh = Double.valueOf(h);

            }
            imageHeight = (int) ((double) imagewidth / mTww * mThh);
            // Gives the same value as imagewidth.
            layoutParams.width = AppconfigBase.getScreenWidthHeight()[0] * 4 / 5;
            layoutParams.height = imageHeight;

        }
        // The options are read, changed and set back so that animated GIF banners play.
        DisplayOptions displayOptions = mView.getOptions();
        displayOptions.setDecodeGifImage(true);
        mView.setOptions(displayOptions);
        // The banner URL goes through AppconfigBase.ImageUrl before being loaded into the image
        // view.
        Sketch.with(mView.getContext()).display(AppconfigBase.ImageUrl(mData.getBanner()), mView).commit();
        mView.setOnClickListener(this);
        this.mView.findViewById(R.id.close_img_id).setOnClickListener(this);


        // Enlarges the close button's touch area by 16dp each way, taking touches within
        // full_root.
        ViewClickAreaExpander viewClickAreaExpander = new ViewClickAreaExpander();
        viewClickAreaExpander.addExpandView(this.mView.findViewById(R.id.close_img_id), KtUtilsKt.getDp(16), KtUtilsKt.getDp(16)).expandOn((ViewGroup)this.mView.findViewById(R.id.full_root));
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // After super.onStart the dialog is showing, so the full-screen size and centre gravity
        // are applied to its live window attributes.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Stores the advert to display; call it before showing a new dialog.
     */
    public void setViewType(AdvertListBean mData) {
        this.mData = mData;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.full_img_id:
                try {
                    if (mData != null) {
                        // The file format comes from the advert's param; "zip" marks a theme
                        // package to download instead of opening a target.
                        if (!StringUtil.isEmptyString(FileUtils.getFileFormat(mData.getParam())) && FileUtils.getFileFormat(mData.getParam()).equals("zip")) {
                            AppAdvertBean mAppAdvertBean = new AppAdvertBean();
                            mAppAdvertBean.setParam(mData.getParam());
                            // The download result is not used
                            KtUtilsKt.downloadTheme(requireActivity(), mAppAdvertBean, true, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean b) {
                                    return null;
                                }
                            });
                        } else {
                            AppconfigBase.advertStartActivity(mData, getActivity());
                        }
                    } else {
                        AppconfigBase.advertStartActivity(mData, getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every banner tap closes the dialog, whatever path it took.
                dismiss();
                break;
            case R.id.close_img_id:
                dismiss();
                break;
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
