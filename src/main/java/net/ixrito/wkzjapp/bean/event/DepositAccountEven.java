/*
 * Mutable event that pairs a DepositTypeInfo with a type string. Both start as null from the
 * implicit constructor and are filled through their setters.
 */
package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.DepositTypeInfo;

public class DepositAccountEven {
    private DepositTypeInfo depositTypeInfo;
    private String type;

    public DepositTypeInfo getDepositTypeInfo() {
        return depositTypeInfo;
    }

    public void setDepositTypeInfo(DepositTypeInfo depositTypeInfo) {
        this.depositTypeInfo = depositTypeInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
