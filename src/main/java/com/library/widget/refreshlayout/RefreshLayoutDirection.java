/*
 * RefreshLayout turns off pull-down for BOTTOM and tracks pull-up for BOTTOM and BOTH.
 */
package com.library.widget.refreshlayout;

/**
 * 刷新方向：下拉刷新、上拉加载，或两者
 */
public enum RefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
