/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.assist.helper;

import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.listener.IFxTouchListener;
import com.petterp.floatingx.listener.IFxViewLifecycle;

import java.util.ArrayList;
import java.util.List;

/** What a floating view is made of and where it sits; filled in by a builder. */
public abstract class FxBasisHelper {
    public int layoutId;
    public FxGravity gravity = FxGravity.LEFT_OR_BOTTOM;
    public float leftBorderMargin;
    public float rightBorderMargin;
    public float bottomBorderMargin;
    public float edgeOffset;
    /**
     * FxScopeControl never reads displayMode, enableAnimation or enableEdgeAdsorption, so the view
     * stays where its gravity and margins put it, with no dragging, animation or edge snapping,
     * unlike FloatingX, where these settings turn those on.
     */
    public FxDisplayMode displayMode = FxDisplayMode.Normal;
    public boolean enableAnimation;
    public boolean enableEdgeAdsorption = true;
    public String tag = "FX_DEFAULT_TAG";
    public IFxTouchListener touchListener;
    public final List<IFxViewLifecycle> viewLifecycles = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, H>, H extends FxBasisHelper> {
        protected final H helper;

        protected Builder(H helper) {
            this.helper = helper;
        }

        public B setLayout(int layoutId) {
            helper.layoutId = layoutId;
            return (B) this;
        }

        public B setGravity(FxGravity gravity) {
            helper.gravity = gravity;
            return (B) this;
        }

        public B setLeftBorderMargin(float margin) {
            helper.leftBorderMargin = margin;
            return (B) this;
        }

        public B setRightBorderMargin(float margin) {
            helper.rightBorderMargin = margin;
            return (B) this;
        }

        public B setBottomBorderMargin(float margin) {
            helper.bottomBorderMargin = margin;
            return (B) this;
        }

        /** A pixel margin given as a whole number. */
        public B setBottomBorderMargin(int margin) {
            return setBottomBorderMargin((float) margin);
        }

        public B setEdgeOffset(float offset) {
            helper.edgeOffset = offset;
            return (B) this;
        }

        public B setDisplayMode(FxDisplayMode mode) {
            helper.displayMode = mode;
            return (B) this;
        }

        public B setEnableAnimation(boolean enable) {
            helper.enableAnimation = enable;
            return (B) this;
        }

        public B setEnableEdgeAdsorption(boolean enable) {
            helper.enableEdgeAdsorption = enable;
            return (B) this;
        }

        public B setTag(String tag) {
            helper.tag = tag;
            return (B) this;
        }

        public B setTouchListener(IFxTouchListener listener) {
            helper.touchListener = listener;
            return (B) this;
        }

        public B addViewLifecycle(IFxViewLifecycle lifecycle) {
            helper.viewLifecycles.add(lifecycle);
            return (B) this;
        }

        public H build() {
            return helper;
        }
    }
}
