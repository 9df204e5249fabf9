/*
 * Maps layout ids to binding instances, and view tags back to layout ids, for androidx data
 * binding, all from the one BINDINGS table. getDataBinder finds the row of a layout id and builds
 * that row's binding class by reflection, handing it the component and the inflated root.
 * getLayoutId goes the other way, from the tag string found on a root to the layout id. Both scan
 * the rows in order and stop at the first match, so order matters only if an id or tag appears
 * twice. Nothing is cached; every bind makes a new instance.
 */
package com.pellavia.www.company.young;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Written in the form the data-binding compiler generates: each layout that a ViewDataBinding class
 * binds is one row of BINDINGS (its layout id, the tag its root carries, android:tag="layout/NAME_0",
 * and the binding class, which has a (DataBindingComponent, View) constructor). Parts add their rows
 * with their layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each row holds exactly three entries, in this order: the layout id (boxed to Integer), the
     * root's tag string and the binding class's fully qualified name. The casts in the lookups
     * rely on that shape, so a short row or a wrong type fails with an
     * ArrayIndexOutOfBoundsException or ClassCastException once a lookup reaches it. Class names
     * are plain strings, so a renamed or moved binding class still compiles and fails only when
     * its layout is bound. The ids are read once, when this class is initialized.
     */
    private static final Object[][] BINDINGS = {
            {com.pribevan.xsb_news.R.layout.layout_home_sidebar_item, "layout/layout_home_sidebar_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutHomeSidebarItemBinding"},
            {com.pribevan.xsb_news.R.layout.fragment_dialog_home_sidebar, "layout/fragment_dialog_home_sidebar_0",
                    "com.pribevan.xsb_news.databinding.FragmentDialogHomeSidebarBinding"},
            {com.pribevan.xsb_news.R.layout.layout_dialog_time_select_item, "layout/layout_dialog_time_select_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutDialogTimeSelectItemBinding"},
            {com.pribevan.view.R.layout.dialog_open_other_app, "layout/dialog_open_other_app_0",
                    "com.pribevan.view.databinding.DialogOpenOtherAppBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_24_hours, "layout/news_item_24_hours_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItem24HoursBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_recommend_news_vertical_only_title_item, "layout/news_item_news_recommend_news_vertical_only_title_item_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalOnlyTitleItemBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_list_one_item_img_layout, "layout/news_item_news_list_one_item_img_layout_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsListOneItemImgLayoutBinding"},
            // the special card and its label cells
            {com.pribevan.xsb_news_common.R.layout.news_item_special_card, "layout/news_item_special_card_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemSpecialCardBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_special_card_item, "layout/news_item_special_card_item_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemSpecialCardItemBinding"},
            // the service-module cards and the recommend cards 2 and 3, with their cells
            {com.pribevan.xsb_news_common.R.layout.news_item_news_list_service_module_two, "layout/news_item_news_list_service_module_two_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleTwoBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_list_service_module_item_two_layout, "layout/news_item_news_list_service_module_item_two_layout_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleItemTwoLayoutBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_list_service_module_item_img_layout, "layout/news_item_news_list_service_module_item_img_layout_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleItemImgLayoutBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_list_service_module_three, "layout/news_item_news_list_service_module_three_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleThreeBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_list_service_module_item_three_layout, "layout/news_item_news_list_service_module_item_three_layout_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsListServiceModuleItemThreeLayoutBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_recommend_news_vertical_card_more2, "layout/news_item_news_recommend_news_vertical_card_more2_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore2Binding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_recommend_news_vertical_card_more2_item, "layout/news_item_news_recommend_news_vertical_card_more2_item_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore2ItemBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_recommend_news_vertical_card_more3, "layout/news_item_news_recommend_news_vertical_card_more3_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore3Binding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_news_recommend_news_vertical_card_more3_item, "layout/news_item_news_recommend_news_vertical_card_more3_item_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore3ItemBinding"},
            // news tab pages: TV/radio channel rows, 24-hour feed cells
            {com.pribevan.xsb_news.R.layout.layout_item_watch_tv_live, "layout/layout_item_watch_tv_live_0",
                    "com.pribevan.xsb_news.databinding.LayoutItemWatchTvLiveBinding"},
            {com.pribevan.xsb_news.R.layout.layout_item_broadcast_live, "layout/layout_item_broadcast_live_0",
                    "com.pribevan.xsb_news.databinding.LayoutItemBroadcastLiveBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_24_hours_news_left, "layout/news_item_24_hours_news_left_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItem24HoursNewsLeftBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_24_hours_news_right, "layout/news_item_24_hours_news_right_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItem24HoursNewsRightBinding"},
            // the enquiry cards, the DJH account card, the enquiry channel video row
            {com.pribevan.xsb_news_common.R.layout.news_item_wenji_top, "layout/news_item_wenji_top_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemWenjiTopBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_wenji_jyxd, "layout/news_item_wenji_jyxd_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemWenjiJyxdBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_wenji_qzrylist, "layout/news_item_wenji_qzrylist_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemWenjiQzrylistBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_item_wenji_zzzj, "layout/news_item_wenji_zzzj_0",
                    "com.pribevan.xsb_news_common.databinding.NewsItemWenjiZzzjBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_djhao_list, "layout/news_djhao_list_0",
                    "com.pribevan.xsb_news_common.databinding.NewsDjhaoListBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_djhao_user_list_item, "layout/news_djhao_user_list_item_0",
                    "com.pribevan.xsb_news_common.databinding.NewsDjhaoUserListItemBinding"},
            {com.pribevan.xsb_news_common.R.layout.news_djhao_recommend_list_item, "layout/news_djhao_recommend_list_item_0",
                    "com.pribevan.xsb_news_common.databinding.NewsDjhaoRecommendListItemBinding"},
            {com.melnefen.jxttn.djh.R.layout.circle_detail_main_layout, "layout/circle_detail_main_layout_0",
                    "com.melnefen.jxttn.djh.databinding.CircleDetailMainLayoutBinding"},
            {com.melnefen.jxttn.djh.R.layout.djh_active_circle_list_item_layout, "layout/djh_active_circle_list_item_layout_0",
                    "com.melnefen.jxttn.djh.databinding.DjhActiveCircleListItemLayoutBinding"},
            {com.melnefen.jxttn.djh.R.layout.layout_wenzheng_video_list_recycler_view, "layout/layout_wenzheng_video_list_recycler_view_0",
                    "com.melnefen.jxttn.djh.databinding.LayoutWenzhengVideoListRecyclerViewBinding"},
            // the mine page's configured rows
            {com.pribevan.xsb_mine.R.layout.xsb_mine_bottom_common_mall_goods, "layout/xsb_mine_bottom_common_mall_goods_0",
                    "com.pribevan.xsb_mine.databinding.XsbMineBottomCommonMallGoodsBinding"},
            {com.pribevan.xsb_mine.R.layout.xsb_mine_bottom_service_other_item, "layout/xsb_mine_bottom_service_other_item_0",
                    "com.pribevan.xsb_mine.databinding.XsbMineBottomServiceOtherItemBinding"},
            {com.pribevan.xsb_mine.R.layout.xsb_mine_bottom_common_point_mall_banner_item, "layout/xsb_mine_bottom_common_point_mall_banner_item_0",
                    "com.pribevan.xsb_mine.databinding.XsbMineBottomCommonPointMallBannerItemBinding"},
            {com.pribevan.xsb_mine.R.layout.xsb_mine_bottom_common_point_mall_reclcyer_item, "layout/xsb_mine_bottom_common_point_mall_reclcyer_item_0",
                    "com.pribevan.xsb_mine.databinding.XsbMineBottomCommonPointMallReclcyerItemBinding"},
            {com.pribevan.xsb_mine.R.layout.xsb_mine_bottom_old_data_recycler_view, "layout/xsb_mine_bottom_old_data_recycler_view_0",
                    "com.pribevan.xsb_mine.databinding.XsbMineBottomOldDataRecyclerViewBinding"},
            // the live room's task sheet and task rows
            {com.pribevan.xsb_live.R.layout.live_bottom_task_detail_dialog_layout, "layout/live_bottom_task_detail_dialog_layout_0",
                    "com.pribevan.xsb_live.databinding.LiveBottomTaskDetailDialogLayoutBinding"},
            {com.pribevan.xsb_live.R.layout.activity_live_task_item, "layout/activity_live_task_item_0",
                    "com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBinding"},
            // the picture share dialog and its platform cells
            {com.pribevan.xsb_news.R.layout.new_pic_share_layout, "layout/new_pic_share_layout_0",
                    "com.pribevan.xsb_news.databinding.NewPicShareLayoutBinding"},
            {com.pribevan.xsb_news.R.layout.layout_dialog_posters_share_item, "layout/layout_dialog_posters_share_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutDialogPostersShareItemBinding"},
            // the newspaper dialogs
            {com.pribevan.xsb_news.R.layout.fragment_news_paper_dialog_index, "layout/fragment_news_paper_dialog_index_0",
                    "com.pribevan.xsb_news.databinding.FragmentNewsPaperDialogIndexBinding"},
            {com.pribevan.xsb_news.R.layout.fragment_news_paper_directory_list, "layout/fragment_news_paper_directory_list_0",
                    "com.pribevan.xsb_news.databinding.FragmentNewsPaperDirectoryListBinding"},
            {com.pribevan.xsb_news.R.layout.layout_news_paper_department_item_text, "layout/layout_news_paper_department_item_text_0",
                    "com.pribevan.xsb_news.databinding.LayoutNewsPaperDepartmentItemTextBinding"},
            {com.pribevan.xsb_news.R.layout.layout_news_paper_title_item, "layout/layout_news_paper_title_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutNewsPaperTitleItemBinding"},
            {com.pribevan.xsb_news.R.layout.layout_news_paper_title_list_item, "layout/layout_news_paper_title_list_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutNewsPaperTitleListItemBinding"},
            {com.pribevan.xsb_news.R.layout.layout_news_paper_read_index_item, "layout/layout_news_paper_read_index_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutNewsPaperReadIndexItemBinding"},
            // short drama (the episode page, the episode picker, a history row)
            {com.pribevan.xsb_news.R.layout.fragment_black_vertical_short_video_detail, "layout/fragment_black_vertical_short_video_detail_0",
                    "com.pribevan.xsb_news.databinding.FragmentBlackVerticalShortVideoDetailBinding"},
            {com.pribevan.xsb_news.R.layout.fragment_short_drama_select_more, "layout/fragment_short_drama_select_more_0",
                    "com.pribevan.xsb_news.databinding.FragmentShortDramaSelectMoreBinding"},
            {com.pribevan.xsb_news.R.layout.layout_short_drama_history_item, "layout/layout_short_drama_history_item_0",
                    "com.pribevan.xsb_news.databinding.LayoutShortDramaHistoryItemBinding"},
            // listen to news
            {com.lorvivan.listen_news.R.layout.broadcasting_dialog_fragment, "layout/broadcasting_dialog_fragment_0",
                    "com.lorvivan.listen_news.databinding.BroadcastingDialogFragmentBinding"},
            {com.lorvivan.listen_news.R.layout.layout_broadcasting_tab, "layout/layout_broadcasting_tab_0",
                    "com.lorvivan.listen_news.databinding.LayoutBroadcastingTabBinding"},
            {com.lorvivan.listen_news.R.layout.listen_news_setting_dialog, "layout/listen_news_setting_dialog_0",
                    "com.lorvivan.listen_news.databinding.ListenNewsSettingDialogBinding"},
            {com.lorvivan.listen_news.R.layout.listen_news_setting_time_dialog, "layout/listen_news_setting_time_dialog_0",
                    "com.lorvivan.listen_news.databinding.ListenNewsSettingTimeDialogBinding"},
            {com.lorvivan.listen_news.R.layout.listen_news_speed_dialog, "layout/listen_news_speed_dialog_0",
                    "com.lorvivan.listen_news.databinding.ListenNewsSpeedDialogBinding"},
            {com.lorvivan.listen_news.R.layout.jxttn_main_listen_news_layout, "layout/jxttn_main_listen_news_layout_0",
                    "com.lorvivan.listen_news.databinding.JxttnMainListenNewsLayoutBinding"},
            // the forum's link editor
            {com.tormenix.xsb_richEditTex.R.layout.activity_publish_link, "layout/activity_publish_link_0",
                    "com.tormenix.xsb_richEditTex.databinding.ActivityPublishLinkBinding"},
    };

    /**
     * Scans the rows for layoutId and builds a fresh binding on every call. With the 56 rows
     * above, a layout in the last row costs 56 comparisons per inflation, and one in the first row
     * costs one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Rows are visited in table order, so the first row whose id matches wins; a later row
        // with the same id is never reached.
        for (Object[] row : BINDINGS) {
            // Unboxes the stored Integer for an int comparison; comparing boxed objects by
            // reference would miss ids outside Integer's small cached range, and resource ids lie
            // far outside it.
            if ((int) row[0] == layoutId) {
                // Only the matched row reaches the reflective call, so class names in other rows
                // are never loaded by this method.
                try {
                    // Class.forName loads the class by its exact name, and getConstructor finds
                    // only a public constructor taking (DataBindingComponent, View). newInstance
                    // passes the component and root straight through. A missing class, a missing
                    // or non-public constructor, or an exception thrown inside the constructor all
                    // surface as a ReflectiveOperationException.
                    return (ViewDataBinding) Class.forName((String) row[2])
                            .getConstructor(DataBindingComponent.class, View.class)
                            .newInstance(component, view);
                } catch (ReflectiveOperationException e) {
                    // Rethrown unchecked, with the row's tag in the message and the reflective
                    // failure as its cause, so a broken row stops the inflation instead of
                    // returning null.
                    throw new IllegalStateException("cannot bind " + row[1], e);
                }
            }
        }
        // Reached only when no row holds layoutId; the null tells the caller that this mapper has
        // no binding for that layout.
        return null;
    }

    /**
     * The form for a layout whose root yields several views. It returns null for every id, so each
     * layout listed above has to bind through the single-view form.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns a root's tag into its layout id. Example: the tag "layout/news_item_24_hours_0"
     * returns R.layout.news_item_24_hours from the row that lists it, while a tag that no row
     * holds returns 0, which no resource id takes.
     */
    @Override
    public int getLayoutId(String tag) {
        for (Object[] row : BINDINGS) {
            // The stored string is the receiver, so a null tag compares false and ends in 0 rather
            // than throwing.
            if (row[1].equals(tag)) {
                // Same first-match rule as getDataBinder: if two rows share a tag, the earlier
                // row's id is returned.
                return (int) row[0];
            }
        }
        return 0;
    }

    /**
     * Every BR id maps to null; no variable names are kept here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
