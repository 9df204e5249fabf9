/*
 * Shows a bitmap under a centered focus frame, lets the user pan and pinch it, and saves the part
 * inside the frame. Every gesture edits imageMatrix and then calls keepFocusCovered, so the frame
 * never shows anything beyond the picture. initImage rebuilds the frame and the matrix whenever
 * the bitmap, the view size or the frame size changes. A save crops on the calling thread, writes
 * on a new thread and reports on the main thread.
 */
package com.selrovel.xsb.imagepicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 裁剪视图：中间为裁剪框（矩形或圆形），图片可拖动和双指缩放，始终盖满裁剪框；保存时把框内部分写入文件
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private final Matrix imageMatrix = new Matrix();
    private final RectF focusRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path focusPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private Bitmap bitmap;
    private float lastX, lastY;
    /**
     * Set from the start of a save until its result is posted back; while set, it blocks new saves
     * and gestures.
     */
    private boolean saving;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, then pulls the image back over the frame.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFocusCovered();
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        // Only the drawing and the saved shape change, so a redraw is enough.
        this.focusStyle = style == null ? Style.RECTANGLE : style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
        initImage();
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
        initImage();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        super.setImageBitmap(bm);
        initImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initImage();
    }

    /** 裁剪框居中，图片按盖满裁剪框的比例居中显示 */
    private void initImage() {
        if (bitmap == null) {
            return;
        }
        // Before layout the view is 0 × 0, so the bitmap's size stands in.
        float viewW = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float viewH = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // A 250 × 250 frame in a 200-wide view becomes 200 × 250.
        float fw = Math.min(focusWidth, viewW);
        float fh = Math.min(focusHeight, viewH);
        focusRect.set((viewW - fw) / 2, (viewH - fh) / 2, (viewW + fw) / 2, (viewH + fh) / 2);
        // The larger ratio covers the frame on both axes: a 1000 × 500 bitmap and a 250 × 250
        // frame give max(0.25, 0.5) = 0.5, so the image is cropped only at the sides.
        float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((viewW - bitmap.getWidth() * scale) / 2, (viewH - bitmap.getHeight() * scale) / 2);
        setImageMatrix(imageMatrix);
    }

    /** 缩放不小于盖满裁剪框，平移不让裁剪框露出图片外 */
    private void keepFocusCovered() {
        RectF image = imageRect();
        // Above 1, the image is smaller than the frame: an image 200 wide over a 250-wide frame
        // gives 1.25, which enlarges it about the frame's center.
        float minScale = Math.max(focusRect.width() / image.width(), focusRect.height() / image.height());
        if (minScale > 1f) {
            imageMatrix.postScale(minScale, minScale, focusRect.centerX(), focusRect.centerY());
            image = imageRect();
        }
        float dx = 0, dy = 0;
        // Once the image is at least as large as the frame, only one test per axis can hold. For
        // example, image left 60 against frame left 50 gives dx = −10.
        if (image.left > focusRect.left) dx = focusRect.left - image.left;
        if (image.right < focusRect.right) dx = focusRect.right - image.right;
        if (image.top > focusRect.top) dy = focusRect.top - image.top;
        if (image.bottom < focusRect.bottom) dy = focusRect.bottom - image.bottom;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap, or during a save, events go to the default handling.
        if (bitmap == null || saving) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch under way, so pinching does not also
                // drag.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFocusCovered();
                }
                // Updated on every move, so the next pan starts from the current finger position.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        focusPath.reset();
        // EVEN_ODD leaves unfilled the overlap of the full-view rectangle and the frame shape, so
        // only the area outside the frame is darkened.
        focusPath.setFillType(Path.FillType.EVEN_ODD);
        focusPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            float radius = Math.min(focusRect.width(), focusRect.height()) / 2;
            focusPath.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(focusPath, maskPaint);
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, borderPaint);
        } else {
            focusPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(focusPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /** 旋转图片，角度为 0 时原样返回 */
    public Bitmap rotate(Bitmap bitmap, int degree) {
        // Otherwise it returns a new bitmap; a 90 or 270 degree turn swaps its width and height.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 裁剪框内的图片部分 */
    private Bitmap getCropBitmap(int expectWidth, int expectHeight) {
        Matrix inverse = new Matrix();
        // Maps the frame back to bitmap pixels: with scale 0.5 and x translation −100, frame left
        // 50 becomes (50 + 100) / 0.5 = 300.
        imageMatrix.invert(inverse);
        RectF source = new RectF(focusRect);
        inverse.mapRect(source);
        // Clamped at 0 and cut to what remains of the bitmap, with at least 1 pixel each way.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        // Resized only when both expected sizes are positive and differ from the crop; otherwise
        // the output size follows the zoom.
        if (expectWidth > 0 && expectHeight > 0 && (cropped.getWidth() != expectWidth || cropped.getHeight() != expectHeight)) {
            cropped = Bitmap.createScaledBitmap(cropped, expectWidth, expectHeight, true);
        }
        if (focusStyle == Style.CIRCLE) {
            // SRC_IN keeps the crop only where the disc was drawn on a transparent bitmap, which
            // leaves the corners transparent.
            Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawCircle(cropped.getWidth() / 2f, cropped.getHeight() / 2f, Math.min(cropped.getWidth(), cropped.getHeight()) / 2f, paint);
            paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, 0, 0, paint);
            cropped = circle;
        }
        return cropped;
    }

    /**
     * 在子线程把裁剪结果存入 folder，完成后在主线程回调
     *
     * @param shouldCompress 为 true 时以 JPEG 80 质量保存，否则原质量
     */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean shouldCompress) {
        // A call during a save, or without a bitmap, does nothing and gives no callback.
        if (saving || bitmap == null) {
            return;
        }
        saving = true;
        // Cropped on the calling thread, using the frame and the matrix as they are now.
        final Bitmap cropped = getCropBitmap(expectWidth, expectHeight);
        // PNG keeps the circle's transparent corners, which JPEG cannot store.
        final boolean png = focusStyle == Style.CIRCLE;
        final File file = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + (png ? ".png" : ".jpg"));
        new Thread(() -> {
            boolean ok;
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG ignores the quality value; JPEG gets 80 with shouldCompress and 100 without.
                ok = cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, shouldCompress ? 80 : 100, out);
            } catch (Exception e) {
                ok = false;
            }
            final boolean saved = ok;
            // saving is cleared before the listener runs, so the listener can start another save.
            mainHandler.post(() -> {
                saving = false;
                if (listener != null) {
                    if (saved) {
                        listener.onBitmapSaveComplete(file);
                    } else {
                        listener.onBitmapSaveFailed(file);
                    }
                }
            });
        }).start();
    }

    /**
     * Called on the main thread with the target file, which after a failure may be missing or
     * incomplete.
     */
    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveComplete(File file);

        void onBitmapSaveFailed(File file);
    }
}
