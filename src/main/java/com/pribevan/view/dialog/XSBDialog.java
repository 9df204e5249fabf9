/*
 * A centred dialog with a title, subtitle and left and right buttons. Texts and styling are stored
 * by chained setters or create's up to four strings, and applied to the views only in onCreate, so
 * they must be set before the first show. The content comes from a custom view, else a layout id,
 * else the default layout; views are found by fixed ids, missing ones are skipped, and a null text
 * hides its view. Button clicks reach OnDialogClickListener with a flag for the right button, and
 * the dialog does not dismiss itself.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * description ：套框弹窗
 */

@NBSInstrumented
public class XSBDialog extends AppCompatDialog implements View.OnClickListener
{
    /**
     * -1 means keep the layout's subtitle colour, so a colour whose int is -1 (opaque white)
     * cannot be set here.
     */
    int textColor = -1;
    int gravity = Gravity.CENTER;
    /**
     * 10 dp converted to pixels through the application instance when the dialog is constructed.
     */
    int topMargin = DensityUtil.dip2px(XSBCoreApplication.getInstance(), 10f);

    private CharSequence titleText;
    private CharSequence subTitleText;
    private CharSequence leftText;
    private CharSequence rightText;
    private TextView titleView;
    private TextView subTitleView;
    private TextView leftView;
    private TextView rightView;
    private int contentLayoutId;
    private View customView;

    /**
     * Cases fall through, so each length sets its own text and all before it: four strings set
     * right, left, subtitle and title in that order, two set subtitle and title. Zero or more than
     * four strings set nothing.
     */
    public static XSBDialog create(Context mContext, String... text) {
        XSBDialog xsbDialog = new XSBDialog(mContext);
        if (text != null) {
            switch (text.length) {
                case 4:
                    xsbDialog.setRightText(text[3]);
                case 3:
                    xsbDialog.setLeftText(text[2]);
                case 2:
                    xsbDialog.setSubTitleText(text[1]);
                case 1:
                    xsbDialog.setTitleText(text[0]);
                    break;
            }
        }
        return xsbDialog;
    }

    public static XSBDialog createAndShow(Context context, String... text) {
        XSBDialog dialog = create(context, text);
        dialog.show();
        return dialog;
    }

    public interface OnDialogClickListener
    {
        /**
         * 弹窗点击回调
         *
         * @param dialog  传回当前弹窗
         * @param isRight 是否点击了右边按钮
         */
        void onClick(XSBDialog dialog, boolean isRight);
    }

    /**
     * Null means button clicks are only tracked and do nothing else.
     */
    OnDialogClickListener clickListener;

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public XSBDialog setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }


    public XSBDialog setContentLayoutId(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
        return this;
    }

    /**
     * A view set here takes priority over setContentLayoutId in onCreate.
     */
    public XSBDialog setContentView2(View contentView) {
        this.customView = contentView;
        return this;
    }


    public TextView getTv_title() {
        return titleView;
    }

    public XSBDialog(Context context) {
        this(context, R.style.xsb_view_dialog);
    }

    public XSBDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public XSBDialog setLeftText(CharSequence leftText) {
        this.leftText = leftText;
        return this;
    }

    public XSBDialog setRightText(CharSequence rightText) {
        this.rightText = rightText;
        return this;
    }


    public XSBDialog setSubTitleText(CharSequence subTitleText) {
        this.subTitleText = subTitleText;
        return this;
    }

    public XSBDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Only null hides the view with GONE; an empty string still shows it.
     */
    private void setTextOrHide(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Has effect only once a window exists; showAndFill calls it after show.
     */
    public void fillScreen() {
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public XSBDialog setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public XSBDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public XSBDialog setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Without a listener the click ends tracking and returns at once.
        if (clickListener == null) {
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Neither branch dismisses the dialog; the listener must do so.
        if (id == R.id.tv_left) {
            clickListener.onClick(this, false);
        }
        if (id == R.id.tv_right) {
            clickListener.onClick(this, true);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order of choice: custom view, then layout id, then the default layout.
        if (customView != null) {
            setContentView(customView);
        } else if (contentLayoutId != 0) {
            setContentView(contentLayoutId);
        } else {
            setContentView(R.layout.xsb_view_dialog_layout);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_subTitle);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        View v_middleLine = findViewById(R.id.v_middleLine);
        setTextOrHide(titleView, titleText);
        // Colour, gravity and margin are applied before setTextOrHide, which may still hide the
        // subtitle when its text is null.
        if (subTitleView != null) {
            if (textColor != -1) {
                subTitleView.setTextColor(textColor);
            }
            subTitleView.setGravity(gravity);
            ((ViewGroup.MarginLayoutParams) subTitleView.getLayoutParams()).topMargin = topMargin;
        }
        setTextOrHide(subTitleView, subTitleText);
        setTextOrHide(leftView, leftText);
        setTextOrHide(rightView, rightText);
        if (v_middleLine != null) {
            // The divider between buttons shows only when both button texts are set.
            v_middleLine.setVisibility(leftText != null && rightText != null ? View.VISIBLE : View.GONE);
        }
        if (leftView != null)
            leftView.setOnClickListener(this);
        if (rightView != null)
            rightView.setOnClickListener(this);
    }

    /**
     * The dialog is shown first and full-screen layout applied after, only when isFill is true.
     */
    public XSBDialog showAndFill(boolean isFill) {
        show();
        if (isFill) {
            fillScreen();
        }
        return this;
    }
}
