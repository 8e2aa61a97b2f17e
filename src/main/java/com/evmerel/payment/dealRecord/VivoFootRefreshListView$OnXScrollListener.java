package com.evmerel.payment.dealRecord;

import android.view.View;
import android.widget.AbsListView;

/**
 * A listener set through setOnScrollListener that also implements this gets onXScrolling on every
 * header or footer drag and animation frame.
 */
public interface VivoFootRefreshListView$OnXScrollListener extends AbsListView.OnScrollListener {
    public void onXScrolling(View view);
}
