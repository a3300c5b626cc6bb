package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Response envelope of the account records: BaseRespose plus the account balance.
 */
public class AccountResponse<T> extends BaseRespose<T> {
    private String balance;

    public String getBalance() {
        return balance;
    }

}
