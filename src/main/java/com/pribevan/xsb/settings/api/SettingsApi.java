package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb.settings.response.AccountLicenseResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.response.CopyRightNoticeResponse;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

/** The settings module's requests: the texts its web page shows. */
public interface SettingsApi {
    /** The account licence, as HTML in its url field. */
    @GET("app_config/account_license")
    BaseTask<RT<AccountLicenseResponse>> getAccountLicenseRequest();

    /** The copyright notice, as HTML. */
    @GET("app_config/copyright_notice")
    BaseTask<RT<CopyRightNoticeResponse>> getCopyRightRequest();

    /** Signs out: the answer is the anonymous session that replaces the signed-in one. */
    @POST("zbtxz/log_out")
    BaseTask<RT<LogoutResponse>> logout();

    /** The about page's copyright line. */
    @GET("app_config/copyright_info")
    BaseTask<RT<CopyRightInfoResponse>> getCopyrightInfo();

    /** The newest version of the app. */
    @GET("app_version/detail")
    BaseTask<RT<AboutUsCheckVersionResponse>> checkVersion();
}
