package com.lorvivan.base.bean;

/**
 * Plain config holder with public fields. Ints default to -1 where the value is unset, so check
 * for -1 before treating a style as chosen. String fields without an initializer stay null until
 * filled.
 */
public class NewsConfigBean {

    public int id = -1; // 应用id
    public int type = -1; // 类型 应用类型，1 新闻 2 视频 3 综合 4 英文
    public String app_logo; // 应用LOGO
    public String app_theme_color; // 应用主题色 eg:#FFFFFF
    /**
     * Starts as an empty string rather than null, so callers can read the name before it is
     * loaded.
     */
    public String name = ""; // 应用名称
    public String app_en_name; // 应用英文名称
    public int pics_style = -1; // 图集列表样式 1通栏样式(大图)
    public int group_big_img_style = -1; // 组图列表样式 1组图模式 2大图模式
    public int activity_big_img_style = -1; // 活动列表样式 1组图模式 2大图模式
    public int video_big_img_style = -1; // 视频列表样式 1组图模式 2大图模式
    public int live_big_img_style = -1; // 直播列表样式 1组图模式 2大图模式
    public int video_album_big_img_style = -1; // 视频专辑列表样式 1组图模式 2大图模式
    /**
     * Starts at 1, so an unset value gives the first list style instead of -1.
     */
    public int list_style = 1;  // 文章列表样式 1芒果模式 2经典(分割线)模式
    public int allow_copy = 0;//是否可以复制文字 默认0不能复制 1可以
    public String app_nav_list_style; // 首页底部样式 h:横向 v:竖向
    public String app_link; // APP链接
    public String service_img_config;   //服务入口配置
    public int zbtxz_client_id;  //直播推小组平台id
    public String txz_host;  //直播推小组平台
    /**
     * Starts empty rather than null, so string methods can be called on it before config arrives.
     */
    public String yidun_business_id = "";  //网易易盾获取短信验证码的业务ID
    public int yidun_risk_control; //检测是否接入网易易盾
    public String yidun_config;  //网易易盾配置项
    public String share_url; // 邀请分享链接
    public int judge_report;// 落地页举报
    public String invite_share_title; // 邀请分享标题
    public String invite_share_desc; // 邀请分享描述
    public String client_code; // 应用唯一标识
    public String focus_img_config; // 焦点图等头部推荐样式配置
    public String new_list_img_config; // 文章列表小图布局配置
    public String series_list_img_config; // 系列列表小图布局配置
    public String subject_img_config; // 专题列表小图布局配置
    public String activity_list_img_config; // 活动列表小图布局配置
    public String live_list_img_config; // 直播列表小图布局配置
    public String video_list_big_img_config; // 视频回顾大图布局配置
    public String custom_img_config; // 自定义列表小图布局配置
    public String new_list_big_img_config; // 文章列表大图布局配置
    public String article_detail_json; // 文章详情配置
    public int list_indent; // 内容顶格风格
    public int identify_code_switch = 0; // 验证码开关
}
