/*
 * Pairs a store name with its used space and an int type. The three constructors set only the
 * name, or the name and space; none sets type, which stays 0 until setType, and useSpace stays
 * null with the one-argument form.
 */
package net.ixrito.wkzjapp.bean;

public class StoreSpaceBean {
    private String storeName;
    private String useSpace;
    private int type;

    public StoreSpaceBean() {
    }

    public StoreSpaceBean(String storeName) {
        this.storeName = storeName;
    }

    public StoreSpaceBean(String storeName, String useSpace) {
        this.storeName = storeName;
        this.useSpace = useSpace;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUseSpace() {
        return useSpace;
    }

    public void setUseSpace(String useSpace) {
        this.useSpace = useSpace;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
