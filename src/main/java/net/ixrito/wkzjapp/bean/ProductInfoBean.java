/*
 * Carries month as an int and price, discount, extraMonth and productno as strings; since nothing
 * here assigns them, the getters yield 0 or null unless the fields are filled from outside.
 */
package net.ixrito.wkzjapp.bean;

public class ProductInfoBean {
    private int month;
    private String price;
    private String discount;
    private String extraMonth;
    private String productno;

    public int getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getExtraMonth() {
        return extraMonth;
    }

    public String getProductno() {
        return productno;
    }

}
