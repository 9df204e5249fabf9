/*
 * Inflates the bar into this vertical LinearLayout and looks up every part once in the
 * constructor. Clicks on six of those parts go through onClick to the left or right listener.
 * Setters change text, images and visibility, and the getters hand out the views themselves for
 * changes the setters do not cover. The image setters share setImage, so any non-zero resource
 * shows its button.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * The screens' title bar: a status bar placeholder over a bar with two left buttons, the title and
 * two right buttons (each a text and an image form). Clicks report a position: left 0 and 1,
 * first right button 2 (image) or 4 (text), second right button 3 (image) or 5 (text).
 */
public class TitleView extends LinearLayout implements View.OnClickListener {

    public interface OnLeftClickListener {
        void onLeftClick(View v, int position);
    }

    public interface OnRightClickListener {
        void onRightClick(View v, int position);
    }

    private View view_statusBar;
    private ImageView view_titleBg;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private ImageButton imb_left_one;
    private ImageButton imb_left_two;
    private TextView tv_left_one;
    private TextView xsb_title_text;
    private TextView tv_right_one;
    private TextView tv_right_two;
    private ImageButton imb_right_one;
    private ImageButton imb_right_two;
    private View view_line;
    /**
     * Both listeners are optional; a click with none set is dropped.
     */
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view, so the findViewById calls below find the layout's views as
        // descendants.
        LayoutInflater.from(context).inflate(R.layout.mvp_view_title, this, true);
        view_statusBar = findViewById(R.id.view_statusBar);
        view_titleBg = findViewById(R.id.view_titleBg);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        imb_left_one = findViewById(R.id.imb_left_one);
        imb_left_two = findViewById(R.id.imb_left_two);
        tv_left_one = findViewById(R.id.tv_left_one);
        xsb_title_text = findViewById(R.id.xsb_title_text);
        tv_right_one = findViewById(R.id.tv_right_one);
        tv_right_two = findViewById(R.id.tv_right_two);
        imb_right_one = findViewById(R.id.imb_right_one);
        imb_right_two = findViewById(R.id.imb_right_two);
        view_line = findViewById(R.id.view_line);
        // Only these six views send clicks to onClick; tv_left_one gets no listener here.
        View[] buttons = {imb_left_one, imb_left_two, tv_right_one, tv_right_two, imb_right_one, imb_right_two};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        // A layout may name the title (app:title_text), the first right button's text
        // (app:title_right_one_text, which shows the button) and its image (app:title_right_one_img).
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // With attrs null (the one-argument constructor) every lookup gets its default, so the
        // title is empty and the first right image is hidden.
        CharSequence rightOne = a.getText(R.styleable.TitleView_title_right_one_text);
        xsb_title_text.setText(a.getText(R.styleable.TitleView_title_text));
        setRightOneImge(a.getResourceId(R.styleable.TitleView_title_right_one_img, 0));
        a.recycle();
        if (rightOne != null) {
            // Only a given text shows the button; otherwise it keeps the layout's own visibility.
            tv_right_one.setText(rightOne);
            tv_right_one.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Left buttons report 0 or 1 and return, so the right listener never sees them.
        if (v == imb_left_one || v == imb_left_two) {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick(v, v == imb_left_one ? 0 : 1);
            }
            return;
        }
        // Any view that is not one of the first three right views is taken as tv_right_two and
        // reports 5.
        int position = v == imb_right_one ? 2 : v == imb_right_two ? 3 : v == tv_right_one ? 4 : 5;
        if (onRightClickListener != null) {
            onRightClickListener.onRightClick(v, position);
        }
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public void setTitle(String title) {
        xsb_title_text.setText(title);
    }

    public void setTitle(int titleRes) {
        xsb_title_text.setText(titleRes);
    }

    public String getTitle() {
        // Converts the shown CharSequence, so any styling is dropped.
        return xsb_title_text.getText().toString();
    }

    public void setTitleTextColor(int color) {
        xsb_title_text.setTextColor(color);
    }

    /** A resource of 0 hides the button. */
    public void setLeftOneImge(int resId) {
        setImage(imb_left_one, resId);
    }

    public void setLeftTwoImge(int resId) {
        setImage(imb_left_two, resId);
    }

    public void setRightOneImge(int resId) {
        setImage(imb_right_one, resId);
    }

    public void setRightTwoImge(int resId) {
        setImage(imb_right_two, resId);
    }

    private static void setImage(ImageButton button, int resId) {
        // GONE frees the button's space in the row; on hide the previous image stays set.
        button.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            button.setImageResource(resId);
        }
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    public ImageView getView_titleBg() {
        return view_titleBg;
    }

    public ImageView getView_titleBg(boolean show) {
        // Also changes visibility: true shows the background image, false removes it from layout.
        view_titleBg.setVisibility(show ? VISIBLE : GONE);
        return view_titleBg;
    }

    public LinearLayout getLl_left() {
        return ll_left;
    }

    public LinearLayout getLl_right() {
        return ll_right;
    }

    public ImageButton getImb_left_one() {
        return imb_left_one;
    }

    public ImageButton getImb_left_two() {
        return imb_left_two;
    }

    public TextView getXsb_title_text() {
        return xsb_title_text;
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public TextView getTv_right_two() {
        return tv_right_two;
    }

    public ImageButton getImb_right_one() {
        return imb_right_one;
    }

    public ImageButton getImb_right_two() {
        return imb_right_two;
    }

    public View getView_line() {
        return view_line;
    }

    /** A text in place of the back button (the caller sets its click). */
    public void setLeftOne(String text) {
        tv_left_one.setText(text);
        // The text stays visible until the caller hides it; a later setLeftOneImge with a non-zero
        // resource shows the button again but does not hide the text.
        tv_left_one.setVisibility(VISIBLE);
        imb_left_one.setVisibility(GONE);
    }

    public TextView getTv_left_one() {
        return tv_left_one;
    }

    /** Shows the first right button with this text. */
    public void setRightOneText(String text) {
        tv_right_one.setText(text);
        // Unlike the attribute path in the constructor, this shows the button even for a null or
        // empty text.
        tv_right_one.setVisibility(VISIBLE);
    }
}
