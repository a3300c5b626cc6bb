/*
 * Pairs a name with a type String, both set by the constructor. Only name has a getter.
 */
package net.ixrito.wkzjapp.bean;

public class OrderType {
    private String name;
    private String type;

    public OrderType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

}
