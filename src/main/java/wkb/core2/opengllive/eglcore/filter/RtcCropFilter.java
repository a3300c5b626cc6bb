package wkb.core2.opengllive.eglcore.filter;

/**
 * CropFilter for frames read back through an ImageReader for a live call: the picture is turned
 * upside down so that the first row read is the top of the screen.
 */
public class RtcCropFilter extends CropFilter {
    private static final float[] FLIPPED_TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public RtcCropFilter(int outputWidth, int outputHeight) {
        super(outputWidth, outputHeight);
    }

    @Override
    protected float[] texCoords() {
        return FLIPPED_TEX_COORDS;
    }
}
