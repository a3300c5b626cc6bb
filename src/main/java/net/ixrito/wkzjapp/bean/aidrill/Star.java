/*
 * Holds skiped as a string and progress as a float, both read-only.
 */
package net.ixrito.wkzjapp.bean.aidrill;

public class Star {
    private String skiped;
    private float progress;

    public String getSkiped() {
        return skiped;
    }

    public float getProgress() {
        return progress;
    }

}
