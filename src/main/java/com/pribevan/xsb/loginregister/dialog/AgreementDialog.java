/*
 * Builds a two-button agreement prompt on XSBDialog. The constructor sets the title, the button
 * texts and the click handler. onCreate reads netType and allText only once, when the dialog is
 * first created, so their setters must be called before it is first shown. onCreate puts allText
 * in the subtitle, lets XSBDialog create itself, and then passes the subtitle view, netType and
 * the same text to userProtocol.
 */
package com.pribevan.xsb.loginregister.dialog;

import android.content.Context;
import android.os.Bundle;

import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.LoginUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the user to accept the user agreement and privacy policy before a login: allText is shown
 * with its 《》 names as links; "同意" runs agreeListener, "不同意" only closes. netType is the
 * agreement code the links open (-1: both).
 */
public class AgreementDialog extends XSBDialog {
    private final Function0<Unit> agreeListener;
    private int netType = -1;
    private String allText = "请阅读并同意《用户协议》和《隐私政策》";

    public AgreementDialog(Context context, Function0<Unit> agreeListener) {
        super(context);
        this.agreeListener = agreeListener;
        setTitleText("服务协议及隐私保护");
        setLeftText("不同意");
        setRightText("同意");
        // Either button dismisses the dialog. Only the right button (isRight) calls agreeListener,
        // and it does so after the dismiss.
        setOnDialogClickListener((dialog, isRight) -> {
            dialog.dismiss();
            if (isRight) {
                this.agreeListener.invoke();
            }
        });
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getAllText() {
        return allText;
    }

    public void setAllText(String allText) {
        this.allText = allText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSubTitleText(allText);
        super.onCreate(savedInstanceState);
        if (getSubTitleView() != null) {
            LoginUtilsKt.userProtocol(getSubTitleView(), netType, allText);
        }
    }
}
