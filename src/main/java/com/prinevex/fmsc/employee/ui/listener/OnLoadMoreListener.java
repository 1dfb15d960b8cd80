package com.prinevex.fmsc.employee.ui.listener;

/**
 * Called by UpcomeAdapter when the list is scrolled to its end and more rows should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
