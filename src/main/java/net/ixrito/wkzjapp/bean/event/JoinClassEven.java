/*
 * Event that carries one type string, fixed at construction and only read.
 */
package net.ixrito.wkzjapp.bean.event;

public class JoinClassEven {
    private String type;

    public JoinClassEven(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
