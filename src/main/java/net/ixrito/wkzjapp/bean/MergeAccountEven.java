/*
 * Carries an int type code and a phone String. Both are set once by the constructor and never
 * changed afterwards by the class.
 */
package net.ixrito.wkzjapp.bean;

public class MergeAccountEven {
    private int type;
    private String phone;

    public MergeAccountEven(int type, String phone) {
        this.type = type;
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

}
