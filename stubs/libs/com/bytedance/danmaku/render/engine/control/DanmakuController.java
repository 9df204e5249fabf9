/* Replacement for DanmakuRender's DanmakuController, written for this app: runs the danmaku of a
   DanmakuView. Added items wait in a queue and enter from the right on the first line with room,
   cross the view in config.scroll.moveTime and leave; start/pause/clear; taps reach the item click
   listener. */
package com.bytedance.danmaku.render.engine.control;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SparseArray;

import com.bytedance.danmaku.render.engine.DanmakuView;
import com.bytedance.danmaku.render.engine.data.DanmakuData;
import com.bytedance.danmaku.render.engine.render.draw.DrawItem;
import com.bytedance.danmaku.render.engine.render.draw.DrawItemFactory;
import com.bytedance.danmaku.render.engine.render.draw.text.TextData;
import com.bytedance.danmaku.render.engine.render.draw.text.TextDrawItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DanmakuController {
    private final DanmakuView view;
    private final DanmakuConfig config = new DanmakuConfig();
    private final SparseArray<DrawItemFactory> factories = new SparseArray<>();
    private final LinkedList<DanmakuData> pending = new LinkedList<>();
    private final List<DrawItem<?>> running = new ArrayList<>();
    private final List<Integer> lines = new ArrayList<>();
    private IItemClickListener itemClickListener;
    private boolean playing;
    private long lastFrame;

    public DanmakuController(DanmakuView view) {
        this.view = view;
        registerDrawItemFactory(new DrawItemFactory(TextData.DRAW_TYPE_TEXT) {
            @Override
            public DrawItem<?> generateDrawItem() {
                return new TextDrawItem();
            }
        });
    }

    public DanmakuConfig getConfig() {
        return config;
    }

    public void registerDrawItemFactory(DrawItemFactory factory) {
        factories.put(factory.getDrawType(), factory);
    }

    public void setItemClickListener(IItemClickListener listener) {
        itemClickListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
        lastFrame = SystemClock.uptimeMillis();
        view.postInvalidateOnAnimation();
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        clear();
    }

    public void clear() {
        pending.clear();
        running.clear();
        lines.clear();
        view.postInvalidateOnAnimation();
    }

    /** Adds one item to show now (at the first line with room). */
    public void addFakeData(DanmakuData data) {
        pending.add(data);
        view.postInvalidateOnAnimation();
    }

    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float width = view.getWidth();
        DanmakuConfig.ScrollLayerConfig scroll = config.getScroll();
        if (playing) {
            float speed = width / Math.max(1, scroll.getMoveTime());
            float dx = speed * (now - lastFrame);
            for (Iterator<DrawItem<?>> it = running.iterator(); it.hasNext(); ) {
                DrawItem<?> item = it.next();
                item.setX(item.getX() - dx);
                if (item.getX() + item.getWidth() < 0) it.remove();
            }
            placePending(width, scroll);
        }
        lastFrame = now;
        for (DrawItem<?> item : running) item.onDraw(canvas, config);
        if (playing && (!running.isEmpty() || !pending.isEmpty())) view.postInvalidateOnAnimation();
    }

    private void placePending(float width, DanmakuConfig.ScrollLayerConfig scroll) {
        while (!pending.isEmpty()) {
            int line = freeLine(width, scroll);
            if (line < 0) return;
            DanmakuData data = pending.poll();
            // Layer type and show time are never read, so every item scrolls, whereas
            // DanmakuRender also has fixed top and bottom layers.
            DrawItemFactory factory = factories.get(data.getDrawType());
            if (factory == null) continue;
            DrawItem<?> item = factory.generateDrawItem();
            item.bindData(data);
            item.onMeasure(config);
            item.setX(width);
            item.setY(line * (scroll.getLineHeight() + scroll.getLineMargin())
                    + (scroll.getLineHeight() - item.getHeight()) / 2);
            running.add(item);
        }
    }

    /** The first line whose last item has fully entered (plus the item gap), or -1. */
    private int freeLine(float width, DanmakuConfig.ScrollLayerConfig scroll) {
        for (int line = 0; line < scroll.getLineCount(); line++) {
            float top = line * (scroll.getLineHeight() + scroll.getLineMargin());
            if (top + scroll.getLineHeight() > view.getHeight() && line > 0) return -1;
            boolean free = true;
            for (DrawItem<?> item : running) {
                float itemTop = item.getY() - (scroll.getLineHeight() - item.getHeight()) / 2;
                if (Math.abs(itemTop - top) < 0.5f && item.getX() + item.getWidth() + scroll.getItemMargin() > width) {
                    free = false;
                    break;
                }
            }
            if (free) return line;
        }
        return -1;
    }

    /** Whether a danmaku is drawn at this point. */
    public boolean hasItemAt(float x, float y) {
        return itemAt(x, y) != null;
    }

    /** Reports a tap on an item; true when one was hit. */
    public boolean onClick(float x, float y) {
        DrawItem<?> item = itemAt(x, y);
        if (item == null) return false;
        RectF rect = new RectF(item.getX(), item.getY(), item.getX() + item.getWidth(), item.getY() + item.getHeight());
        if (itemClickListener != null) itemClickListener.onDanmakuClick(item.getData(), rect, new PointF(x, y));
        return true;
    }

    private DrawItem<?> itemAt(float x, float y) {
        for (int i = running.size() - 1; i >= 0; i--) {
            DrawItem<?> item = running.get(i);
            if (x >= item.getX() && x <= item.getX() + item.getWidth() && y >= item.getY() && y <= item.getY() + item.getHeight()) {
                return item;
            }
        }
        return null;
    }
}
