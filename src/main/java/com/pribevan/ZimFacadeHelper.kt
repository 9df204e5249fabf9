/*
 * Runs a face-verification flow in three hops. doAuth sets up the ZIMFacade SDK and collects
 * device meta info, then sends it to the backend to get a certify id. alipayAuth starts SDK
 * verification with that id and theme-coloured UI, and on SDK code 1000 checkAuthResult asks the
 * backend for the final verdict. Results go to verifyResult as VERIFY_RESULT_OK or
 * VERIFY_RESULT_FAIL with a message. doAuth fills metaInfos and zimFacade, so it must be called
 * first.
 */
package com.pribevan

import android.app.Activity
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.google.gson.Gson
import com.pribevan.application.NewsApplication
import com.pribevan.utils.getColorHexByColor
import com.pribevan.xsb_news.bean.MetaInfo
import com.pribevan.xsb_news.bean.VerifyRequest
import java.util.HashMap

@Suppress("DEPRECATION")
class ZimFacadeHelper(val mActivity: Activity, val verifyResult: (Int, String?) -> Unit) {
    /**
     * JSON meta info from the SDK; if SDK setup throws before it is assigned, it stays null and
     * doAuth stops without reporting any result.
     */
    private var metaInfos: String? = null
    /**
     * If this stays null, the ?. call in alipayAuth skips verify and nothing is reported to
     * verifyResult.
     */
    private var zimFacade: ZIMFacade? = null
    private fun alipayAuth(certify_id: String) {
        try {
            val params = HashMap<String, String>()
            //可以通过该参数设置刷脸进度的颜色
            params["ext_params_key_face_progress_color"] = getColorHexByColor(AppBaseConfigUtils.instance.appThemeColor)

            //可以通过该参数设置刷脸页面底部按钮的颜色
            params["ext_params_key_ocr_bottom_button_color"] = getColorHexByColor(AppBaseConfigUtils.instance.appThemeColor)
            // Response codes not matched below, for example 1004, invoke no callback, so the
            // caller gets no result for them.
            zimFacade?.verify(certify_id, true, params) { response ->
                if (response != null) {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append("code:").append(response.code)
                    stringBuilder.append(" msg:").append(response.msg)
                    when (response.code) {
                        1000 -> {
                            // 1000 only means the SDK flow finished; pass or fail is decided by
                            // the backend check.
                            checkAuthResult(certify_id)
                        }
                        1001 -> {
                            //系统错误
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "系统错误")
                        }
                        1003 -> {
                            //用户中途退出
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "验证中断")
                        }
                        2006 -> {
                            //刷脸错误
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "刷脸失败")
                        }
                        2002 -> {
                            //网络错误
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "网络错误")
                        }
                        2003 -> {
                            //客户端设备时间错误
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "客户端设备时间错误")
                        }
                    }
                } else {
                    verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
                }
                true
            }
        } catch (e: Exception) {
            // Covers exceptions thrown while building params or starting verify.
            verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
            e.printStackTrace()
        }
    }

    private fun checkAuthResult(certifyId: String) {
        // A null body or pass other than true counts as failure; the server message is used when
        // present.
        NetGo.go(NewsApplication.getApi().getFaceVerifyResult(certifyId), successListener = {
            if (it?.pass == true) {
                verifyResult.invoke(VERIFY_RESULT_OK, null)
            } else {
                verifyResult.invoke(VERIFY_RESULT_FAIL, it?.message ?: "身份校验失败")
            }
        }, failedListener = {s,errorCode->
            if (errorCode == 50501) {
                verifyResult.invoke(VERIFY_RESULT_FAIL, "认证次数超过限制")
            } else {
                verifyResult.invoke(VERIFY_RESULT_FAIL, s)
            }
        })
    }

    fun doAuth() {
        try {
            // install has to run before getMetaInfos and create; sharing one try means a throw
            // here skips the remaining setup steps.
            ZIMFacade.install(mActivity)
            metaInfos = ZIMFacade.getMetaInfos(mActivity)
            zimFacade = ZIMFacadeBuilder.create(mActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (metaInfos != null) {
            // fromJson runs outside the try, so malformed meta info throws to the caller.
            val person = Gson().fromJson(metaInfos, MetaInfo::class.java) as MetaInfo
            NetGo.go(NewsApplication.getApi().initFaceVerify(VerifyRequest(person)), successListener = {
                if (it?.certify_id.isNullOrEmpty()) {
                    verifyResult.invoke(VERIFY_RESULT_FAIL, "certify_id为空")
                } else {
                    // The isNullOrEmpty check above guarantees a response with a non-empty id, so
                    // !! cannot fail here.
                    alipayAuth(it!!.certify_id)
                }
            }, failedListener = {s,errorCode->
                if (errorCode == 50501) {
                    verifyResult.invoke(VERIFY_RESULT_FAIL, "认证次数超过限制")
                } else {
                    verifyResult.invoke(VERIFY_RESULT_FAIL, s)
                }
            })
        }
    }

    companion object {
        //人脸认证成功
        const val VERIFY_RESULT_OK = 1

        //人脸认证失败
        const val VERIFY_RESULT_FAIL = 0
    }
}
