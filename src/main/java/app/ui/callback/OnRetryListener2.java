package app.ui.callback;

/**
 * Retry callback of the category and favourites lists.
 */
public interface OnRetryListener2 {
    void onRetry4();
}
