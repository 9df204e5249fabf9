/*
 * Draws a tappable map from city outlines read once from assets in the constructor. onSizeChanged
 * scales each outline's points to pixels, building the Path that onDraw paints, the Region used
 * for hit tests and the label position; until the first size change paths and regions are empty,
 * so nothing draws and no tap matches. A released tap checks the first city whose region holds it,
 * redraws and reports its cid; clearChecked undoes the check without calling the listener.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The map of the province on the enquiry cards: each city's boundary (assets/wenji_boundary.json,
 * points in 0..1 of the map's width and height) drawn and named; a tap checks the city under it
 * and tells the listener its cid.
 */
public class BoundaryView extends View {
    /** A city was tapped: its cid. */
    public interface OnCheckedListener {
        void onChecked(Integer cid);
    }

    /**
     * points holds x,y pairs side by side: points[2p] and points[2p+1] are vertex p.
     */
    private static final class City {
        int cid;
        String name;
        float[] points;
        final Path path = new Path();
        final Region region = new Region();
        float cx, cy;
    }

    private final List<City> cities = new ArrayList<>();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private City checked;
    private OnCheckedListener listener;

    public BoundaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        try (InputStream in = context.getAssets().open("wenji_boundary.json")) {
            // Expects {"cities":[{"cid":…,"name":…,"points":[[x,y],…]}]}; a missing asset or key
            // throws, rethrown as IllegalStateException so the view fails at construction.
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("cities");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                City c = new City();
                c.cid = o.getInt("cid");
                c.name = o.getString("name");
                JSONArray pts = o.getJSONArray("points");
                c.points = new float[pts.length() * 2];
                for (int p = 0; p < pts.length(); p++) {
                    c.points[2 * p] = (float) pts.getJSONArray(p).getDouble(0);
                    c.points[2 * p + 1] = (float) pts.getJSONArray(p).getDouble(1);
                }
                cities.add(c);
            }
        } catch (Exception e) {
            throw new IllegalStateException("wenji_boundary.json", e);
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    /** Back to the whole province: no city checked. */
    public void clearChecked() {
        checked = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Regions are clipped to the view, so parts of an outline outside it can never be hit.
        Region clip = new Region(0, 0, w, h);
        for (City c : cities) {
            c.path.reset();
            float sx = 0, sy = 0;
            int n = c.points.length / 2;
            for (int p = 0; p < n; p++) {
                // e.g. on a 500x400 view, vertices (0.1,0.2), (0.3,0.2), (0.2,0.4) become (50,80),
                // (150,80), (100,160).
                float x = c.points[2 * p] * w, y = c.points[2 * p + 1] * h;
                if (p == 0) c.path.moveTo(x, y); else c.path.lineTo(x, y);
                sx += x;
                sy += y;
            }
            c.path.close();
            c.region.setPath(c.path, clip);
            // The label sits at the mean of the vertices, (100,106.7) in that example, not at the
            // area's centroid.
            c.cx = sx / n;
            c.cy = sy / n;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (City c : cities) {
            // Fill, then white outline, then name, in list order, so a later city draws over an
            // earlier one where they overlap.
            fill.setColor(c == checked ? 0xFFC5343D : 0xFF6F9BD1);
            canvas.drawPath(c.path, fill);
            canvas.drawPath(c.path, line);
            canvas.drawText(c.name, c.cx, c.cy, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The first match in list order wins where regions overlap; an UP outside every city
            // falls through with the check unchanged.
            for (City c : cities) {
                if (c.region.contains((int) event.getX(), (int) event.getY())) {
                    checked = c;
                    invalidate();
                    if (listener != null) listener.onChecked(c.cid);
                    // performClick runs the click listener and accessibility events after the
                    // check has been reported.
                    performClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
