/*
 * Holds one message string, read through its getter.
 */
package net.ixrito.wkzjapp.bean;

public class DeleteTinyClassResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }

}
