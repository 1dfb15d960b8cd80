package com.prinevex.fmsc.employee.ui.listener;

/**
 * Called by CompleteAdapter when the completed-rides list is scrolled to its end.
 */
public interface OnCompleteLoadMoreListener {
    void onCompleteLoadMore();
}
