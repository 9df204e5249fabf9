/*
 * Binds a news list item that shows one picture, and is the base that the two- and three-picture
 * holders reuse through bindPicAndTag. The constructor looks up the views once, and bindData then
 * fills them in order: base data, then picture and tags, then the live-item layout chosen by
 * list_type 107, live_status, listIndentStyle and listIndentMode. The live reminder works in two
 * steps. onLiveAttentionClick tags the button with its bean and sends the request, and
 * onNewsLiveAttentionSuccess reads that tag back to flip the bean's live_reminder_set and the
 * button's text and colour.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.mvp.widget.shadow.ShadowLayout;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.request.NewsLiveReminderSetRequest;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {
    public CircleImageView picView;
    public CircleImageView playButtonView;
    public RoundTextView tagView;
    public RoundTextView videoTagView;
    private RoundTextView liveTimeView;
    public View zanView;
    private View topicLineView;
    public RoundTextView imgBottomTagView;
    /**
     * Read once from a dimension resource in the constructor; nothing in this class reads it
     * afterwards.
     */
    private int bottomLineTop;//当前板式图文模式下的分割线top
    /**
     * Starts at 0 and is filled lazily by bindPicAndTag the first time an old-style live item
     * (listIndentStyle 1) is bound; after that it keeps its value.
     */
    private int identLeftRightSpace;//列表左右缩进之和
    /**
     * Package-private, so a holder in the same package can reach the reminder button directly.
     */
    RoundTextView liveAttentionView;
    /** A second view of the item that a subclass hides or shows (none here). */
    public View secondaryView;

    public NewsSinglePicViewHolder(View itemView, int listIndentMode) {
        super(itemView, listIndentMode);
        // Runs before any view below is looked up, so an override here still sees picView and the
        // other fields as null, and a subclass's own fields are not yet assigned.
        setupLayout(listIndentMode);
        bottomLineTop = (int) itemView.getContext().getResources().getDimension(R.dimen.news_item_bottomLineTop);
        picView = itemView.findViewById(R.id.civ_pic_with_tag);
        playButtonView = itemView.findViewById(R.id.civ_playButton);
        tagView = itemView.findViewById(R.id.tv_tag);
        videoTagView = itemView.findViewById(R.id.tv_tag_video);
        liveTimeView = itemView.findViewById(R.id.rtv_LiveTime);
        zanView = itemView.findViewById(R.id.vs_zan);
        // When the left-tag location resource is non-zero, the video tag is pinned to the bottom
        // of its parent. The cast assumes that parent is a FrameLayout.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 && videoTagView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoTagView.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            videoTagView.setLayoutParams(layoutParams);
        }
        topicLineView = itemView.findViewById(R.id.viewTopicLine);//专题栏目 底部线条
        imgBottomTagView = (RoundTextView) itemView.findViewById(R.id.rtv_imgBottomTag);
        liveAttentionView = (RoundTextView) itemView.findViewById(R.id.tv_liveAttention);

    }

    /**
     * 构造时调用，子类可重写以调整布局
     */
    public void setupLayout(int listIndentMode) {

    }

    /** The size kind of the item's picture for its view type: the view type's own. */
    public int getAspectType(int viewType) {
        return viewType;
    }

    /**
     * 默认使用父类背景，直播项：白色背景（有圆角）
     */
    @Override
    public int getItemBackground(@Nullable NewsBean data, int position) {
        // Live items get a white bordered background unless both the indent mode and the indent
        // style are 0. Style 1 picks its own border drawable, and any other style falls back to
        // the default one.
        if (data.list_type == 107) {//直播
            if (listIndentMode == 0 && listIndentStyle == 0) {//老板式铺满
                return super.getItemBackground(data, position);
            } else {
                if (listIndentStyle == 1) {
                    return R.drawable.bg_list_item_live_white_border;
                } else {
                    return R.drawable.bg_list_item_live_default_white_border;
                }
            }
        } else {
            return super.getItemBackground(data, position);
        }
    }

    @MvpNetResult(isSuccess = true)
    public void onNewsLiveAttentionSuccess(BaseResponse response, View view) {
        if (view != null && view.getTag(R.id.newsLiveAttentionBean) instanceof NewsBean) {
            NewsBean tagBean = (NewsBean) view.getTag(R.id.newsLiveAttentionBean);
            boolean isHaveAttention = TextUtils.equals(tagBean.live_reminder_set, "2");
            ToastUtils.showTopText(view.getContext(), isHaveAttention ? "已取消提醒设置" : "开播提醒设置成功");
            tagBean.live_reminder_set = isHaveAttention ? "1" : "2";
            RoundTextView textView = (RoundTextView) view;
            textView.setText(isHaveAttention ? "开播提醒" : "已设置提醒");
            if (isHaveAttention) {
                //未设置提醒  红色（themecolor）background
                textView.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor());
            } else {
                // 已设置提醒  灰色背景
                textView.setRoundBg(view.getResources().getColor(R.color.news_list_live_has_attentionTextColor));
            }
        }
    }

    @MvpNetResult(isSuccess = false)
    public void onNewsLiveAttentionFail(String errMsg, int errCode, View view) {
        ToastUtils.showTopText(view.getContext(), errMsg);
    }

    /**
     * Picks the overlay icon on the picture: the video icon for list_type 108, and the live icon
     * for 107 only when isShowLiveButton is set. For any other case the icon view is hidden.
     */
    private void updateListIcon(ImageView listIconImg, NewsBean data) {
        if (listIconImg == null) {
            return;
        }
        if (data.list_type == 108) {//视频
            NewsCommonUtils.setVisibility(listIconImg, View.VISIBLE);
            listIconImg.setImageResource(R.mipmap.app_list_icon_video);
        } else if (data.list_type == 107 && isShowLiveButton) {//直播
            NewsCommonUtils.setVisibility(listIconImg, View.VISIBLE);
            listIconImg.setImageResource(R.mipmap.app_list_icon_live);
        } else {
            NewsCommonUtils.setVisibility(listIconImg, View.GONE);
        }
    }

    /**
     * Maps live_status 0 to 3 to a label and an icon. Any other value returns a Pair holding two
     * nulls.
     */
    public static Pair<String, Drawable> getLiveStatusPair(int live_status, Context context) {
        String text = null;
        Drawable drawable = null;
        switch (live_status) {
            case 0:
                text = "直播回顾";
                drawable = context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_replay);
                break;
            case 1:
                text = "正在直播";
                drawable = context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_live);
                break;
            case 2:
                //预告
                text = "直播预告";
                drawable = context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_preview);
                break;
            case 3:
                //结束
                text = "直播结束";
                drawable = context.getResources().getDrawable(R.drawable.newslistpage_list_cell_icon_done);
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables draws a drawable only within its bounds, which is why the
            // intrinsic size is applied here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
        }
        return new Pair<>(text, drawable);
    }

    /**
     * 获取直播状态的icon
     */
    private Drawable getLiveStatusIcon(int live_status, Context context) {
        Drawable drawable = null;
        switch (live_status) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.live_item_hg_icon);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.live_item_zb_icon);
                break;
            case 2:
                //预告
                drawable = context.getResources().getDrawable(R.drawable.live_item_yg_icon);
                break;
            case 3:
                //结束
                drawable = context.getResources().getDrawable(R.drawable.live_item_js_icon);
                break;
        }
        return drawable;
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        setData(bean);
        bindPicAndTag(bean, 0);
        /*
         直播
         live_status 状态    0：回顾  1：正在直播  2：直播预告  3：直播结束
         live_reminder_set 当前登录用户是否设置提醒 1没设置  2 已设置
         */
        if (bean.live_status == 2) {
            // A preview (live_status 2) shows the notice text and raises the video tag by 40dp.
            // The margin is changed on the same params object that is set back.
            if (liveTimeView != null) {
                NewsCommonUtils.setVisibility(liveTimeView, View.VISIBLE);
                liveTimeView.setText(bean.live_notice);
                if (videoTagView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoTagView.getLayoutParams();
                    layoutParams.bottomMargin = DensityUtil.dip2px(itemView.getContext(), 40);
                    videoTagView.setLayoutParams(videoTagView.getLayoutParams());
                }
            }
            if (liveAttentionView != null) {
                if (!TextUtils.isEmpty(bean.live_reminder_set)) {
                    NewsCommonUtils.setVisibility(liveAttentionView, View.VISIBLE);
                    boolean isHaveAttention = TextUtils.equals("2", bean.live_reminder_set);
                    liveAttentionView.setText(isHaveAttention ? "已设置提醒" : "开播提醒");
                    if (TextUtils.equals("2", bean.live_reminder_set)) {
                        // 已设置提醒  灰色背景
                        liveAttentionView.setRoundBg(liveAttentionView.getResources().getColor(R.color.news_list_live_has_attentionTextColor));
                    } else {
                        //未设置提醒  红色（themecolor）background
                        liveAttentionView.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor());
                    }
                    liveAttentionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onLiveAttentionClick(bean, view);
                        }
                    });
                } else {
                    NewsCommonUtils.setVisibility(liveAttentionView, View.GONE);
                }
                //开播提醒按钮始终隐藏
                NewsCommonUtils.setVisibility(liveAttentionView, View.GONE);
            }
        } else {
            NewsCommonUtils.setVisibility(liveAttentionView, View.GONE);
            NewsCommonUtils.setVisibility(liveTimeView, View.INVISIBLE);
        }

        // The bottom tag always takes the app theme colour and is shown only when list_tag is
        // non-empty.
        if (imgBottomTagView != null) {
            imgBottomTagView.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor());
            if (TextUtils.isEmpty(bean.list_tag)) {
                NewsCommonUtils.setVisibility(imgBottomTagView, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(imgBottomTagView, View.VISIBLE).setText(bean.list_tag);
            }
        }
        if (bean.list_type == 107) {
            // The old-style live layout sets the title margins from listIndentMode. A non-zero
            // mode gives 12dp on top and 6dp on the sides, and mode 0 gives none. The bottom
            // margin is 4dp when a start time is shown, and the standard title gap when it is not.
            if (listIndentStyle == 1) {//老板式直播
                if (!TextUtils.isEmpty(bean.live_start_str)) {
                    //开播时间
                    ((TextView) itemView.findViewById(R.id.rtv_LiveTimenews)).setText("开播时间：" + bean.live_start_str);
                    NewsCommonUtils.setVisibility(itemView.findViewById(R.id.rtv_LiveTimenews), View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.tv_title).getLayoutParams();
                    layoutParams.topMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_12DP) : 0;
                    layoutParams.leftMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP) : 0;
                    layoutParams.rightMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP) : 0;
                    layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.DIMEN_4DP);
                    itemView.findViewById(R.id.tv_title).setLayoutParams(layoutParams);
                } else {
                    NewsCommonUtils.setVisibility(itemView.findViewById(R.id.rtv_LiveTimenews), View.GONE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.tv_title).getLayoutParams();
                    layoutParams.topMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_12DP) : 0;
                    layoutParams.leftMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP) : 0;
                    layoutParams.rightMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP) : 0;
                    layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.news_item_topTitleBottom);
                    itemView.findViewById(R.id.tv_title).setLayoutParams(layoutParams);
                }
                //隐藏不需要展示的控件
                NewsCommonUtils.setVisibility(liveTimeView, View.GONE);
                NewsCommonUtils.setVisibility(videoTagView, View.GONE);
                NewsCommonUtils.setVisibility(itemView.findViewById(R.id.vs_bottomTitle), View.GONE);

                NewsCommonUtils.setVisibility(itemView.findViewById(R.id.vs_zan), View.GONE);
                NewsCommonUtils.setVisibility(itemView.findViewById(R.id.view_line), listIndentMode == 1 ? View.GONE : View.VISIBLE);
                // The video container loses its start and end margins, which puts the picture
                // flush with the card.
                ViewGroup.MarginLayoutParams videoLayoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.fl_video).getLayoutParams();
                videoLayoutParams.setMarginStart(0);
                videoLayoutParams.setMarginEnd(0);

                itemView.findViewById(R.id.fl_video).setLayoutParams(videoLayoutParams);
                // The badge background takes the status icon from getLiveStatusIcon. Its text
                // comes from the same live_status through getLiveStatusPair, so the badge and its
                // label always match.
                Drawable drawable = getLiveStatusIcon(bean.live_status, itemView.getContext());

                CircleImageView picView1 = itemView.findViewById(R.id.newstagbg);
                picView1.setImageDrawable(drawable);
                //铺满时左上角圆角6dp
                picView1.setCornerRadii(listIndentMode == 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP) : 0, 0, 0, 0);

                String statusText = getLiveStatusPair(bean.live_status, itemView.getContext()).first;
                ((RoundTextView) itemView.findViewById(R.id.newstagtext)).setText(statusText);//直播状态角标
                NewsCommonUtils.setVisibility(itemView.findViewById(R.id.newstag), View.VISIBLE);
                LinearLayout.LayoutParams liveTimeLayoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.rtv_LiveTimenews).getLayoutParams();
                liveTimeLayoutParams.leftMargin = listIndentMode != 0 ? resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP) : 0;
                itemView.findViewById(R.id.rtv_LiveTimenews).setLayoutParams(liveTimeLayoutParams);

                ShadowLayout shadowLayout = itemView.findViewById(R.id.sigleliveroot);
                shadowLayout.setShadowHidden(false);
                // With indent mode 0, the shadow colour and background are made transparent and
                // the picture gets 6dp on all four radii. Any other mode gives a 5dp shadow offset
                // by 4dp on both axes, a white card, and 6dp on the last two radii only. The
                // bottom shadow is hidden in both cases.
                if (listIndentMode == 0) {
                    shadowLayout.setClickable(true);
                    //阴影背景为透明部分
                    shadowLayout.setShadowColor(resources.getColor(R.color.transparent));
                    shadowLayout.setLayoutBackground(resources.getColor(R.color.transparent));
                    //隐藏底部阴影
                    shadowLayout.setShadowHiddenBottom(true);
                    shadowLayout.setClickable(false);

                    picView.setCornerRadii(resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP),
                            resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP),
                            resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP),
                            resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP));


                } else {
                    shadowLayout.setClickable(true);
                    //阴影控制 上下左右的范围大小
                    shadowLayout.setShadowLimit(resources.getDimensionPixelOffset(R.dimen.DIMEN_5DP));
                    //X轴 偏移量
                    shadowLayout.setShadowOffsetX(resources.getDimensionPixelOffset(R.dimen.DIMEN_4DP));
                    //Y轴 偏移量
                    shadowLayout.setShadowOffsetY(resources.getDimensionPixelOffset(R.dimen.DIMEN_4DP));
                    shadowLayout.setShadowColor(resources.getColor(R.color.switch_cardShadowColor_2));
                    shadowLayout.setLayoutBackground(resources.getColor(R.color.white));
                    //隐藏底部阴影
                    shadowLayout.setShadowHiddenBottom(true);
                    shadowLayout.setClickable(false);
                    picView.setCornerRadii(0,
                            0,
                            resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP),
                            resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP));
                }
            } else {
                // For other live styles, the picture gets 6dp on all radii. The shadow container,
                // if present, has its shadow hidden and its radius, limit, offsets and colours set
                // to zero or transparent. The title top margin is 10dp.
                picView.setCornerRadii(resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP), resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP), resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP), resources.getDimensionPixelOffset(R.dimen.DIMEN_6DP));
                ShadowLayout shadowLayout = itemView.findViewById(R.id.sigleliveroot);
                if (shadowLayout != null) {
                    shadowLayout.setClickable(true);
                    shadowLayout.setShadowHidden(true);
                    shadowLayout.setCornerRadius(0);
                    // 阴影控制 上下左右的范围大小
                    shadowLayout.setShadowLimit(0);
                    //X轴 偏移量
                    shadowLayout.setShadowOffsetX(0);
                    //Y轴 偏移量
                    shadowLayout.setShadowOffsetY(0);
                    //阴影背景为透明部分
                    shadowLayout.setShadowColor(resources.getColor(R.color.transparent));
                    shadowLayout.setLayoutBackground(resources.getColor(R.color.transparent));
                    shadowLayout.setClickable(false);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.tv_title).getLayoutParams();
                layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.DIMEN_10DP);
                itemView.findViewById(R.id.tv_title).setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns at once when the reminder is already set ("2"), so this path only turns a reminder
     * on and never sends a cancel. If app notifications are off, it shows a dialog instead of
     * sending anything.
     */
    public void onLiveAttentionClick(final NewsBean bean, View view) {
        if (TextUtils.equals("2", bean.live_reminder_set)) {
            return;
        }
        boolean isOpen = NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled();
        if (!isOpen) {
            XSBDialog xsbDialog = XSBDialog.create(view.getContext(), "开启推送收提醒，精彩直播不错过", "", "取消", "去开启");
            xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onClick(XSBDialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        Intent mIntent = new Intent();
                        // The new-task flag lets the settings screen start even when the view's
                        // context is not an Activity.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        mIntent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                        view.getContext().startActivity(mIntent);
                    }
                }
            });
            xsbDialog.show();
        } else {
            // The bean is tagged onto the view before the task is created, because
            // onNewsLiveAttentionSuccess finds the bean only through this tag.
            view.setTag(R.id.newsLiveAttentionBean, bean);
            CreateTaskFactory.createTask(this, view, CreateTaskFactory.createService(NewsCommonApi.class).setLiveReminder(new NewsLiveReminderSetRequest(bean.news_id, 1)), 0);
        }
    }

    /**
     * Example of the URL choice: with one picture and index 1, the index is past the end, so the
     * URL is "". An empty or missing list also gives "".
     */
    public void bindPicAndTag(NewsBean bean, int index) {
        String url = NewsCommonUtils.isListEmpty(bean.list_pics) || index >= bean.list_pics.size() ? "" : bean.list_pics.get(index);
        if (bean.list_type == 107) {
            // Both branches of the condition below require listIndentStyle 1 and indent mode 0 or
            // 1. The width reduction is the full left-plus-right indent minus twice itemPadding.
            // For example, a 15px indent and a padding of 10 give 30 minus 20, which is 10.
            if (listIndentStyle == 1 && identLeftRightSpace == 0) {//老板式直播左右缩进之和
                identLeftRightSpace = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.xsb_news_list_ident_left_right) * 2;
            }
            if ((listIndentMode == 1 && listIndentStyle == 1) || (listIndentMode == 0 && listIndentStyle == 1)) {//老板式直播，处理其中图片宽度
                needSubtractionLeftAnRightSpace = (int) (identLeftRightSpace - (itemPadding * 2));
            }
        }
        // Old-style live items use the displayImg overload with an extra false flag; every other
        // item uses the three-flag form.
        if (bean.list_type == 107 && listIndentStyle == 1) {
            displayImg(bean, picView, url, true, false);
        } else {
            displayImg(bean, picView, url, true);
        }

        updateListIcon(playButtonView, bean);

        //自定义参数 屏蔽新闻图片和评论点赞选项
        if (bean.isGoneImg && AppBaseConfigUtils.getInstance().isDJNews()) {
            NewsCommonUtils.setVisibility(picView, View.GONE);
            NewsCommonUtils.setVisibility(zanView, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(picView, View.VISIBLE);
            NewsCommonUtils.setVisibility(zanView, View.VISIBLE);
        }
        if (tagView != null) {
            if (TextUtils.isEmpty(bean.list_tag)) {
                NewsCommonUtils.setVisibility(tagView, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(tagView, View.VISIBLE).setText(bean.list_tag);
            }
        }

        // The video tag is visible only for live items, and its label and left icon come from
        // getLiveStatusPair. An unknown status leaves the tag visible with null text and no icon.
        NewsCommonUtils.setVisibility(videoTagView, isLiveItem(bean) ? View.VISIBLE : View.GONE);

        if (videoTagView != null && isLiveItem(bean)) {
            String statusText = getLiveStatusPair(bean.live_status, itemView.getContext()).first;
            videoTagView.setText(statusText);
            Drawable drawable = getLiveStatusPair(bean.live_status, itemView.getContext()).second;
            videoTagView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private boolean isLiveItem(NewsBean bean) {
        return bean.list_type == 107;
    }

    /**
     * 地方号隐藏点赞栏，其余仅指定类型显示
     */
    @Override
    public boolean isShowLl_zanGone(NewsBean data) {
        // Returns false only when the item is not a local-account item (or forceNoShowDiFangHao is
        // set) and the view type is TYPE_SHOW_ZAN. Every other combination returns true.
        if (forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(data)) {
            if (getItemViewType() == NewsBeanListAdapter.TYPE_SHOW_ZAN) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }
}
