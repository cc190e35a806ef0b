/*
 * A vertical LinearLayout that adds pull-to-refresh to the content below a header.
 * setRefreshCallback must be called first, because it creates the header and puts it at index 0
 * with height 0. onInterceptTouchEvent takes over a downward drag once the content is at its top.
 * onTouchEvent then grows the header and switches between PULLING and ARRIVED. Releasing in
 * ARRIVED opens the header to refreshingHeight and enters REFRESHING, and all touches pass through
 * until finishRefreshing collapses it back to NORMAL.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：第一个子控件是 RefreshCallback 创建的头部，其后是内容。内容在顶部时下拉拉出头部，
 * 拉过 refreshArrivedStateHeight 松手进入刷新状态 STATE_REFRESHING，finishRefreshing 收起头部。
 */
public class RefreshableView extends LinearLayout {

    /** 头部收起 */
    public static final int STATE_NORMAL = 33;

    /** 下拉中，未到刷新高度 */
    public static final int STATE_PULLING = 34;

    /** 下拉已到刷新高度，松手即刷新 */
    public static final int STATE_ARRIVED = 35;

    /** 刷新中 */
    public static final int STATE_REFRESHING = 36;

    private RefreshCallback refreshCallback;

    private View headerView;

    /**
     * The header's own height when measured without limits. It is the default for both the
     * refreshing height and the arrived threshold.
     */
    private int originRefreshHeight;

    /**
     * The header height when idle. The header is first added at 0, so a later setter only changes
     * later collapses and the drag baseline.
     */
    private int refreshNormalHeight;

    private int refreshingHeight;

    private int refreshArrivedStateHeight;

    private int refreshState = STATE_NORMAL;

    private final int touchSlop;

    private float downY;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置回调并加入它创建的头部；头部的原始高度是它自身测量的高度
     */
    public void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
        headerView = callback.createHeaderView();
        // Passing the mode constant gives a spec of size zero in unspecified mode, so the header
        // reports its natural height.
        headerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        originRefreshHeight = headerView.getMeasuredHeight();
        refreshNormalHeight = 0;
        refreshingHeight = originRefreshHeight;
        refreshArrivedStateHeight = originRefreshHeight;
        // Index 0 keeps the header above the content, and canContentScrollUp relies on the content
        // being the last child.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshNormalHeight));
    }

    public int getOriginRefreshHeight() {
        return originRefreshHeight;
    }

    public void setRefreshNormalHeight(int height) {
        refreshNormalHeight = height;
    }

    public void setRefreshingHeight(int height) {
        refreshingHeight = height;
    }

    public void setRefreshArrivedStateHeight(int height) {
        refreshArrivedStateHeight = height;
    }

    /** 展开头部到刷新中的高度 */
    public void expandRefreshHeader() {
        setHeaderHeight(refreshingHeight);
    }

    /** 切换状态并通知回调 */
    public void setRefreshState(int state) {
        // The callback is told on every call, even when the state is unchanged. onTouchEvent
        // filters repeats itself before calling this.
        refreshState = state;
        if (refreshCallback != null) {
            refreshCallback.onRefreshStateChanged(headerView, state);
        }
    }

    /** 结束刷新，收起头部 */
    public void finishRefreshing() {
        setHeaderHeight(refreshNormalHeight);
        setRefreshState(STATE_NORMAL);
    }

    private void setHeaderHeight(int height) {
        if (headerView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Setting the layout params again starts a relayout, which moves the content down or up
        // with the header.
        params.height = height;
        headerView.setLayoutParams(params);
    }

    /** 内容是否还能向上滚动（不在顶部） */
    private boolean canContentScrollUp() {
        // Returns false when the header is the only child, so a drag may pull the header open.
        return getChildCount() > 1 && getChildAt(getChildCount() - 1).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while refreshing leaves all gestures with the children.
        if (headerView == null || refreshState == STATE_REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start point is recorded here because, once the move is intercepted, onTouchEvent
            // never sees this DOWN event.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only a downward move longer than the touch slop, with the content already at its
            // top, is taken. Upward moves and short moves stay with the content.
            return ev.getY() - downY > touchSlop && !canContentScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshState == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 头部高度随手指移动一半的距离增长
                int height = Math.max(refreshNormalHeight, refreshNormalHeight + (int) (ev.getY() - downY) / 2);
                setHeaderHeight(height);
                // When the callback returns true, no state is set here, and the callback must
                // change states itself.
                if (!refreshCallback.onRefreshProgress(height)) {
                    int state = height >= refreshArrivedStateHeight ? STATE_ARRIVED : STATE_PULLING;
                    if (state != refreshState) {
                        setRefreshState(state);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like a release, so an interrupted drag still either refreshes
                // or collapses.
                if (refreshState == STATE_ARRIVED) {
                    expandRefreshHeader();
                    setRefreshState(STATE_REFRESHING);
                } else {
                    // Below the threshold the header collapses and the state goes back to NORMAL.
                    finishRefreshing();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

}
