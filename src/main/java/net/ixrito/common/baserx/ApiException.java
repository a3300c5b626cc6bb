/*
 * Wraps a cause with an integer error code; getMessage returns the public message field, not the
 * cause's text.
 */
package net.ixrito.common.baserx;

public class ApiException extends Exception{
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
