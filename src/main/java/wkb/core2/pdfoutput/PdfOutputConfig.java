/*
 * Holds the public, mutable settings for one PDF export; each instance computes its defaults,
 * including timestamps and canvas container sizes, when it is created.
 */
package wkb.core2.pdfoutput;

import android.graphics.Bitmap;

import java.io.File;

import wkb.core2.WkbConfig;
import wkb.core2.export.Wkb;

public class PdfOutputConfig {
    public static final String PNG_SUFFIX = ".gnp";

    public static final int DEFAULT_QUALITY = 100;
    /**
     * Multipliers on the canvas container size that set the default crop limits, so a page can be
     * at most twice the container width and six times its height.
     */
    public static final int W_MAX = 2;
    public static final int H_MAX = 6;

    /***PDF的宽度，默认A4***/
    public int pdfWidth = (int) PdfOutputUtils.getA4InchWidthPx();
    /***PDF的高度，默认-1***/
    public int pdfHeight = -1;
    /***每页从矩形截取的最大宽度***/
    public int maxCanvasCropWidth = Wkb.getCanvasContainerWidth() * W_MAX;
    /***每页从矩形截取的最大高度***/
    public int maxCanvasCropHeight = Wkb.getCanvasContainerHeight() * H_MAX;
    /***PDF的本地保存路径***/
    public String savePath = WkbConfig.DEFAULT_SAVE_WORKSPACE + "outputpdf";
    /***封面图片的本地路径***/
    public String coverPath = WkbConfig.DEFAULT_SAVE_WORKSPACE + "outputpdf" + File.separator + "cover" + File.separator + System.currentTimeMillis() + PNG_SUFFIX;
    /***PDF的名字，默认值***/
    public String pdfName = "" + System.currentTimeMillis();
    /***PDF留白***/
    public Margin margin = new Margin(0, 0, 0, 0);
    /***PDF生成方式，默认MIN_WIDTH方式***/
    public PdfOutputMode outputMode = PdfOutputMode.MIN_WIDTH;

    /***PDF中页和页码显示设置***/
    public int[] userSetOutputPageArray;

    /**
     * RGB_565 stores no alpha channel and uses two bytes per pixel.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    public int imageQuality = DEFAULT_QUALITY;

    /**
     * Blank space around the page content, one value per side, all zero by default.
     */
    public static class Margin {
        public float left, top, right, bottom;

        public Margin(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

}
