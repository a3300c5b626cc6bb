/*
 * Holds one log id string, read through its getter.
 */
package net.ixrito.wkzjapp.bean;

public class ClickAdvertisingBean {
    private String logid;

    public String getLogid() {
        return logid;
    }

}
