/*
 * Compares a signature token against a hash built from the app id, package name and app signature
 * value, and blocks the app on a mismatch. verifyApp gathers the inputs and calls
 * matchSignatureHash. When the match fails, that method calls showVerifyFailure, which either ends
 * the process at once or shows a non-cancelable alert whose button ends it.
 */
package io.dcloud.security.signature;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dcloud.android.widget.dialog.DCloudAlertDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import io.dcloud.base.R;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.adapter.util.AndroidResources;
import io.dcloud.common.util.AppRuntime;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.LoadAppUtils;
import io.dcloud.common.util.Md5Utils;
import io.dcloud.common.util.ReflectUtils;

import java.util.Locale;

public class SignatureGuard {
  /**
   * Serves as the label for the app id in the failure message.
   */
  public static String appIdKey = "appid";

  /**
   * Returns true, consuming the key, for key code 4 only; every other key keeps its default
   * handling.
   */
  private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == 4;
  }

  public static void verifyApp(Activity activity, IApp app) {
    String odsStr = null;
    String streamAppMetaChannel = AndroidResources.getMetaValue("DCLOUD_STREAMAPP_CHANNEL");
    if (!TextUtils.isEmpty(streamAppMetaChannel) && streamAppMetaChannel != null) {
      String[] parts;
      // split takes a regex, so the bar is escaped. With at least three parts, the third is joined
      // with the decoded ODS value; otherwise odsStr stays null and the hash input ends in the
      // text null.
      if ((parts = streamAppMetaChannel.split("\\|")).length > 2) {
        odsStr = parts[2] + "|" + app.getConfusionMgr().decodeString(app.getConfusionMgr().getODS(), true,50);
      }
    }
    String tk = "";
    try {
       // Any reflection failure leaves tk empty, and an empty token skips the check below.
       tk = ReflectUtils.getStaticObjectField(activity.getPackageName() + app.getConfusionMgr().decryptStr("&J}adlKgfnao"), app.getConfusionMgr().decryptStr("GIC")).toString();
    }catch (Exception e){
    }
    // The check runs only outside SyncDebug and with a non-empty token. A failed match sets status
    // 4, after the failure dialog has already been shown.
    if (!BaseInfo.SyncDebug && !TextUtils.isEmpty(tk) && !matchSignatureHash(activity, app.obtainAppId(), LoadAppUtils.getAppSignatureSHA1(activity), tk, odsStr)) {
      app.setStatus((byte) 4);
    }
  }

  // The leading digit of the token is a bit mask selecting which fields (app id, package name, signature) enter the hash.
  private static boolean matchSignatureHash(Context context, String appId, String appSign, String decryptSign, String streamAppMetaChannel) {
    // The ENGLISH locale keeps the lowercasing independent of the device locale.
    String packageName = context.getPackageName().toLowerCase(Locale.ENGLISH);
    boolean matched = false;

    try {
      // Subtracting 48 turns an ASCII digit into its value. Example: a token starting with 5 sets
      // bits 1 and 4, so the hash input is a bar, appId, two bars, appSign, a bar and the channel,
      // and the token must equal 5 followed by the lowercased Md5Utils.md5 output.
      int signcode = decryptSign.charAt(0) - 48;
      int packageMask = 2;
      if (decryptSign.equals((signcode + Md5Utils.md5("|" + ((signcode & 1) != 1 ? "" : appId) + "|" + ((signcode & packageMask) != packageMask ? "" : packageName) + "|" + ((signcode & 4) != 4 ? "" : appSign) + "|" + streamAppMetaChannel)).toLowerCase(Locale.ENGLISH))) {
        matched = true;
      } else {
        showVerifyFailure(signcode, context);
      }

      return matched;
    } catch (Exception e) {
      // An empty token, or any other exception, returns false without showing a dialog.
      return false;
    }
  }

  private static void showVerifyFailure(int signcode, Context context) {
    boolean appIdChecked = (signcode & 1) == 1;
    boolean packageChecked = (signcode & 2) == 2;
    boolean certificateChecked = (signcode & 4) == 4;
    String message = "";
    // A mask with none of the three bits set kills the current process at once.
    if (!appIdChecked && !packageChecked && !certificateChecked) {
      Process.killProcess(Process.myPid());
    } else {
      if (appIdChecked && packageChecked && certificateChecked) {
        message = context.getString(R.string.dcloud_onlone_fail_tips_all);
      } else {
        String failTips = context.getString(R.string.dcloud_onlone_fail_tips);
        String packageNameTips = context.getString(R.string.dcloud_tips_package_name);
        String certificateTips = context.getString(R.string.dcloud_tips_certificate);
        if (appIdChecked) {
          message = message + appIdKey + "、";
        }

        if (packageChecked) {
          message = message + packageNameTips + "、";
        }

        if (certificateChecked) {
          message = message + certificateTips + "、";
        }

        // Each checked field adds its label plus the separator 、, and the substring drops the
        // final one. For example, bits 1 and 2 give appid、 followed by the package label,
        // formatted into the failure template.
        message = String.format(failTips, message.substring(0, message.length() - 1));
      }
    }

    showAlert(context, message);
  }

  public static void showAlert(Context context, String title) {
    try {
      boolean darkMode = AppRuntime.getAppDarkMode(context);
      DCloudAlertDialog alertDialog = new DCloudAlertDialog(context, darkMode ? -999 : -998, true);
      alertDialog.setTitle(title);
      alertDialog.setButton(-2, context.getString(android.R.string.ok), (dialog, which) -> exitOnConfirm(dialog, which));
      alertDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
      // Together with the key listener, this leaves the button as the only way to leave the
      // dialog.
      alertDialog.setCancelable(false);
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @QtDataInstrumented
  private static void exitOnConfirm(DialogInterface dialog, int which) {
    Process.killProcess(Process.myPid());
    ClickTracker.trackDialog(dialog, which);
  }
}
