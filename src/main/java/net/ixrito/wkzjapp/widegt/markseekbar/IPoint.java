/*
 * A seek-bar marker: a chosen flag and a progress value scaled by track width.
 */
package net.ixrito.wkzjapp.widegt.markseekbar;

public interface IPoint {
    boolean isIschoose();

    float getProgress();
}
