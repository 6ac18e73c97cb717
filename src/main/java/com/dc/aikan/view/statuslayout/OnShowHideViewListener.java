/*
 * Told when a status view is shown or hidden, with its layout id.
 */
package com.dc.aikan.view.statuslayout;

import android.view.View;

public interface OnShowHideViewListener {
    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
