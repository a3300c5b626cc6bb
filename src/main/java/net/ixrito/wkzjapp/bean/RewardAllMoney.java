/*
 * Implements IReward by returning its highlight int, tips list and balance string directly. None
 * of them is computed, and tips is the stored list, not a copy.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.interf.IReward;

public class RewardAllMoney implements IReward {
    private int highlight;
    private List<String> tips;
    private String balance;

    @Override
    public int getHighlight() {
        return highlight;
    }

    @Override
    public List<String> getTips() {
        return tips;
    }

    @Override
    public String getBalance() {
        return balance;
    }

}
