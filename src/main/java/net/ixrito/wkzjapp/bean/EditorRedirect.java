/*
 * Carries a single int redirectCode, which reads 0 until set.
 */
package net.ixrito.wkzjapp.bean;

public class EditorRedirect {
    /**
     * redirectCode : int
     */

    private int redirectCode;

    public int getRedirectCode() {
        return redirectCode;
    }

    public void setRedirectCode(int redirectCode) {
        this.redirectCode = redirectCode;
    }
}
