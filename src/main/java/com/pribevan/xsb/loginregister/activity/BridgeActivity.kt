/*
 * Runs the login flow and reports its outcome to whichever activity started it. initView prepares
 * the passport; once that succeeds, schedule picks a login screen from a resource flag and
 * application tags, and the one-click screens first need READ_PHONE_STATE. While the bridge lives,
 * a lifecycle callback collects every activity created in the app into activityList. Any result
 * coming back, a passport failure or a tap on the empty view calls finish, which closes the
 * collected activities, returns the user id and broadcasts a login-result intent.
 */
package com.pribevan.xsb.loginregister.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_permissions.PermissionsUtils
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.AppManager
import com.pribevan.utils.LogUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb.loginregister.databinding.LoginregisterActivityBridgeBinding
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.Account

import oa.activities.OALoginActivity

@NBSInstrumented
class BridgeActivity : BaseVBActivity<LoginregisterActivityBridgeBinding>() {
    /**
     * Set by schedule after passport init succeeds and read again when the phone-state permission
     * answer arrives; if it is still null, startActivity falls back to LoginMainActivity.
     */
    private var toClass: Class<*>? = null

    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Activities created while the callbacks are registered; finish closes every one of them, so
     * removeActivity is how a screen avoids being closed with the bridge.
     */
    val activityList = mutableListOf<Activity>()
    /**
     * Name suffix checked in onActivityCreated: an activity already in the list is skipped only
     * when its simple name ends with this; any other activity is added, even a second time.
     */
    val noFinishActivity = "PromoteDialogActivity"
    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    companion object {
        /**
         * Uses request code 10, and any result from that screen lands in onActivityResult, which
         * finishes the bridge. Extras are copied only when params is non-null.
         */
        fun startActivity(toClass: Class<*>?, context: Activity, params: Bundle?) {
            val intent = Intent()
            params?.let { intent.putExtras(it) }
            intent.setClass(context, toClass ?: LoginMainActivity::class.java)
            context.startActivityForResult(intent, 10)
        }

        /**
         * Returns -1 when the office-login resource flag is set. Otherwise the one_click_login tag
         * picks the provider, and that provider's key tag must be non-empty. For example, tag 1
         * with an empty unicom key gives 0, which is ordinary login.
         */
        fun isOnclickLogin(context: Context) = if (context.resources.getBoolean(R.bool.loginregister_isOALogin)) {
            -1//办公单点登录
        } else {
            val isOneClick = XSBCoreApplication.getInstance().getTag(R.id.one_click_login, false)
            //一键登录 请求配置回来 1:联通本机号码认证 2:网易云归属地
            if (isOneClick==2){
                val isNetEaseTag = XSBCoreApplication.getInstance().getTag(R.id.one_click_login_netease_android, false)?.toString()
                //代表的是发回来的易盾key值 要判断是否为空
                if (!isNetEaseTag.isNullOrEmpty()) {
                    2
                }else{
                    0
                }
            }else if (isOneClick==1){
                val isUNicomTag = XSBCoreApplication.getInstance().getTag(R.id.one_click_login_ucloud_android, false)?.toString()
                if (!isUNicomTag.isNullOrEmpty()) {
                    1
                }else{
                    0
                }
            }else{
                0//普通登录
            }
        }

        /**
         * Scans the whole activity stack, since more than one bridge may exist, and drops the
         * given activity from each bridge's list.
         */
        fun removeActivity(removeActivity: Activity) {
            AppManager.getActivityStack().forEach {
                if (it.javaClass == BridgeActivity::class.java) {
                    LogUtils.log("--------removeActivity------->${(it as? BridgeActivity)?.activityList?.remove(removeActivity)}")
                }
            }
        }

        /**
         * For flags 1 and 2 without READ_PHONE_STATE, nothing is started here. The request goes
         * out with code 9101 and onRequestPermissionsResult continues the flow. The chosen class
         * is returned either way.
         */
        fun schedule(context: Activity, params: Bundle?): Class<*> {
            val isflag = isOnclickLogin(context)
            val toClass: Class<*> = when (isflag) {
                -1-> OALoginActivity::class.java//办公单点登录
                0 -> LoginMainActivity::class.java
                1 -> LoginOneClickLoginActivity::class.java//联通一键登录
                2 -> NeteaseLoginActivity::class.java//网易 云归属地
                else -> LoginMainActivity::class.java
            }
            if (isflag==1||isflag==2){
                if (PermissionsUtils.checkPermission(context,Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
                    startActivity(toClass, context, params)
                }else{
                    PermissionsUtils.requestPermissions(context, XSBCoreApplication.getInstance().getString(R.string.permissions_readPhoneState_explain), 9101,Manifest.permission.READ_PHONE_STATE)
                }
            }else{
                startActivity(toClass, context, params)
            }
            return toClass
        }
    }

    private fun removeActivityLifecycleCallbacks() {
        XSBCoreApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun finish() {
        // finish is reached from several paths, such as a result, a failure or a tap, so this
        // guard makes the teardown run once.
        if (!isFinishing&&!isDestroyed){
            LogUtils.log("------BridgeActivity--finish------>")
            for (aty in activityList) {
                aty.finish()
            }
            activityList.clear()
            val isLogin = XSBCoreApplication.getInstance().isLogin
            val intent = Intent()
            // When logged in, the result is RESULT_OK with the account id; otherwise it is
            // RESULT_CANCELED with an empty userId.
            intent.putExtra("userId", if (isLogin) (XSBCoreApplication.getInstance().getAccount() as Account).id else "")
            setResult(if (isLogin) RESULT_OK else RESULT_CANCELED, intent)
            removeActivityLifecycleCallbacks()
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("com.pribevan.xsb.login.result"))
            super.finish()
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("------BridgeActivity--onActivityResult------>")
        // Ends the bridge whatever requestCode or resultCode arrived; login state is read inside
        // finish instead.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cleanup for the case where the activity is destroyed without going through
        // finish.
        activityList.clear()
        removeActivityLifecycleCallbacks()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 9101 matches the request made in schedule. If permission is refused, ordinary login
        // still opens, so the user is never left without a screen.
        if (requestCode==9101){
            if (PermissionsUtils.checkPermission(this,Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
                startActivity(toClass, this, null)
            }else{
                startActivity(LoginMainActivity::class.java, this, null)
            }
        }
    }


    override fun initView(mViewBinding: LoginregisterActivityBridgeBinding?) {
        // Closes login screens left from an earlier flow before a new one starts.
        AppManager.getAppManager().finishActivity(NeteaseLoginActivity::class.java)
        AppManager.getAppManager().finishActivity(NeteaseBindPhoneMiddleActivity::class.java)
        AppManager.getAppManager().finishActivity(LoginMainActivity::class.java)
        LoginModuleRouter.initPassport(object : LoginModuleRouter.PassportInitAppListener {
            override fun onSuccess() {
                // Scheduling waits for passport init; on failure the message is shown and the
                // bridge finishes, which returns a result to the caller.
                toClass = schedule(this@BridgeActivity, null)
            }

            override fun onFailure(code: Int, message: String) {
                ToastUtils.showBottomText(this@BridgeActivity, message)
                finish()
            }

        })
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Registered on the Application, so this sees activities from the whole app, not
                // just the login module.
                if (activityList.contains(activity)) {
                    val simpleName = activity::class.java.simpleName
                    if (simpleName.endsWith(noFinishActivity)) {
                        return
                    }
                }
                activityList.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Drops destroyed activities so finish never calls finish on them.
                activityList.remove(activity)
                LogUtils.log("------BridgeActivity--onActivityDestroyed-destroyed---->${activityList.size}")
            }

        }
        XSBCoreApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Tapping the empty view ends the flow with the current login state.
        mViewBinding?.empty?.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.log("------BridgeActivity--onResume---->${activityList.size}")

    }

}
