package wkb.core2.recorderutil2;

/**
 * The part of the screen to capture (x, y, width, height as fractions of the screen, with the
 * screen's size and density from net.ixrono.utils.common.CropParams) and the size of the cut
 * picture in pixels.
 */
public class CropParams extends net.ixrono.utils.common.CropParams {
    public int cutWidth;
    public int cutHeight;
}
