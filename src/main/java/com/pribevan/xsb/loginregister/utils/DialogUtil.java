/*
 * Builds, shows and wires the consent dialog for the app's agreement text. Each public show method
 * fills in one more default and passes on, ending in buildAgreementDialog. That method reads the
 * stored SHOW_AGREEMENT_KEY flag and sets up the button, dismiss and link handlers, then returns
 * the shown dialog, or null when the check is on and the flag is false. The static agreed field
 * links the button handler to the dismiss handler: without showFirstOpenAppWebActivity, any
 * dismissal without agreement finishes the activity.
 */
package com.pribevan.xsb.loginregister.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.FirstOpenAppWebActivity;
import com.pribevan.xsb.settings.activity.SettingWebActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class DialogUtil {
    /**
     * Static, so one value is shared by every dialog this class builds; written by the button
     * handler in the plain mode and read by the dismiss handler.
     */
    private static boolean agreed;
    /**
     * Preference key read with a default of true, so the dialog keeps appearing until the
     * first-open path stores false after agreement.
     */
    public final static String SHOW_AGREEMENT_KEY = "showAgreementDialogKey";
    static boolean isAgreed(){
        return agreed;
    }
    public interface ShowAgreementDialogClickListener {
        void onAgreementResult(boolean agreed);
    }
    public static XSBDialog showAgreementDialog(Activity activity){
     return    showAgreementDialogWithFlag(activity,false);
    }
    public static XSBDialog showAgreementDialogWithFlag(Activity activity,boolean showFirstOpenAppWebActivity){
       return showAgreementDialogWithListener(activity,showFirstOpenAppWebActivity,null);
    }
    public static XSBDialog showAgreementDialogWithListener(Activity activity,boolean showFirstOpenAppWebActivity, View.OnClickListener agreelistener){
        return showAgreementDialogWithListenerAndFlag(activity,showFirstOpenAppWebActivity,agreelistener,true);
    }
    /**
     * Passing false for checkShowAgreementDialog skips the stored flag, so the dialog shows even
     * after the user has agreed.
     */
    public static XSBDialog showAgreementDialogWithListenerAndFlag(Activity activity, boolean showFirstOpenAppWebActivity, View.OnClickListener agreelistener,boolean checkShowAgreementDialog) {
        return showAgreementDialogWithListeners(activity,showFirstOpenAppWebActivity,agreelistener,null,checkShowAgreementDialog);
    }
    /**
     * @param checkShowAgreementDialog 是否检测弹窗
     */
    public static XSBDialog showAgreementDialogWithListeners(Activity activity, boolean showFirstOpenAppWebActivity, View.OnClickListener agreeListener, View.OnClickListener noagreeListener,boolean checkShowAgreementDialog) {
      return   buildAgreementDialog( activity,   showFirstOpenAppWebActivity,   agreeListener,   noagreeListener,   checkShowAgreementDialog,null);
    }

    /**
     * Returns null without showing anything only when checkShowAgreementDialog is true and the
     * stored flag is false; clickListener receives each button result that passes the checkbox
     * check.
     */
    public static XSBDialog buildAgreementDialog(Activity activity, boolean showFirstOpenAppWebActivity, View.OnClickListener agreeListener, View.OnClickListener noagreeListener, boolean checkShowAgreementDialog, final ShowAgreementDialogClickListener clickListener) {
        boolean show = SPUtil.get().getBoolean(SHOW_AGREEMENT_KEY, true);
        if (checkShowAgreementDialog && (!show)){
            return null;
        }
        // Reset so a true left over from an earlier dialog cannot stop the dismiss handler from
        // finishing the activity.
        if (!showFirstOpenAppWebActivity){
            agreed=false;
        }
        XSBDialog dialog = XSBDialog.create(activity, null,null,showFirstOpenAppWebActivity?"\u4e0d\u540c\u610f(\u8fdb\u5165\u57fa\u7840\u7248)":"\u4e0d\u540c\u610f",
                "\u540c\u610f\u5e76\u7ee7\u7eed");
        dialog.setContentLayoutId(R.layout.loginregister_dialog_agreement).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(XSBDialog dialog1, boolean isSure) {
                CheckBox checkBox = dialog1.findViewById(R.id.cb_agree);
                // A positive press while cb_agree exists and is unchecked goes to the else branch
                // and only shakes the row; every other press, refusal included, is handled here,
                // and a layout without cb_agree needs no tick.
                if (!(isSure && checkBox != null && (!checkBox.isChecked()))) {


                    if (showFirstOpenAppWebActivity) {
                        if (isSure) {
                            if (agreeListener != null) {
                                agreeListener.onClick(null);
                            }
                            // Only this path stores false, so later calls with the check enabled
                            // return null.
                            SPUtil.get().put(SHOW_AGREEMENT_KEY, false);
                            dialog1.dismiss();
                        } else {
                            if (noagreeListener != null) {
                                noagreeListener.onClick(null);
                            }
                            // The application-wide tag makes refusal two-step: the first refusal
                            // (tag null, non-empty text) shows a toast and keeps the dialog open;
                            // the next clears the tag, dismisses and moves to
                            // FirstOpenAppWebActivity. Empty toast text skips the first step.
                            Object tag = XSBCoreApplication.getInstance().getTag(R.id.isMainActivityShowAgreementDialogToast);
                            String string = activity.getString(R.string.isMainActivityShowAgreementDialogToastText);
                            if (!TextUtils.isEmpty(string) && tag == null) {
                                string = String.format(string, activity.getString(R.string.app_name));
                                ToastUtils.showBottomText(activity, string);
                                XSBCoreApplication.getInstance().setTag(R.id.isMainActivityShowAgreementDialogToast, true);
                            } else {
                                XSBCoreApplication.getInstance().setTag(R.id.isMainActivityShowAgreementDialogToast, null);
                                dialog1.dismiss();
                                try {
                                    // Skipped when already inside that activity, so it is not
                                    // started on top of itself; the dialog is still dismissed.
                                    if (!(activity instanceof FirstOpenAppWebActivity)) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, FirstOpenAppWebActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }

                                } catch (Exception e) {


                                }
                            }
                        }

                    } else {
                        // Stored before dismissing because dismissal triggers the dismiss handler,
                        // which reads it.
                        agreed=isSure;
                        dialog1.dismiss();

                    }
                    // Reached in both modes, also after a first refusal that only showed the
                    // toast, so the callback can fire more than once per dialog.
                    if (clickListener != null) {
                        clickListener.onAgreementResult(isSure);

                    }
                } else{
                    LinearLayout linearLayout = dialog1.findViewById(R.id.ll_agree);
                    if (linearLayout != null) {
                        // Horizontal shake: CycleInterpolator(6f) repeats the movement six times
                        // in 500 ms, about 83 ms per cycle.
                        TranslateAnimation animation = new TranslateAnimation(-5, 5, 0, 0);
                        animation.setInterpolator(new CycleInterpolator(6f));
                        animation.setDuration(500);
                        linearLayout.startAnimation(animation);
                    }
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the plain mode finishes the activity here; the first-open mode handles
                // refusal inside the button handler.
                if (!showFirstOpenAppWebActivity) {
                    if (!isAgreed()) {
                        activity.finish();

                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.showAndFill(true);

        // The formatted text must contain the opening and closing bracket characters searched
        // below, since indexOf returning -1 would make the span ranges invalid.
        String content = String.format(activity.getString(R.string.loginregister_agreement), activity.getString(R.string.app_name), activity.getString(R.string.app_name));
        SpannableString spanStr = new SpannableString(content);
        //协议和隐私政策
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("load_type", 0);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, SettingWebActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link colour is skipped too; the colour comes
                // from the ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
            }
        }, content.indexOf("\u300a"), content.indexOf("\u300b") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ForegroundColorSpan(AppBaseConfigUtils.getInstance().getAppThemeColor()),content.indexOf("\u300a"),content.indexOf("\u300b") + 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Last bracketed range, opening SettingWebActivity with load_type 1; with only one pair in
        // the text both spans cover the same range.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("load_type", 1);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, SettingWebActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }
        }, content.lastIndexOf("\u300a"), content.lastIndexOf("\u300b") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(AppBaseConfigUtils.getInstance().getAppThemeColor()),content.lastIndexOf("\u300a"),content.lastIndexOf("\u300b") + 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv_tips = dialog.findViewById(R.id.tv_tips);
        tv_tips.setText(spanStr);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // The back key cannot close it either, so dismissal happens only through the button
        // handler.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


}
