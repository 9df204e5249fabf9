/*
 * Builds an icon and a text view in code from ImgTextLayout attributes, with the image size used
 * for both width and height. The orientation comes from the normal LinearLayout attributes.
 * setChoose stores the chosen state and selects the whole layout, and the chained setters change
 * the icon, text and text colour.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * An icon above (or beside, by orientation) a text, as the like / comment / share buttons: setChoose
 * marks it chosen (its views are selected, so a selector icon shows the chosen state).
 */
public class ImgTextLayout extends LinearLayout {
    private final ImageView civ_img;
    private final TextView tv_text;
    /**
     * Kept separately from isSelected, so isChoose reflects only setChoose calls and not a direct
     * setSelected.
     */
    private boolean choose;

    public ImgTextLayout(Context context) {
        this(context, null);
    }

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        civ_img = new ImageView(context);
        tv_text = new TextView(context);
        // A fixed id, so code holding the layout can find the text with findViewById.
        tv_text.setId(R.id.rtv_text);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImgTextLayout);
        civ_img.setImageDrawable(ta.getDrawable(R.styleable.ImgTextLayout_itl_img));
        tv_text.setText(ta.getText(R.styleable.ImgTextLayout_itl_text));
        // Without the attribute, the size is WRAP_CONTENT for both width and height.
        int size = ta.getDimensionPixelSize(R.styleable.ImgTextLayout_itl_imgSize, LayoutParams.WRAP_CONTENT);
        ta.recycle();
        // The icon is added first, so it comes before the text, whichever the orientation.
        addView(civ_img, new LayoutParams(size, size));
        addView(tv_text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImgTextLayout setChoose(boolean choose) {
        this.choose = choose;
        // Selection passes down to the icon and text, so selector drawables and colour lists
        // switch with it.
        setSelected(choose);
        return this;
    }

    public boolean isChoose() {
        return choose;
    }

    public ImgTextLayout setText(CharSequence text) {
        tv_text.setText(text);
        return this;
    }

    /** the text view (id rtv_text). */
    public TextView getRtv_text() {
        return tv_text;
    }

    /** The icon (a drawable resource). */
    public ImgTextLayout setLeftImg(int resId) {
        civ_img.setImageResource(resId);
        return this;
    }

    /** The colour (a colour resource) of the count beside the icon. */
    public ImgTextLayout setPointColor(int colorRes) {
        // Takes a colour resource id, not a colour value.
        tv_text.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public ImageView getCiv_img() {
        return civ_img;
    }
}
