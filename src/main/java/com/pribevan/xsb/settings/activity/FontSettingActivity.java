/*
 * Builds a screen with two single-choice lists, one for text size and one for typeface, and
 * applies each pick as soon as it is made. initView fills the size list with four fixed entries,
 * checks the one matching the stored "font_size" value, then calls initFontList to build the
 * typeface list. A size pick stores its index in SPUtil and reports a statistics event. A typeface
 * pick passes a font name, or null for the system font, to FontSwitcher.switchFont. The lifecycle
 * and input overrides only forward to the NBS instrumentation around their super calls.
 */
package com.pribevan.xsb.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH;
import com.pribevan.xsb.settings.SettingsConstants;
import com.pribevan.xsb.settings.presenter.FontSettingPresenter;
import com.pribevan.xsb.settingview.entity.SettingData;
import com.pribevan.xsb.settingview.entity.SettingViewItemData;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 字体设置页
 */
@NBSInstrumented
public class FontSettingActivity extends BaseActivity<FontSettingPresenter> {

    @BindView(10071)
    SingleChoiceView mFontChoiceView;

    @BindView(10077)
    SingleChoiceView mFontSizeChoiceView;

    @BindView(12637)
    View mFontTitle;

    @BindView(12868)
    View mDivider;
    /**
     * Holds the four size entries in the order small, medium, large, extra large. This is the 0 to
     * 3 order that initView checks against the stored "font_size" value and that the size listener
     * writes back.
     */
    private List<SettingViewItemData> mListData = new ArrayList<>();
    // 标题文本字号
    int titleSize = DensityUtil.dip2px(XSBCoreApplication.getInstance(), 17);
    // 标题文本颜色
    int titleColor = ContextCompat.getColor(XSBCoreApplication.getInstance(), com.pribevan.mvp.R.color.color_text_color_important);
    /**
     * 初始化字体列表数据
     */
    private void initFontList() {
        // A LinkedHashMap iterates in insertion order, so the map order sets the on-screen order
        // of the typeface entries and also the index order that the check listener below relies
        // on.
        LinkedHashMap<String, ?> fontMap = FontSwitcher.getInstance(this).getFontMap();
        String currentFont = FontSwitcher.getInstance(this).getCurrentFont();

        List<SettingViewItemData> fontItems = new ArrayList<>();
        // A null or empty map skips the loop, leaving the system font entry as the only item, at
        // index 0.
        if (fontMap != null && fontMap.size() > 0) {
            for (Map.Entry<String, ?> entry : fontMap.entrySet()) {
                SettingViewItemData fontItemData = new SettingViewItemData();
                SettingData fontData = new SettingData();
                fontData.setTitle(entry.getKey());// 字体名称
                fontData.setTitleSize(titleSize);
                fontData.setTitleColor(titleColor);
                // Map keys are unique, so at most one map entry is checked here; when currentFont
                // is null, equals returns false for every key and only the system entry can end up
                // checked.
                fontData.setChecked(entry.getKey().equals(currentFont));
                fontItemData.setSettingData(fontData);
                SingleChoiceItemViewH singleChoiceItemViewH = new SingleChoiceItemViewH(this);
                ((RoundTextView) singleChoiceItemViewH.getTitle()).setIsFontAttachedToWindow(false);
                // The entry's own title view is registered with FontSwitcher and given that
                // entry's font name, so each choice is drawn in the typeface it selects.
                FontSwitcher.getInstance(this).register(singleChoiceItemViewH.getTitle());
                FontSwitcher.getInstance(this).setFont(singleChoiceItemViewH.getTitle(), entry.getKey());
                fontItemData.setItemView(singleChoiceItemViewH);
                fontItems.add(fontItemData);
            }
        }
        // Always appended after every map entry, so its index equals the map size, for example 3
        // when the map holds three fonts.
        SettingViewItemData systemFontItemData = new SettingViewItemData();
        SettingData systemFontDataH = new SettingData();
        systemFontDataH.setTitle("系统字体");
        systemFontDataH.setTitleSize(titleSize);// 字号，单位px
        systemFontDataH.setTitleColor(titleColor);
        // Checked for a null or empty current font or for one equal to this entry's title; for
        // example, with two fonts and an empty stored font, index 2 starts checked.
        systemFontDataH.setChecked(currentFont == null || TextUtils.isEmpty(currentFont) || currentFont.equals("系统字体"));
        systemFontItemData.setSettingData(systemFontDataH);
        SingleChoiceItemViewH systemFontItemH = new SingleChoiceItemViewH(this);
        ((RoundTextView) systemFontItemH.getTitle()).setIsFontAttachedToWindow(false);
        FontSwitcher.getInstance(this).register(systemFontItemH.getTitle());
        // Given null as its font name, the same value switchFont receives when this entry is
        // picked.
        FontSwitcher.getInstance(this).setFont(systemFontItemH.getTitle(), null);
        systemFontItemData.setItemView(systemFontItemH);
        fontItems.add(systemFontItemData);
        // 设置横向布局的列表
        mFontChoiceView.setAdapter(fontItems);
        mFontChoiceView.setOnSingleCheckListener(new SingleChoiceView.OnSingleCheckChangedListener() {
            @Override
            public void onCheckChanged(int index) {
                // Any index at or past the map size can only be the trailing system entry. With
                // three fonts, indices 0 to 2 switch to the entry's title (its map key) and index
                // 3 passes null. With a null map, the lone entry at index 0 takes this branch.
                if(fontMap == null || index >= fontMap.size()){
                    FontSwitcher.getInstance(FontSettingActivity.this).switchFont(null);
                }else{
                    FontSwitcher.getInstance(FontSettingActivity.this).switchFont(fontItems.get(index).getSettingData().getTitle());
                }
            }
        });
        // The title, divider and list are made visible only after the list and its listener are in
        // place.
        mFontChoiceView.setVisibility(View.VISIBLE);
        mFontTitle.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Opens this screen with a request code so the caller's onActivityResult can react;
     * SettingActivity passes 1000 and refreshes its font subtitle when that code comes back.
     */
    public static void startForResult(Activity mActivity, int mRequestCode) {
        Intent intent = new Intent(mActivity, FontSettingActivity.class);
        mActivity.startActivityForResult(intent,mRequestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket super.onCreate, and the same pairing wraps onRestart,
        // onResume and onStart. onStop makes a single call before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void initView(FontSettingPresenter presenter) {
        // 设置横向布局的列表
        SettingViewItemData fontItemDataSmall = new SettingViewItemData();
        // Read once when the list is built; a stored value outside 0 to 3 leaves all four size
        // entries unchecked.
        int fontSizeIndex = SPUtil.get().getInt("font_size",SettingsConstants.DEFAULT_FONT_SIZE);
        SettingData fontDataSmall = new SettingData();
        fontDataSmall.setTitle("小号");
        // titleSize is set in a field initializer, before onCreate, by converting 17 dp through
        // the application instance. The size entries scale from it and are rounded: at 51 px,
        // small is round(45.9) = 46, large is round(61.2) = 61 and extra large is round(71.4) =
        // 71.
        fontDataSmall.setTitleSize(Math.round(titleSize * 0.9F));
        fontDataSmall.setTitleColor(titleColor);
        fontDataSmall.setChecked(fontSizeIndex == 0);
        fontItemDataSmall.setSettingData(fontDataSmall);
        SingleChoiceItemViewH smallFontItem = new SingleChoiceItemViewH(this);
        fontItemDataSmall.setItemView(smallFontItem);
        mListData.add(fontItemDataSmall);

        SettingViewItemData fontBaseItemData = new SettingViewItemData();
        SettingData fontDataBase = new SettingData();
        fontDataBase.setTitle("中号");
        fontDataBase.setTitleSize(titleSize);// 字号，单位px
        fontDataBase.setTitleColor(titleColor);
        fontDataBase.setChecked(fontSizeIndex == 1);
        fontBaseItemData.setSettingData(fontDataBase);
        SingleChoiceItemViewH baseFontItem = new SingleChoiceItemViewH(this);
        fontBaseItemData.setItemView(baseFontItem);
        mListData.add(fontBaseItemData);

        SettingViewItemData fontItemDataBig = new SettingViewItemData();
        SettingData fontDataBig = new SettingData();
        fontDataBig.setTitle("大号");
        fontDataBig.setTitleSize(Math.round(titleSize * 1.2F));
        fontDataBig.setTitleColor(titleColor);
        fontDataBig.setChecked(fontSizeIndex == 2);
        fontItemDataBig.setSettingData(fontDataBig);
        SingleChoiceItemViewH BigFontItem = new SingleChoiceItemViewH(this);
        fontItemDataBig.setItemView(BigFontItem);
        mListData.add(fontItemDataBig);

        SettingViewItemData fontItemDataExtraBig = new SettingViewItemData();
        SettingData fontDataExtrabig = new SettingData();
        fontDataExtrabig.setTitle("特大号");
        fontDataExtrabig.setTitleSize(Math.round(titleSize * 1.4F));// 字号，单位px
        fontDataExtrabig.setTitleColor(titleColor);
        fontDataExtrabig.setChecked(fontSizeIndex == 3);
        fontItemDataExtraBig.setSettingData(fontDataExtrabig);
        SingleChoiceItemViewH extrabigFontItem = new SingleChoiceItemViewH(this);
        fontItemDataExtraBig.setItemView(extrabigFontItem);
        mListData.add(fontItemDataExtraBig);

        mFontSizeChoiceView.setAdapter(mListData);
        mFontSizeChoiceView.setOnSingleCheckListener(new SingleChoiceView.OnSingleCheckChangedListener() {
            @Override
            public void onCheckChanged(int index) {//0表示小号，1表示中号，2表示大号，3表示特大号
                // The raw index is stored before the label is chosen, so any index is persisted;
                // one outside 0 to 3 keeps the empty label and is still reported.
                SPUtil.get().put("font_size", index/* 0表示小号，1表示中号，2表示大号，3表示特大号*/);
                String size = "";
                if(index == 0){
                    size = "小";
                }else if(index == 1){
                    size = "中";
                }else if(index == 2){
                    size = "大";
                }else if(index == 3){
                    size = "特大";
                }
                // Reports the pick with the short size label under the "se_action" key.
                SWUtil.report(SWBuilder.create("点击字体设置", "140004",null, "设置页")
                        .putWithKeys("", "se_action",size));
            }
        });
        // 初始化字体列表数据
        initFontList();

    }
}
