/*
 * Full-screen image browser built on the detail photo activity. initView reads the image list
 * either from one joined string extra or from a string-array extra, fills the pager and jumps to
 * the starting image. checkedList records the distinct images viewed and savedList the images
 * saved. Both lists are put into the result intent during setup and are then grown by
 * onPageSelected and hasSaved. The save and share buttons go through onClick, and
 * getCurrentSavePath supplies the image on the current page.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe 单图浏览页
 */
@NBSInstrumented
public class NewsPicBrowseActivity extends NewsDetailPhotoActivity<NewsDetailPresenter>
{
    /**
     * The pager's items. It stays null if neither image extra is present.
     */
    List<String> data;
    /**
     * 当前图片
     */
    private String pos;
    /**
     * Raw joined string with entries separated by "@:@", which may also contain "HEADER:" markers.
     */
    private String allImg;
    @BindView(R2.id.img_shared)
    ImageView img_shared;
    @BindView(R2.id.img_save)
    ImageView img_save;

    /**
     * 浏览图片列表，用于描述是否此图片是否已查看
     */
    ArrayList<String> checkedList;
    /**
     * 已保存图片列表
     */
    ArrayList<String> savedList;
    public static final String checkedListKey = "checkedList";
    public static final String savedListKey = "savedList";
    /**
     * 是否显示保存按钮
     */
    int isShowSave = -1;
    /**
     * 是否显示分享按钮
     */
    boolean isShowShare =  true;

    @Override
    protected boolean useNewStyle() {
        return false;
    }

    @Override
    public void initView(final NewsDetailPresenter presenter)
    {
        // The lists are created before initIntent, because initIntent adds the starting image to
        // checkedList.
        checkedList = new ArrayList<>();
        savedList = new ArrayList<>();
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        StatusBarUtils.setScreenFull(this, true);
        initIntent();
        if (allImg != null)
        {
            //去掉 HEADER: 标记后按 @:@ 拆分
            allImg = allImg.replaceAll("HEADER:", "");
            // For example, "a@:@HEADER:b" becomes ["a", "b"]. Arrays.asList gives a fixed-size
            // list.
            data = Arrays.asList(allImg.split("@:@"));
        }
        else
        {
            data = getIntent().getStringArrayListExtra("STRING_ARRAY_LIST_KEY");
        }
        if (mvp_photo != null)
        {
            mvp_photo.setAdapter(new BasePagerAdapter<String>(data, R.layout.news_item_news_detail_photo)
            {
                @Override
                protected void initViewData(View view, String entity, int position)
                {
                    // isisNewsPhotoStatusDark returns false in this class, so every page gets the
                    // background color.
                    if (!isisNewsPhotoStatusDark())
                    {
                        view.setBackgroundColor(getResources().getColor(R.color.color_img_bg_line));
                    }

                    initAdapterImageView(view, entity);
                }
            });
            // data must be non-null here, which means one of the two image extras has to be
            // present.
            addOnPageChangeListener(null, data.size());
            setOnDragListener();
            if (mvp_photo != null)
            {
                // For example, pos "b" in ["a", "b"] gives 1. A pos that is not in the list gives
                // -1, which ViewPager clamps to the first page.
                mvp_photo.setCurrentItem(data.indexOf(pos));
            }
            // The result is set once during setup with RESULT_OK, before the user does anything.
            Intent intent = new Intent();
            intent.putStringArrayListExtra(checkedListKey, checkedList);
            intent.putStringArrayListExtra(savedListKey, savedList);
            setResult(Activity.RESULT_OK, intent);
        }
        if (img_save!=null)
        {
            // For example, isShowSave -1 gives VISIBLE, and 0 or 1 gives GONE.
            Utils.setVisibility(img_save, isShowSave == -1 ? View.VISIBLE : View.GONE);
            img_save.setImageResource(isNewsPhotoStatusDark ? R.drawable.app_navigation_icon_save_white : R.drawable.app_navigation_icon_save_dark);
            img_save.setOnClickListener(this);
        }
        if (img_shared!=null)
        {
            Utils.setVisibility(img_shared, isShowShare ? View.VISIBLE : View.GONE);
            img_shared.setImageResource(isNewsPhotoStatusDark ? R.drawable.app_navigation_icon_share_white : R.drawable.app_navigation_icon_share_newsphoto);
            img_shared.setOnClickListener(this);
        }
    }

    private void initIntent()
    {
        // Reads the joined list and the starting image. It must run after checkedList exists.
        allImg = JumpUtils.getString("STRING_ARRAY_KEY", getIntent());
        pos = JumpUtils.getString("STRING_KEY", getIntent());
        if (!checkedList.contains(pos))
        {
            checkedList.add(pos);
        }
        color_8 = getResources().getColor(R.color.white);
        isShowSave = JumpUtils.getInt("STRING_SAVE_IMG_KEY", getIntent());
        // Sharing stays on unless the intent explicitly passes false.
        isShowShare = getIntent().getBooleanExtra("STRING_SAVE_SHARE_IMG_KEY",true);
        initTitleAndBottom(1.F);
    }

    @Override
    public boolean isisNewsPhotoStatusDark()
    {
        return false;
    }

    @Override
    public void onPageSelected(int position)
    {
        // The bounds check skips positions outside data. contains keeps each image in checkedList
        // once, however often it is revisited.
        if (position >= 0 && position < Utils.getSize(data))
        {
            String img = data.get(position);
            if (!checkedList.contains(img))
            {
                checkedList.add(img);
            }
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Save is handed to the parent's onRightClick. Share opens a dialog for the image on the
        // current page.
        if (view.getId() == R.id.img_save)
        {
            onRightClick(view, 3);
        }
        else if (view.getId() == R.id.img_shared)
        {
            NewPicShareDialog shareDialog=new NewPicShareDialog(getCurrentSavePath());
            shareDialog.show();
        }
        // Click tracking runs after either action, and also for any other view.
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public String getCurrentSavePath()
    {
        // Returns null when there is no pager or adapter. Otherwise it returns the adapter's item
        // at the current page.
        if(mvp_photo == null)
        {
            return null;
        }
        BasePagerAdapter adapter = (BasePagerAdapter) mvp_photo.getAdapter();
        return adapter == null ? null : (String) adapter.getData().get(mvp_photo.getCurrentItem());
    }

    @Override
    public void disMissTitle() {
        // Hiding the title closes this screen instead.
        finish();
    }

    @Override
    public void hasSaved(String path) {
        // A path is recorded only once, even if the image is saved again.
        if(!savedList.contains(path)){
            savedList.add(path);
        }
    }

    @Override
    public boolean isUploadReadTime() {
        // Neither read-time hook applies to this screen.
        return false;
    }

    @Override
    public boolean needUploadReadTime() {
        return false;
    }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent ( MotionEvent event ) {
        // Touch events are reported to instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
