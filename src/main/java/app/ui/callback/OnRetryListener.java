/*
 * Callback used to ask that an operation be tried again.
 */
package app.ui.callback;

public interface OnRetryListener {
    void onRetry();
}
