/*
 * Plain holder for one tradeno string, null until setTradeno is called.
 */
package net.ixrito.wkzjapp.bean;

public class TradenoBean {
    private String tradeno;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
}
