/*
 * Gives an int highlight value, a list of tip strings and a balance as a string.
 */
package net.ixrito.wkzjapp.bean.interf;

import java.util.List;

public interface IReward {
    int getHighlight();

    List<String> getTips();

    String getBalance();
}
