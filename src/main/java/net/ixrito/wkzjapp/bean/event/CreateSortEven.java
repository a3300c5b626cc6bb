/*
 * Event that carries one int level, fixed at construction and only read.
 */
package net.ixrito.wkzjapp.bean.event;

public class CreateSortEven {
    private int level;

    public CreateSortEven(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}
