/*
 * A dialog for typing the code shown in an image, built from one inflated layout. The constructor
 * inflates the layout and wires clicks, but the view becomes the dialog's content only in
 * onCreate, followed by window styling; applyBuilder then copies message, button text and listener
 * from a Builder. Every click goes to one OnDialogClickListener, which stays null until
 * applyBuilder, so earlier clicks do nothing. New images are requested through onRefreshImage when
 * the listener is applied, when the error tip changes and on taps on the image or change text.
 */
package com.pribevan.xsb.loginregister.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb.loginregister.R;

/**
 * description：图片数字验证码有效登录
 */
public class XSBGraphicDialog extends Dialog {
    private TextView messageText;
    private TextView errorTipText;
    private TextView changeText;
    private EditText inputEdit;
    private ImageView graphicImage;
    private Button leftButton;
    private Button rightButton;
    private OnDialogClickListener clickListener;
    /**
     * Inflated in the constructor and attached in onCreate, so the getters return live views
     * before the dialog is first shown.
     */
    private View contentView;

    public XSBGraphicDialog(Context context) {
        // The platform dialog theme is the base; size and background are overridden in
        // applyWindowStyle.
        super(context, android.R.style.Theme_Dialog);
        initViews();
    }

    /**
     * description：dialog 效果
     */
    private void applyWindowStyle() {
        // Touches outside do not close it, while the back key still can since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window == null) return;
        //1 基础设定
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 5/6 of the value from DensityUtil.getScreenWidth, so 1080 gives 900.
        layoutParams.width = DensityUtil.getScreenWidth(getContext()) * 5 / 6;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Fully transparent, so only the layout's own background shows around the content.
        window.setBackgroundDrawable(new ColorDrawable(0X00000000));
        // The window resizes when the keyboard opens, keeping the input field and buttons
        // reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.loginregister_dialog_graphic, null);
        messageText = contentView.findViewById(R.id.tv_message);
        errorTipText = contentView.findViewById(R.id.tv_error_tip);
        changeText = contentView.findViewById(R.id.tv_change);
        inputEdit = contentView.findViewById(R.id.et_input_graphic);
        graphicImage = contentView.findViewById(R.id.iv_graphic);
        leftButton = contentView.findViewById(R.id.btn_left);
        rightButton = contentView.findViewById(R.id.btn_right);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onRightClick();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onLeftClick();
            }
        });
        graphicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onRefreshImage();
            }
        });
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onRefreshImage();
            }
        });
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public ImageView getGraphicImage() {
        return graphicImage;
    }

    /**
     * A null builder leaves the dialog untouched; an empty message hides the message line, an
     * empty right text keeps the layout's label, and setting the listener at once asks it for the
     * first image.
     */
    public void applyBuilder(Builder builder) {
        if (builder == null) return;
        if (!TextUtils.isEmpty(builder.message)) messageText.setText(builder.message);
        else {
            messageText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.rightText)) rightButton.setText(builder.rightText);
        this.clickListener = builder.listener;
        if (this.clickListener != null) this.clickListener.onRefreshImage();
    }

    /**
     * Changing the tip also requests a new image, so a wrong entry is met with a fresh code.
     */
    public void setErrorTipVisible(boolean isVisible) {
        errorTipText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (clickListener != null) this.clickListener.onRefreshImage();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyWindowStyle returns early when there is no window, leaving the theme's defaults.
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        applyWindowStyle();
    }

    /**
     * Plain holder read field by field in applyBuilder; each setter returns the builder for
     * chaining.
     */
    public static class Builder {
        OnDialogClickListener listener;
        String message;
        String rightText;
        String tip;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }
    }

    /**
     * Left and right clicks come from the two buttons; onRefreshImage comes from the image, the
     * change text, applyBuilder and setErrorTipVisible.
     */
    public interface OnDialogClickListener {
        /**
         * description：左按钮的点击事件
         * void:
         */
        void onLeftClick();

        /**
         * description：右按钮的点击事件
         * void:
         */
        void onRightClick();

        /**
         * description：刷新验证码
         */
        void onRefreshImage();
    }
}
