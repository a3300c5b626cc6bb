/*
 * Holds a tradeno and two QR code Strings, aliqrcode and wxqrcode, all read-only.
 */
package net.ixrito.wkzjapp.bean;

public class PayQrCode {
    private String tradeno;
    private String aliqrcode;
    private String wxqrcode;

    public String getTradeno() {
        return tradeno;
    }

    public String getAliqrcode() {
        return aliqrcode;
    }

    public String getWxqrcode() {
        return wxqrcode;
    }

}
