/*
 * Declares each server call as an annotated interface method that returns a BaseTask of an RT
 * envelope around its response type. LoginRegisterApplication turns the interface into a working
 * instance through CreateTaskFactory. A caller such as ResetInputSmsActivity runs a task with
 * NetGo.go, passing success and failure lambdas. Most calls take the same LoginRequest and differ
 * only in which of its fields the caller fills; the reset screen, for example, fills phone_number,
 * code and password. All paths are relative, agreement is the only GET, and init and agreement are
 * the only calls that take no arguments.
 */
package com.pribevan.xsb.loginregister.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.AccountMergeRequest;
import com.pribevan.xsb.loginregister.request.LogOutRequest;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb.loginregister.response.SmsResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;

/** The passport requests of the login module (the account server's zbtxz paths). */
public interface LoginApi {
    /** A new anonymous passport session. */
    @POST("zbtxz/init")
    BaseTask<RT<LoginResponse>> init();

    /** Texts a code to request.phone_number; the answer says whether the number has an account. */
    @POST("zbtxz/sms/send")
    BaseTask<RT<SmsResponse>> sendSms(LoginRequest request);

    /** Logs in (or registers) with phone_number and the texted code. */
    @POST("zbtxz/login/sms")
    BaseTask<RT<LoginResponse>> loginSms(LoginRequest request);

    /** Sets a new password for phone_number (forgotten password), proven by its texted code. */
    @POST("zbtxz/password/reset")
    BaseTask<RT<BaseResponse>> resetPassword(LoginRequest request);

    /** Logs in with phone_number and password, or with a one-click (yd/mobile) token. */
    @POST("zbtxz/login/password")
    BaseTask<RT<LoginResponse>> login(LoginRequest request);

    /** One-click login with the carrier's token (the one-click SDK stand-in never hands one out). */
    @POST("zbtxz/login/ucloud")
    BaseTask<RT<LoginResponse>> loginByUcloudToken(LoginRequest request);

    /**
     * Takes its own LogOutRequest rather than LoginRequest and answers with a LogoutResponse.
     */
    @POST("zbtxz/log_out")
    BaseTask<RT<LogoutResponse>> logout(LogOutRequest request);

    /** The tenant's user agreement and privacy policy (HTML). */
    @GET("tenant/config")
    BaseTask<RT<AgreementResponse>> agreement();

    /** Logs in with an office (OA) account: its name in phone_number, and password. */
    @POST("zbtxz/login/oa")
    BaseTask<RT<LoginResponse>> oaLogin(LoginRequest request);

    /** Binds phone_number (with its texted code) to the signed-in account. */
    @POST("zbtxz/phone/bind")
    BaseTask<RT<MultiAccountResponse>> bindPhone(LoginRequest request);

    /** Keeps the selected of the two accounts holding a number and merges the other into it. */
    @POST("zbtxz/account/merge")
    BaseTask<RT<AccountMergeResponse>> accountMerge(AccountMergeRequest request);

    /** A third-party login (uid, type, access_token) with the phone it binds and its texted code. */
    @POST("zbtxz/login/third_party")
    BaseTask<RT<LoginResponse>> thirdPartyLogin(LoginRequest request);
}
