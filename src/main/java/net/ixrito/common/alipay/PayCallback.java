/*
 * Receives the raw payment result string from the payment worker thread.
 */
package net.ixrito.common.alipay;

public interface PayCallback {
    void payResult(String result);
}
