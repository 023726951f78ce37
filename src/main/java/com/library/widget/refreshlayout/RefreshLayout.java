/*
 * Pull-down goes through SwipeRefreshLayout's own listener, which is registered in the constructor
 * and forwarded to mListener. Pull-up is watched in dispatchTouchEvent, and every event is then
 * passed on unchanged, so the list inside still scrolls. setDirection chooses which of the two is
 * live.
 */
package com.library.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、上拉加载更多。
 * Pull-down is SwipeRefreshLayout's own gesture. Pull-up is an upward drag while the list is at its
 * bottom; it shows the same spinner until setRefreshing(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {
    /**
     * With TOP, which holds until setDirection is called, dispatchTouchEvent does no tracking at
     * all.
     */
    private RefreshLayoutDirection mDirection = RefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    /**
     * 60dp in pixels, for example 120 px at density 2.0: the upward drag needed from the
     * touch-down point.
     */
    private final float mPullUpDistance;
    private float mDownY;
    /**
     * Set on ACTION_DOWN and cleared on trigger, UP or CANCEL, so a single gesture fires
     * onPullUpToRefresh at most once.
     */
    private boolean mTracking;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullUpDistance = 60 * context.getResources().getDisplayMetrics().density;
        // The parent's listener reads mListener only when it fires, so the public
        // setOnRefreshListener overload, which takes this class's interface, only needs to store
        // it.
        super.setOnRefreshListener(() -> {
            if (mListener != null) {
                mListener.onPullDownToRefresh();
            }
        });
    }

    public void setDirection(RefreshLayoutDirection direction) {
        mDirection = direction;
        // Pull-down is SwipeRefreshLayout's gesture; it is off when only pull-up is wanted.
        setEnabled(direction != RefreshLayoutDirection.BOTTOM);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDirection != RefreshLayoutDirection.TOP) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mTracking = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // mDownY - y grows as the finger moves up. Down at 900 px and now at 770 px
                    // gives 130, which passes a 120 px threshold. isAtBottom comes last because it
                    // walks the view tree.
                    if (mTracking && !isRefreshing() && mDownY - ev.getY() > mPullUpDistance && isAtBottom()) {
                        mTracking = false;
                        // Calling setRefreshing(true) directly shows the spinner without invoking
                        // SwipeRefreshLayout's own listener, so only onPullUpToRefresh runs.
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onPullUpToRefresh();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the list inside cannot scroll further down.
     */
    private boolean isAtBottom() {
        // The last child is taken as the content; with no child, this reports false and pull-up
        // never triggers.
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (content == null) {
            return false;
        }
        View list = findScrollable(content);
        // If no known list type is inside, the content view itself is asked;
        // canScrollVertically(1) being false means nothing is left below.
        return !(list != null ? list : content).canScrollVertically(1);
    }

    /**
     * Depth-first in child order, returning the first RecyclerView, AbsListView or ScrollView (a
     * view before its children), or null.
     */
    private View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
