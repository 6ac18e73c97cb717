/*
 * Unchecked exception carrying only a detail message, so callers need not declare it.
 */
package app.activity;

public class ActivityStackException extends RuntimeException {
    public ActivityStackException(String detailMessage) {
        super(detailMessage);
    }
}
