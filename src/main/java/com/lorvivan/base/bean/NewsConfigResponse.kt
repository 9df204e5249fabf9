/*
 * A plain holder that the configuration is read into. It has no logic, so each reader must check
 * for null itself and split the image config strings.
 */
package com.lorvivan.base.bean

/**
 * The tenant's app configuration from the server (AppBaseConfigUtils): its package_info settings.
 * Image configs are "picture;view" size pairs; *_style values are 1 (title on top), 0, or -1
 * (the bundled default).
 */
class NewsConfigResponse {
    /**
     * Null when the response has no package_info, and then every setting below is absent.
     */
    var package_info: PackageInfo? = null

    class PackageInfo {
        var name: String? = null
        var app_logo: String? = null
        var app_theme_color: String? = null
        var app_nav_list_style: String? = null
        /**
         * allow_copy and the other Int? fields stay null, not 0, when the server leaves them out.
         */
        var allow_copy: Int? = null
        var article_detail_json: String? = null
        var client_code: String? = null
        var share_url: String? = null
        var txz_host: String? = null
        var zbtxz_client_id: Int? = null
        var invite_share_title: String? = null
        var invite_share_desc: String? = null
        /**
         * Unlike the nullable fields, list_indent and identify_code_switch are plain Ints, so a
         * missing value reads as 0 rather than null.
         */
        var list_indent: Int = 0
        var identify_code_switch: Int = 0
        var pics_style: Int? = null
        var activity_big_img_style: Int? = null
        var live_big_img_style: Int? = null
        var group_big_img_style: Int? = null
        var video_album_big_img_style: Int? = null
        var video_big_img_style: Int? = null
        var focus_img_config: String? = null
        var custom_img_config: String? = null
        var activity_list_img_config: String? = null
        var live_list_img_config: String? = null
        var new_list_big_img_config: String? = null
        var video_list_big_img_config: String? = null
        var new_list_img_config: String? = null
        var subject_img_config: String? = null
        var series_list_img_config: String? = null
        var service_img_config: String? = null
    }
}
