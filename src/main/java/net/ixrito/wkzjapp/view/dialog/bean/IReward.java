/*
 * Supplies a reward dialog with tip lines, a highlight value and a balance string.
 */
package net.ixrito.wkzjapp.view.dialog.bean;

import java.util.List;

public interface IReward {

    List<String> getTips();

    /**
     * 高亮文字
     */
    int getHighlight();

    String getBalance();
}
