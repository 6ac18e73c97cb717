/*
 * Callback used to signal that some piece of work has completed.
 */
package app.ui.callback;

public interface OnCompleteListener {
    void onComplete();
}
