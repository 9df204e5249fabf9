/*
 * Builds drawables for an input's underline. createBitmapDrawable gives a coloured band,
 * createSelector switches between a normal and a focused drawable, and setCursorDrawableColor
 * tints the cursor. Passing two bands of different colours to createSelector makes the underline
 * change colour as the input gains focus.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.EditText;

/** Drawing helpers of the DJH input popups: the underline of an input and its focus colours. */
public class NXPopupUtils {
    /** A line of the given width (at least 1 px) in the colour, drawn at the bottom of a 20 px tall picture. */
    public static BitmapDrawable createBitmapDrawable(Resources resources, int width, int color) {
        // A width below 1 is raised to 1, because createBitmap rejects a width of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), 20, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // The coloured band takes the top 4 rows of the bitmap.
        canvas.drawRect(0, 0, bitmap.getWidth(), 4, paint);
        paint.setColor(0);
        // Colour 0 is fully transparent, so the remaining 16 rows stay clear. The bottom gravity
        // then places the bitmap at the bottom of the view's bounds.
        canvas.drawRect(0, 4, bitmap.getWidth(), 20, paint);
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setGravity(android.view.Gravity.BOTTOM);
        return drawable;
    }

    /** The normal drawable, and the focused one while the view has focus. */
    public static StateListDrawable createSelector(Drawable normal, Drawable focused) {
        StateListDrawable selector = new StateListDrawable();
        // The focused state goes first, because a StateListDrawable takes the first entry that
        // matches and the empty set after it matches every state.
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /** The input's text cursor in the colour (where the platform lets it be set). */
    public static void setCursorDrawableColor(EditText editText, int color) {
        // getTextCursorDrawable exists from Android 10 (API 29). On older versions, or when there
        // is no cursor drawable, the colour is left as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            editText.getTextCursorDrawable().setTint(color);
        }
    }
}
