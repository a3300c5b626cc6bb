/*
 * Applies OpenCV filters to Android bitmaps, writing each result back into the bitmap passed in.
 * The constructor loads OpenCV and sets a static flag shared by all instances. Until that flag is
 * true, every filter returns and leaves the bitmap unchanged.
 */
package wkb.core2.util;

import android.content.Context;
import android.graphics.Bitmap;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * opencv图像检测相关类
 */

public class ImageFilterUtils {
    /**
     * Set true on a SUCCESS status and false on any other, so a later failed load disables the
     * filters for every instance.
     */
    private static boolean opencvHasLoad = false;

    public ImageFilterUtils(Context context) {
        BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(context) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                    {
                        opencvHasLoad = true;
                    } break;
                    default:
                    {
                        super.onManagerConnected(status);
                        opencvHasLoad = false;
                    } break;
                }
            }
        };
        // Only if the bundled library fails to load is the manager load started; the flag stays
        // false until its callback runs.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("3.0.0", context, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }
    public void noiseReduction(Bitmap srcBitmap){
        if (opencvHasLoad) {
            Mat source = new Mat();
            Mat srcc = new Mat();
            Mat nogaussian = new Mat();

            Utils.bitmapToMat(srcBitmap, source);

            // pyrMeanShiftFiltering needs three 8-bit channels, so the four-channel bitmap Mat is
            // converted first; spatial radius 6, colour radius 8.
            Imgproc.cvtColor(source, srcc, Imgproc.COLOR_RGB2BGR);

            //均值迁移
            //MeanShift即均值迁移聚类
            Imgproc.pyrMeanShiftFiltering(srcc, nogaussian, 6, 8);

            Utils.matToBitmap(nogaussian, srcBitmap);
        }
    }

    public void binary(Bitmap srcBitmap){
        if (opencvHasLoad) {
            Mat source = new Mat();
            Mat gray = new Mat();
            Mat dilate = new Mat();

            Utils.bitmapToMat(srcBitmap, source);

            // A pixel becomes 255 when it exceeds its 11x11 neighbourhood mean minus 5, else 0:
            // with mean 120, a pixel of 117 is above 115 and turns white.
            Imgproc.cvtColor(source, gray, Imgproc.COLOR_BGR2GRAY);

            //自适应二值化
            Imgproc.adaptiveThreshold(gray, dilate, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 11, 5);
            Utils.matToBitmap(dilate, srcBitmap);
        }
    }

    public void invert(Bitmap srcBitmap){
        if (opencvHasLoad) {
            Mat source = new Mat();
            Mat gray = new Mat();
            Mat dilate = new Mat();

            Utils.bitmapToMat(srcBitmap, source);
            Imgproc.cvtColor(source, gray, Imgproc.COLOR_BGR2GRAY);

            // Inverted test over 3x3: pixels above the local mean minus 5 become 0 and darker ones
            // 255.
            Imgproc.adaptiveThreshold(gray, dilate, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY_INV, 3, 5);
            Utils.matToBitmap(dilate, srcBitmap);
        }
    }


}
