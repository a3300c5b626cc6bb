/*
 * Holds two int values, levelOut and levelIn. There is no no-arg constructor, so both must be
 * supplied at construction; the setters can change them afterwards.
 */
package net.ixrito.wkzjapp.bean.event;

public class AddMyFileEven {
    private int levelOut;
    private int levelIn;

    public AddMyFileEven(int levelOut, int levelIn) {
        this.levelOut = levelOut;
        this.levelIn = levelIn;
    }

    public int getLevelOut() {
        return levelOut;
    }

    public void setLevelOut(int levelOut) {
        this.levelOut = levelOut;
    }

    public int getLevelIn() {
        return levelIn;
    }

    public void setLevelIn(int levelIn) {
        this.levelIn = levelIn;
    }
}
