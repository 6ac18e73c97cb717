/*
 * Callback for a tap on the retry view inside a status layout.
 */
package com.dc.aikan.view.statuslayout;

public interface OnRetryListener {
    void onRetry();
}
