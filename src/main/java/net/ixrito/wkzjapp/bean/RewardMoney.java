/*
 * Holds one selectable money option with two independent boolean flags, focus and choose; money is
 * kept as a String, and the only constructor sets money and choose while focus starts false.
 */
package net.ixrito.wkzjapp.bean;

public class RewardMoney {
    private boolean focus;
    private String money;
    private boolean choose;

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
