/* Replacement for DanmakuRender's DanmakuConfig, written for this app: the settings of the scroll
   layer (number of lines, line height and gaps, time to cross the view). */
package com.bytedance.danmaku.render.engine.control;

public class DanmakuConfig {
    public static class ScrollLayerConfig {
        private int lineCount = 4;
        private float lineHeight = 54f;
        private float lineMargin = 18f;
        private float itemMargin = 36f;
        private long moveTime = 8000L;

        public int getLineCount() {
            return lineCount;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        public float getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
        }

        public float getLineMargin() {
            return lineMargin;
        }

        public void setLineMargin(float lineMargin) {
            this.lineMargin = lineMargin;
        }

        public float getItemMargin() {
            return itemMargin;
        }

        public void setItemMargin(float itemMargin) {
            this.itemMargin = itemMargin;
        }

        public long getMoveTime() {
            return moveTime;
        }

        public void setMoveTime(long moveTime) {
            this.moveTime = moveTime;
        }
    }

    private final ScrollLayerConfig scroll = new ScrollLayerConfig();

    public ScrollLayerConfig getScroll() {
        return scroll;
    }
}
