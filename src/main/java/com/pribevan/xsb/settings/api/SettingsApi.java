package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.settings.response.AccountLicenseResponse;
import com.pribevan.xsb.settings.response.CopyRightNoticeResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;

/** The settings module's requests: the texts its web page shows. */
public interface SettingsApi {
    /** The account licence, as HTML in its url field. */
    @GET("app_config/account_license")
    BaseTask<RT<AccountLicenseResponse>> getAccountLicenseRequest();

    /** The copyright notice, as HTML. */
    @GET("app_config/copyright_notice")
    BaseTask<RT<CopyRightNoticeResponse>> getCopyRightRequest();
}
