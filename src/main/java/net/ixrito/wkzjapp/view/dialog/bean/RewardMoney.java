/*
 * Holds one money amount as text plus two separate flags, choose and focus. The constructor sets
 * only the amount and choose. focus stays false until setFocus is called.
 */
package net.ixrito.wkzjapp.view.dialog.bean;

public class RewardMoney {
    private String money;
    private boolean choose;
    private boolean focus;

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public RewardMoney(String money, boolean choose) {
        this.money = money;
        this.choose = choose;
    }
}
