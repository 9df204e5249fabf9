/*
 * Wraps a single content child in a pull-to-refresh and load-more container that moves by
 * scrolling itself, with header and footer views added behind the child and driven through a
 * BehaviorManager. dispatchTouchEvent decides on each move whether the finger drags the layout
 * (scrollTo, scaled down by a resistance divisor) or belongs to the content, and synthesizes DOWN,
 * MOVE and CANCEL events so the child still sees a consistent stream. On release the clamped
 * offset goes to the manager. Nested-scroll callbacks turn a fling that hits the content's edge
 * into an OverScroller animation, which computeScroll replays along with the manager's settle
 * step. The shared offset top is negative while the header side shows and positive for the footer
 * side; rebound 0 enables both sides, 1 only the header and 2 only the footer.
 */
package mandy.com.refreshlib.coreview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import mandy.com.refreshlib.R;
import mandy.com.refreshlib.behavior.AbstractBehavior;
import mandy.com.refreshlib.behavior.BaseRefreshLoadBehavior;
import mandy.com.refreshlib.behavior.BehaviorFactory;
import mandy.com.refreshlib.behavior.BehaviorManager;
import mandy.com.refreshlib.extendcoor.CoordinatorLayoutHelper;
import mandy.com.refreshlib.header.DefaultLoadFooter;
import mandy.com.refreshlib.header.DefaultRefreshHeader;
import mandy.com.refreshlib.header.GeneralSketch;
import mandy.com.refreshlib.interfaces.DataStuffer;
import mandy.com.refreshlib.interfaces.LoadListener;

public class RefreshLayout extends FrameLayout implements NestedScrollingParent2 {
    /**
     * Sentinel meaning no drag direction has been chosen yet; it sits far outside the values UP
     * and DOWN so it can never match them.
     */
    private static final int UNDEFINED = -20000;
    /**
     * Passed to canScrollVertically, -1 asks whether the content can still scroll toward its top,
     * and UP (1) asks whether it can scroll toward its bottom.
     */
    private static final int DOWN = -1;
    private static final int UP = 1;
    /**
     * Set only when the child is a CoordinatorLayout; adaptScrollVertically then asks it instead
     * of the child for scrollability.
     */
    private CoordinatorLayoutHelper helper;
    private BehaviorManager manager;
    /**
     * True only when exactly one child was inflated; with it false every touch goes straight to
     * FrameLayout and no header or footer is added.
     */
    private boolean enable;
    private int rebound;
    private int headerStyle;
    private int footerStyle;
    /**
     * Guards the one-time call that hands the layout height and maximum fling velocity to the
     * manager on the first ACTION_DOWN, after layout has given a real height.
     */
    private boolean calculate;
    /**
     * Stays 0 until the header has been measured; autoRefresh uses 0 to decide whether it must
     * defer.
     */
    private int headerHeight;
    private int headerBehavior;
    private int footerBehavior;
    private int maxFlingVelocity;
    private int touchSlop;
    private float anchorX;
    private float anchorY;
    private float mLastMotionX;
    private float mLastMotionY;
    private float changeX;
    private float changeY;
    /**
     * Finger y from which the current drag offset is measured; it is set when the touch slop is
     * first crossed and reset when a pointer lifts or the drag is clamped.
     */
    private float baseLine;
    /**
     * Resistance divisor: the layout moves 1 pixel for every factor pixels of finger travel.
     * Example: factor 2 and a 100 px pull move it 50 px.
     */
    private int factor;
    private boolean doOnce;
    /**
     * Offset the layout had when the current drag segment began; new offsets are hoverY plus the
     * scaled finger travel.
     */
    private int hoverY;
    /**
     * Last offset actually applied by a drag, so a move that yields the same value does not scroll
     * again.
     */
    private int remindY;
    /**
     * Logical offset last passed to scrollTo, before the manager's adjustment is applied, so it
     * can differ from getScrollY().
     */
    private int top;
    /**
     * Used as both down time and event time for every synthesized MotionEvent.
     */
    private long downTime = 0L;
    private boolean startDragging;
    private int currentDirection = UNDEFINED;
    /**
     * Once true, the content already received a DOWN for the current handoff, so later moves are
     * forwarded without another DOWN.
     */
    private boolean intoContentView;
    private boolean customHeader;
    private boolean customFooter;
    private boolean horizontal;
    /**
     * XML switch, default true, that lets a fling reaching the content edge carry on as an
     * overscroll of this layout.
     */
    private boolean overScroll;
    /**
     * Child indexes recorded when a header or footer view is added; -1 means no view was added for
     * that side.
     */
    private int headerIndex = -1;
    private int footerIndex = -1;
    private OverScroller overScroller;
    /**
     * True until a second pointer goes down; when false, events forwarded to the content are
     * rebuilt from tracked coordinates instead of reusing the real event.
     */
    private boolean singlePoint;
    /**
     * Limits the fling-to-overscroll conversion to once per gesture and lets computeScroll follow
     * the OverScroller only after that conversion has started.
     */
    private boolean triggerOverScroll;
    private View child;
    /**
     * Holds a refresh requested before the header height was known; it runs and is cleared once
     * the header is measured. A second early request replaces the first.
     */
    private AutoRefresh autoRefresh;
    /**
     * Id of the pointer whose movement drives the drag; it switches to another pointer when this
     * one lifts.
     */
    private int pointerId;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Defaults are added here rather than at inflation so that a custom header or footer
        // supplied earlier in code takes precedence.
        if (enable)
            setHeaderAndFooter();

    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        autoRefresh(0);
    }

    /**
     * 延时自动刷新
     *
     * @param delayMills 延时的毫秒数
     */
    public void autoRefresh(long delayMills) {
        // Without a measured header height the refresh cannot pull the header into view, so it is
        // parked in autoRefresh and run by the header measurement callback.
        if (headerHeight != 0)
            new AutoRefresh(delayMills).run();
        else
            autoRefresh = new AutoRefresh(delayMills);
    }

    /**
     * 完成刷新
     */
    public void completeRefresh() {
        complete(true, null);
    }

    public void completeRefresh(LoadListener completeListener) {
        complete(true, completeListener);
    }

    public void completeLoad() {
        complete(false, null);
    }

    public void completeLoad(LoadListener completeListener) {
        complete(false, completeListener);
    }

    /**
     * 添加header
     */
    public void addHeader(GeneralSketch header, int type) {
        // Only types 1 and 2 are accepted for a header. The call is silently ignored when rebound
        // is 2, because the header side is then disabled.
        if (type != 2 && type != 1)
            throw new IllegalArgumentException("invalid type");
        if (rebound == 0 || rebound == 1)
            addView(header, type, true);
    }

    /**
     * 添加footer
     */
    public void addFooter(GeneralSketch footer, int type) {
        // Only types 3 and 4 are accepted for a footer, and the call does nothing when rebound is
        // 1.
        if (type != 4 && type != 3)
            throw new IllegalArgumentException("invalid type");
        if (rebound == 0 || rebound == 2)
            addView(footer, type, false);
    }

    /**
     * 添加一个数据源
     *
     * @param dataStuffer 数据源
     */
    public void addDataStuffer(DataStuffer dataStuffer) {
        manager.j(dataStuffer);
    }

    /**
     * 添加header
     */
    public void addHeader(final AbstractBehavior head) {
        if (rebound == 0 || rebound == 1) {
            BehaviorFactory.b(true, head, manager);
            // Marks the header as supplied so setHeaderAndFooter does not add a default one on
            // attach.
            customHeader = true;
            if (head instanceof BaseRefreshLoadBehavior) {
                final BaseRefreshLoadBehavior behavior = ((BaseRefreshLoadBehavior) head);
                // The height is read on the next animation frame because the view has not been
                // measured yet when it is added; that frame also releases any pending autoRefresh.
                if (behavior.i != null)
                    ViewCompat.postOnAnimation(behavior.i.getRootView(), new Runnable() {
                        @Override
                        public void run() {
                            headerHeight = behavior.i.getHeight();
                            if (autoRefresh != null) {
                                autoRefresh.run();
                                autoRefresh = null;
                            }
                            manager.m(headerHeight, 2);
                        }
                    });

            }
        }
    }

    /**
     * 添加footer
     */
    public void addFooter(AbstractBehavior foot) {
        if (rebound == 0 || rebound == 2) {
            BehaviorFactory.b(false, foot, manager);
            // Stops setHeaderAndFooter from adding a default footer when the view is attached.
            customFooter = true;
            if (foot instanceof BaseRefreshLoadBehavior) {
                final BaseRefreshLoadBehavior behavior = ((BaseRefreshLoadBehavior) foot);
                if (behavior.i != null)
                    ViewCompat.postOnAnimation(behavior.i.getRootView(), new Runnable() {
                        @Override
                        public void run() {
                            // The footer height is likewise read one animation frame later, after
                            // layout, and passed to the manager under style 4.
                            int footerHeight = behavior.i.getHeight();
                            manager.m(footerHeight, 4);
                        }
                    });

            }
        }
    }

    private boolean adaptScrollVertically(int direction) {
        // A CoordinatorLayout child is queried through the helper rather than directly.
        if (helper != null)
            return helper.d((CoordinatorLayout) child, direction);
        return child.canScrollVertically(direction);
    }

    private void complete(boolean isHeader, LoadListener completeListener) {
        manager.g(isHeader, top, completeListener);
        // When the manager's state b equals 2 after completion, only a redraw is requested and no
        // release is synthesized.
        if (manager.b == 2) {
            invalidate();
            return;
        }

        // A release is synthesized only when the layout is still displaced on the side being
        // completed: negative top for the header, positive for the footer. It goes through the
        // Activity, so the context must be an Activity or the cast fails.
        if (isHeader && top < 0 || !isHeader && top > 0) {
            // meta state 10086 marks this synthesized up event so it is not handled as a release
            MotionEvent event = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, 0, 0, 10086);
            ((Activity) getContext()).dispatchTouchEvent(event);
            event.recycle();
            invalidate();
        }
    }

    private int calculateMaxOverScrollY(int direction, float currentVelocity) {
        int maxOverScroll;
        if (direction < 0) {
            // Scales the manager's base value h (negative direction) or i (positive direction) by
            // the velocity above 1000. Example: a velocity of 1500 gives h + 500 * h, that is 501
            // * h, truncated to int.
            maxOverScroll = (int) (manager.h + (currentVelocity - 1e3f) * manager.h);
        } else {
            maxOverScroll = (int) (manager.i + (currentVelocity - 1e3f) * manager.i);
        }
        return maxOverScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enable)
            return super.dispatchTouchEvent(ev);
        MotionEvent dispatchEvent = ev;
        final int action = ev.getActionMasked();
        final int index = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                int p;
                // The offset keeps its sign but its size is capped at the layout height. Example:
                // height 1000 and top -1500 give p = -1000.
                if (top < 0) {
                    p = Math.abs(top);
                    if (p > getHeight())//handle that user hit so fast that top value is larger than screen height
                        p = getHeight();
                    p = -p;
                } else {
                    p = Math.abs(top);
                    if (p > getHeight())
                        p = getHeight();
                }
                if (p != 0 && ev.getMetaState() != 10086) {
                    manager.b(p);
                    invalidate();
                }
                // The event is consumed here when the layout was being dragged, so the content
                // never treats a drag of the container as its own tap or release.
                boolean mStartDragging = startDragging;
                startDragging = false;
                intoContentView = false;
                this.doOnce = false;
                mLastMotionX = mLastMotionY = 0;
                remindY = hoverY = 0;
                currentDirection = UNDEFINED;
                return mStartDragging ? true : super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_DOWN: {
                singlePoint = true;
                pointerId = ev.getPointerId(index);
                mLastMotionX = ev.getX(index);
                mLastMotionY = ev.getY(index);
                triggerOverScroll = false;
                horizontal = false;
                if (!calculate) {
                    calculate = true;
                    manager.f(getHeight(), maxFlingVelocity);
                }
                if (!overScroller.isFinished()) {
                    overScroller.abortAnimation();
                }
                // When the manager reports true for the current offset, the DOWN is refused by
                // returning false, so the rest of this gesture is not delivered to this layout.
                if (manager.c(top))
                    return false;
                // A new touch continues from the current offset, so the next drag is measured from
                // where the layout already sits.
                remindY = hoverY = top;
                startDragging = false;
                intoContentView = false;
                currentDirection = UNDEFINED;
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                if (horizontal)
                    return super.dispatchTouchEvent(ev);
                int pointerIndex = ev.findPointerIndex(pointerId);
                // The tracked pointer is not in this event, so nothing can be measured and the
                // move is dropped.
                if (pointerIndex < 0)
                    return false;
                float x = ev.getX(pointerIndex);
                float y = ev.getY(pointerIndex);
                boolean isVertical = (Math.abs(y - mLastMotionY) > Math.abs(x - mLastMotionX));
                // At rest, a vertical pull toward a disabled side is swallowed while the content
                // is at that edge. With rebound 2 a downward pull at the top is ignored; with
                // rebound 1 an upward pull at the bottom is ignored.
                if (top == 0 && isVertical && (((y - mLastMotionY) > 0 && rebound == 2 && !adaptScrollVertically(DOWN))
                        || ((y - mLastMotionY) < 0 && rebound == 1 && !adaptScrollVertically(UP)))) {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    return true;
                }
                // The content can scroll both ways, so it is mid-list and owns the gesture. All
                // drag state is reset so a later pull starts fresh.
                if (adaptScrollVertically(UP) && adaptScrollVertically(DOWN)) {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startDragging = false;
                    remindY = hoverY = 0;
                    currentDirection = UNDEFINED;
                    if (singlePoint)
                        return super.dispatchTouchEvent(ev);
                    // With several pointers, the move is rebuilt as changeX + x - anchorX, so the
                    // content continues from where the lifted pointer left off instead of jumping
                    // to the new finger.
                    MotionEvent fakeMove = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE,
                            changeX + x - anchorX, changeY + y - anchorY, 0);


                    boolean tmp = super.dispatchTouchEvent(fakeMove);
                    fakeMove.recycle();
                    return tmp;
                }

                // Before the slop is crossed vertically, the move is consumed. A horizontal move
                // past the slop triggers a single search per gesture (doOnce) for a horizontally
                // scrollable view under the finger.
                if (!startDragging && Math.abs(y - mLastMotionY) < touchSlop) {
                    if (Math.abs(x - mLastMotionX) > touchSlop) {
                        if (!doOnce) {
                            doOnce = true;
                            horizontal = nestScrollHorizontally(child, ev.getRawX(), ev.getRawY());
                            if (horizontal) {//down the first point
                                // The current event is resent as a DOWN so the horizontal scroller
                                // starts its own gesture at this point.
                                ev.setAction(MotionEvent.ACTION_DOWN);
                                super.dispatchTouchEvent(ev);
                            }
                        }
                    }
                    return true;
                } else {
                    int currDirection;
                    if (startDragging) {
                        // Once dragging, direction comes from the baseline: UP when the finger is
                        // below it (y larger), DOWN when above.
                        currDirection = y > baseLine ? UP : DOWN;
                    } else {
                        if (y >= mLastMotionY + touchSlop) {
                            // The baseline sits one slop past the start point, so the distance
                            // used to cross the slop adds no offset and the drag starts at zero.
                            baseLine = mLastMotionY + touchSlop;
                            currDirection = UP;
                        } else if (y <= mLastMotionY - touchSlop) {
                            baseLine = mLastMotionY - touchSlop;
                            currDirection = DOWN;
                        } else {
                            currDirection = UNDEFINED;
                        }
                    }

                    // Both branches leave currentDirection equal to currDirection, so the newest
                    // direction always wins.
                    if (currDirection != currentDirection && currentDirection != UNDEFINED) {
                        currentDirection = currDirection;
                    } else if (currentDirection == UNDEFINED) {
                        currentDirection = currDirection;
                    }

                    exit(y, ev);

                    // The content takes over when it can still scroll against the finger's
                    // direction and the finger has come back past the hover offset, per
                    // scrollViewScroll.
                    if (adaptScrollVertically(-currDirection) && scrollViewScroll(y)) {
                        MotionEvent obtain = null;
                        if (!intoContentView) {
                            intoContentView = true;
                            if (singlePoint) {
                                // The content must first see a DOWN. A single pointer reuses the
                                // real event as a DOWN; multiple pointers get a synthesized DOWN
                                // at the current point.
                                dispatchEvent.setAction(MotionEvent.ACTION_DOWN);
                                obtain = dispatchEvent;
                            } else {
                                obtain = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
                            }
                        }
                        // If the layout is still displaced when the content takes over, it snaps
                        // to rest so the two do not both move.
                        if (top != 0) {
                            remindY = 0;
                            scrollTo(0, 0);
                        }
                        if (obtain != null)
                            dispatchEvent = obtain;
                        else if (!singlePoint)
                            dispatchEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, x, y, 0);
                        return super.dispatchTouchEvent(dispatchEvent);
                    } else {
                        //scroll content view's position and header & footer's
                        startDragging = true;
                        // Example: hoverY 0, baseLine 200, y 300 and factor 2 give dy = -50, which
                        // reveals 50 px on the header side before the manager's adjustment.
                        int dy = hoverY + (int) ((baseLine - y) / factor);
                        // A drag into a side disabled by rebound is clamped to zero, and the
                        // baseline moves to the finger so pulling back does not first have to undo
                        // the excess.
                        if ((dy <= 0 && currentDirection == UP && rebound == 2)
                                || (dy >= 0 && currentDirection == DOWN && rebound == 1)) {
                            scrollTo(0, 0);
                            remindY = hoverY = 0;
                            mLastMotionY = baseLine = y;
                            dy = 0;
                        }
                        if (dy != remindY) {
                            // When the new offset has the opposite sign to the last one, the
                            // layout stops at zero for this move instead of jumping from one side
                            // straight to the other.
                            if (remindY * dy < 0)
                                remindY = 0;
                            else
                                remindY = dy;
                            scrollTo(0, remindY);
                        }
                        return true;
                    }
                }
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger takes over tracking. The anchor and change points start at its
                // position only when the layout is at rest, since only then does the content
                // receive rebuilt moves.
                changeX = changeY = anchorX = anchorY = 0;
                singlePoint = false;
                pointerId = ev.getPointerId(index);
                mLastMotionX = ev.getX(index);
                mLastMotionY = ev.getY(index);
                triggerOverScroll = false;
                int p = this.top;
                if (p == 0) {
                    changeX = anchorX = mLastMotionX;
                    changeY = anchorY = mLastMotionY;
                }
                remindY = hoverY = this.top;
                startDragging = false;
                intoContentView = false;
                currentDirection = UNDEFINED;
                MotionEvent fakeDown = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, mLastMotionX, mLastMotionY, 0);
                // The child receives a fresh DOWN directly so its gesture restarts from the new
                // pointer's position.
                child.dispatchTouchEvent(fakeDown);
                fakeDown.recycle();
                return true;

            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                return true;

            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 手指抬起时调整锚点
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int upPointId = ev.getPointerId(pointerIndex);
        if (upPointId == pointerId) {
            // Only indexes 0 and 1 are considered, so the replacement pointer is whichever of the
            // first two did not lift.
            final int newIndex = pointerIndex == 0 ? 1 : 0;
            pointerId = ev.getPointerId(newIndex);
            anchorX = ev.getX(newIndex);
            anchorY = ev.getY(newIndex);
            // At rest, the lifted and remaining positions are kept so rebuilt moves continue from
            // the lifted point. Example: lifted at x 100, remaining at x 300, and a move of the
            // remaining pointer to 320 gives a rebuilt x of 120.
            if (top == 0) {
                changeX = ev.getX(pointerIndex);
                changeY = ev.getY(pointerIndex);
                anchorX = ev.getX(newIndex);
                anchorY = ev.getY(newIndex);
            } else {
                // While displaced, the drag is re-based on the remaining finger and hoverY is set
                // to the current offset, so the layout does not jump.
                baseLine = ev.getY(newIndex);
                anchorY = anchorX = changeX = changeY = 0;

            }
            hoverY = top;
        }
    }

    /**
     * Determines whether the child view has been slid to the position marked
     * by head or footer
     *
     * @param position the position of this point
     */
    private boolean scrollViewScroll(float position) {
        boolean result = false;
        // Compares the scaled finger travel with the hover offset. Example: hoverY 0, baseLine
        // 100, factor 2 and position 80 give -10, which is below 0, so the result is true.
        if (hoverY <= 0 && (int) ((position - baseLine) / factor) < hoverY) {
            result = true;
        } else if (hoverY >= 0 && (int) ((position - baseLine) / factor) > hoverY) {
            result = true;
        }
        return result;
    }

    private boolean isIn(View view, float rawX, float rawY) {
        // Compares screen coordinates, so raw event positions must be passed, not positions local
        // to this view.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) rawX, (int) rawY);
    }

    /**
     * Determine which view should handle the horizontal Slide event.
     */
    private boolean nestScrollHorizontally(View root, float x, float y) {
        // Children are searched depth-first before the view itself, so the deepest matching view
        // under the point decides.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                if (nestScrollHorizontally(group.getChildAt(i), x, y))
                    return true;
            }
        }
        // A view qualifies when it contains the point and can scroll horizontally in the positive
        // direction or can scroll vertically toward its top.
        return isIn(root, x, y) && (root.canScrollHorizontally(UP) || root.canScrollVertically(DOWN));
    }

    /**
     * scroll to exit RefreshLayout
     */
    private void exit(float y, MotionEvent event) {
        // At rest, when the content is at an edge and the finger has moved back past the hover
        // line, the children receive a CANCEL to drop their gesture before the layout starts
        // moving; the next handoff then sends a fresh DOWN.
        if (top == 0 && ((!adaptScrollVertically(DOWN) && ((y - baseLine) / factor) >= hoverY)
                || (!adaptScrollVertically(UP) && ((y - baseLine) / factor) <= hoverY))) {
            intoContentView = false;
            MotionEvent obtains = MotionEvent.obtain(event);
            obtains.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(obtains);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        overScroller = new OverScroller(getContext());
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        rebound = t.getInt(R.styleable.RefreshLayout_rebound, 0);
        // Attribute defaults: rebound 0 (both sides), factor 2, header style 1, footer style 3,
        // header behavior 2 and footer behavior 3.
        factor = t.getInt(R.styleable.RefreshLayout_factor, 2);
        overScroll = t.getBoolean(R.styleable.RefreshLayout_overScroll, true);
        headerStyle = t.getInteger(R.styleable.RefreshLayout_headerstyle, 1);
        footerStyle = t.getInteger(R.styleable.RefreshLayout_footerstyle, 3);
        // A factor below 1 is replaced by 2, so the drag math always divides by a positive value.
        if (factor < 1)
            factor = 2;
        headerBehavior = t.getInteger(R.styleable.RefreshLayout_headerbehavior, 2);
        footerBehavior = t.getInteger(R.styleable.RefreshLayout_footerbehavior, 3);
        t.recycle();
        manager = new BehaviorManager();
    }

    //----------------------------------------------Adapt NestScroll------------------------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any child count other than one disables the whole pull handling.
        enable = getChildCount() == 1;
        if (enable) {
            child = getChildAt(0);
            if (child instanceof CoordinatorLayout) {
                helper = new CoordinatorLayoutHelper();
                helper.e((CoordinatorLayout) child);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Every nested scroll is accepted so that fling callbacks from the content always reach
        // this layout.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Acts only on the fling phase (non-touch), once per gesture, and only when overscroll is
        // enabled and the content has reached an edge on an enabled side.
        if (type == ViewCompat.TYPE_NON_TOUCH && overScroll && !triggerOverScroll) {
            if ((rebound != 2 && !target.canScrollVertically(DOWN))
                    || (rebound != 1 && !target.canScrollVertically(UP))) {
                triggerOverScroll = true;
                // The scroller was started in onNestedPreFling, so its current velocity is the
                // remaining speed of the content's fling at the moment it hit the edge.
                overScroller.computeScrollOffset();
                float currentVelocity = overScroller.getCurrVelocity();
                int maxOverScroll = calculateMaxOverScrollY(dy, currentVelocity);
                overScroller.abortAnimation();
                // Only a fling still faster than 1000 continues as an overscroll. It starts from 0
                // and is limited to the range 0 to maxOverScroll; computeScroll replays it.
                if (currentVelocity > 1e3f) {
                    int velocity = dy < 0 ? (int) -currentVelocity : (int) currentVelocity;
                    overScroller.fling(0, 0, 0, velocity, 0, 0, 0, 0, 0, maxOverScroll);
                    invalidate();
                }
            }
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // The fling is mirrored into the scroller only when the layout is at rest, so
        // onNestedPreScroll can later read its velocity. The fling is still reported to the
        // superclass, so the content flings as usual.
        if (top == 0 && overScroll)
            startFling((int) velocityY);
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Claiming the DOWN keeps this layout in the gesture even when no child consumes it, so
        // later moves still arrive.
        if (e.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        return super.onTouchEvent(e);
    }

    @Override
    public void scrollTo(int x, int y) {
        int offset = 0;
        if (manager != null) {
            // The offset as a fraction of 0.37 of the layout height, clamped to [-1, 1]. Example:
            // height 1000 and y -185 give -0.5.
            float percent = (float) y / (0.37f * getHeight());
            if (percent < -1.0f) {
                percent = -1.0f;
            } else if (percent > 1.0f) {
                percent = 1.0f;
            }
            offset = manager.d(y, percent);
        }
        // The logical offset is stored before the adjustment, so all drag math uses unadjusted
        // values.
        top = y;
        // The manager's offset is applied toward the direction of travel for both signs, so header
        // and footer pulls are treated symmetrically.
        super.scrollTo(x, y < 0 ? y + offset : y - offset);
    }

    @Override
    public void computeScroll() {
        // First replays an overscroll fling, only after onNestedPreScroll started one.
        if (triggerOverScroll && overScroller != null && overScroller.computeScrollOffset()) {
            int currentY = overScroller.getCurrY();
            if (top != currentY)
                scrollTo(0, currentY);
            invalidate();
        }

        // Then, whenever the manager reports true for the current offset, steps toward the offset
        // it returns and keeps redrawing until it reports false.
        if (manager.i(top)) {
            final int tmp = manager.h(top);
            if (top != tmp)
                scrollTo(0, tmp);
            invalidate();
        }
    }

    private void startFling(int speed) {
        // Unbounded limits let the scroller measure the fling without clamping; it only tracks
        // velocity and does not move the layout.
        overScroller.fling(0, 0, 0, speed, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    private void addView(GeneralSketch sketch, int style, boolean top) {
        // Without exactly one content child nothing is added, not even the behavior.
        if (!enable)
            return;
        initSketch(sketch, top);
        BehaviorFactory.a(getContext(), sketch, style, manager);
        if (sketch != null) {
            ViewCompat.postOnAnimation(sketch.getRootView(), new Runnable() {
                @Override
                public void run() {
                    // Runs after the next frame so the header or footer view has a measured
                    // height; only a style 2 header releases a pending autoRefresh.
                    int height = sketch.getHeight();
                    if (style == 2) {
                        headerHeight = height;
                        if (autoRefresh != null) {
                            autoRefresh.run();
                            autoRefresh = null;
                        }
                    }
                    manager.m(height, style);
                }
            });
        }

    }

    private void setHeaderAndFooter() {
        // A default is chosen only when no view was added for that side and no custom behavior was
        // given; styles 1 and 3 pass a null sketch, which adds no view of its own.
        if (headerIndex == -1 && !customHeader) {
            if (headerStyle == 1 && (rebound == 0 || rebound == 1)) {
                addHeader(null, 1);
            } else if (headerStyle == 2 && (rebound == 0 || rebound == 1)) {
                addHeader(new DefaultRefreshHeader(R.layout.default_header, headerBehavior), 2);
            }

        }
        if (footerIndex == -1 && !customFooter) {
            if ((footerStyle == 3) && (rebound == 0 || rebound == 2)) {
                addFooter(null, 3);
            } else if (footerStyle == 4 && (rebound == 0 || rebound == 2)) {
                addFooter(new DefaultLoadFooter(R.layout.default_footer, footerBehavior), 4);
            }
        }
    }

    private void initSketch(GeneralSketch sketch, boolean isHeader) {
        if (sketch != null) {
            sketch.init(this);
            if (isHeader && sketch.getRootView().getParent() == null) {
                // Header and footer views go in at index 0, behind the content child, so they are
                // uncovered only when the layout scrolls.
                addView(sketch.getRootView(), 0);
                headerIndex = footerIndex == -1 ? 0 : 1;
            } else if (!isHeader && sketch.getRootView().getParent() == null) {
                ((FrameLayout.LayoutParams) sketch.getRootView().getLayoutParams()).gravity = Gravity.BOTTOM;
                addView(sketch.getRootView(), 0);
                footerIndex = headerIndex == -1 ? 0 : 1;
            }
        }
    }

    @NBSInstrumented
    private class AutoRefresh implements Runnable {
        private long delayTime;

        private AutoRefresh(long delayTime) {
            // A negative delay is treated as zero, so the refresh runs at once.
            this.delayTime = delayTime < 0 ? 0 : delayTime;
        }

        @Override
        public void run() {
            // Runs only when the layout is at rest and the content is at its top; otherwise the
            // request is dropped.
            if (top != 0 || adaptScrollVertically(DOWN))
                return;
            if (delayTime > 0) {
                // The delay is used once: the runnable re-posts itself and zeroes delayTime, so
                // the second run goes straight to the refresh.
                postDelayed(this, delayTime);
                delayTime = 0;
                return;
            }
            manager.n(2, top);
            // Moves the layout from its current offset to -headerHeight, the position where the
            // header is fully shown.
            manager.a(top, -headerHeight);
            invalidate();
        }
    }


}
