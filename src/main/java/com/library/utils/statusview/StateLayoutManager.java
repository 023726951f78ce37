/*
 * Replaces a container's content with a centred message: each call hides every child, adds one
 * full-size TextView the first time, then reuses it with the new text.
 */
package com.library.utils.statusview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 页面状态：在内容容器里用一条提示替换内容（数据错误、网络错误）
 */
public class StateLayoutManager {
    private final ViewGroup mContainer;
    /**
     * Created lazily and kept as a child of the container, so later calls hide it in the loop like
     * the rest before showing it again; nothing here makes the hidden content visible again.
     */
    private TextView mStateView;

    public StateLayoutManager(ViewGroup container) {
        mContainer = container;
    }

    public void showError() {
        showState("数据错误");
    }

    public void showNetWorkError() {
        showState("网络错误，请检查网络");
    }

    private void showState(String text) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setVisibility(View.GONE);
        }
        if (mStateView == null) {
            mStateView = new TextView(mContainer.getContext());
            mStateView.setGravity(Gravity.CENTER);
            mContainer.addView(mStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mStateView.setText(text);
        mStateView.setVisibility(View.VISIBLE);
    }
}
