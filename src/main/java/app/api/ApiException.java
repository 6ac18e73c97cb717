/*
 * Checked exception that keeps its message and an integer error code (zero unless given) in public
 * fields as well as in the superclass.
 */
package app.api;

/**
 * API异常
 */
public class ApiException extends Exception {
    public int errorCode;      // 错误码
    public String message;     // 详细信息

    public ApiException() {
        this("");
    }

    public ApiException(String message) {
        this(message, 0);
    }

    public ApiException(String message, int errorCode) {
        super(message);
        this.message = message;
        this.errorCode = errorCode;
    }
}
