/*
 * Extends BaseRespose with one more string, redirectCode, which stays null until set.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

public class RedirectBaseRespose extends BaseRespose {
    private String redirectCode;

    public String getRedirectCode() {
        return redirectCode;
    }

    public void setRedirectCode(String redirectCode) {
        this.redirectCode = redirectCode;
    }
}
