/*
 * Places a bitmap on the canvas as a selectable image view, shrinking its on-canvas size to fit
 * the container and keeping the shrink factors. The source URI, second source URI, remote URL and
 * filter status live as tags on the ImageView, so each getter returns whatever its setter or
 * parseJson last wrote. toJson decodes the source URI to measure the picture and maps the status
 * tag to a two-digit image type on superPath. parseJson reverses this: it loads the bitmap from a
 * URL in the background or takes it from the parsed data, and displayImage applies the filter that
 * matches the type.
 */
package wkb.core2.canvas.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

import wkb.core2.R;
import wkb.core2.WkbConfig;
import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;
import wkb.core2.util.BitmapUtil;
import wkb.core2.util.ImageFilterUtils;
import wkb.core2.util.ImageLoader;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.MatrixUtils;

/**
 * Image element of the canvas; unlike the shapes it keeps no point list, only a view, a size and a
 * matrix.
 */
public class ImageAction extends BaseAction {

    /**
     * Shrink factors last applied by setSize; they keep their old value (initially 1) when the
     * image already fits.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    private Context mContext;

    public ImageAction(Context context) {
        actionType = ActionType.IMAGE;
        mContext = context;
        imageView = new ImageView(mContext);
        imageView.setBackground(null);
        // setBackgroundColor installs a colour drawable after the background was cleared, so
        // getBackground on the next line is not null when setAlpha is called.
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.getBackground().setAlpha(100);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        superPath.setActionType(actionType);
        params.setSelectable(true);
    }

    /**
     * The view's size comes from the bitmap's pixel size, reduced by setSize if it is larger than
     * the container.
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Width is fitted first and the height check uses the already scaled height. Example:
     * container 1018x518 gives limits 1000x500. A 2000x1600 bitmap gets scaleX 0.5 and becomes
     * 1000x800, then scaleY 500/800 = 0.625 and 625x500.
     */
    private void setSize(float width, float height) {
        float maxWidth = config.getCanvasContainerWidth() - 18;
        float maxHeight = config.getCanvasContainerHeight() - 18;
        if (width > maxWidth) {
            scaleX = maxWidth / width;
            height = height * maxWidth / width;
            width = maxWidth;
        }
        if (height > maxHeight) {
            scaleY = maxHeight / height;
            width = width * maxHeight / height;
            height = maxHeight;
        }
        params.setWidth(width);
        params.setHeight(height);
    }

    public void setImageSrc(String uri) {
        imageView.setTag(R.id.tag_image_src, uri);
    }

    public void setImageSrc2(String uri) {
        imageView.setTag(R.id.tag_image_src2, uri);
    }

    public void setImageUrl(String url) {
        imageView.setTag(R.id.tag_image_url, url);
    }

    public String getImageSrc() {
        return (String) imageView.getTag(R.id.tag_image_src);
    }

    public String getImageSrc2() {
        return (String) imageView.getTag(R.id.tag_image_src2);
    }

    public String getImageUrl() {
        Object obj = imageView.getTag(R.id.tag_image_url);
        return (obj != null ? (String) obj : null);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Re-attaches the base class's customAnimation to the view whenever the status changes.
     */
    public void setImageStatus(String status) {
        imageView.setTag(R.id.tag_image_status, status);
        imageView.setAnimation(customAnimation);
    }

    public String getImageStatus() {
        return (String) imageView.getTag(R.id.tag_image_status);
    }

    /**
     * Works out a rotation correction dr from the angle's remainder modulo 90 and applies it only
     * when dr is non-zero. Within 20 of zero, dr is the negated remainder: an angle of 15 gives dr
     * -15 and a rotation of +15. Within 20 of 90, dr is the gap to 90 with the remainder's sign:
     * 80 gives dr 10 and a rotation of -10. A remainder of exactly 0 leaves dr zero, so nothing
     * changes.
     */
    public void revise() {
        Matrix matrix;
        float r = MatrixUtils.getAngleFromMatrix(params().getMatrix());
        float mold = r % 90;
        float dr = 0;
        if (Math.abs(mold) <= 20) {
            dr = -mold;
        }
        if (90 - Math.abs(mold) <= 20) {
            dr = (90 - Math.abs(mold)) * mold / Math.abs(mold);
        }

        if (dr != 0) {
            // The new matrix holds only the correction rotation about the rect centre: the
            // animation, params.setMatrix and updateRect each join it onto what they hold.
            matrix = new Matrix();
            matrix.postRotate(-dr, rectF.centerX(), rectF.centerY());
            customAnimation.setMatrix(matrix);
            imageView.setAnimation(customAnimation);
            params.setMatrix(matrix);
            updateRect(matrix);
            drawBorder();
        }
    }

    /**
     * Images are not drawn by touch, so the stroke and point callbacks do nothing.
     */
    @Override
    public void moveTo(float dx, float dy) {

    }

    @Override
    public void lineTo(float dx, float dy) {

    }

    @Override
    public void lineEnd(float dx, float dy) {

    }

    @Override
    public void pointsTranslate(Matrix matrix) {

    }

    @Override
    public void restitute(Matrix mM) {

    }

    @Override
    public boolean isAvailable() {
        return params.isVisible();
    }

    @Override
    public JSONObject toJson(String srcPath) throws Exception {
        JSONObject jsonObject = null;
        if (!isAvailable()) {
            return jsonObject;
        }
        String imageSrc = getImageSrc();
        String imageStatus = getImageStatus();
        String imageType = superPath.getImageType();
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(imageSrc));
        if (bitmap != null) {
            // An image type already on superPath is kept. Otherwise a missing status counts as
            // unfiltered, and an unknown status leaves the type empty.
            if (TextUtils.isEmpty(imageType)) {
                if (TextUtils.isEmpty(imageStatus)) {
                    imageStatus = "tag_image_0";
                }
                switch (imageStatus) {
                    case "tag_image_0":
                        superPath.setImageType("01");
                        break;
                    case "tag_image_1":
                        superPath.setImageType("02");
                        break;
                    case "tag_image_2":
                        superPath.setImageType("03");
                        break;
                    default:
                        break;
                }
            }
            String imageUrl = getImageUrl();
            // With a remote URL, superPath gets the URL and a null bitmap; without one it gets the
            // decoded bitmap.
            if (imageUrl != null) {
                superPath.setBitmap(null);
                superPath.setImageUrl(imageUrl);
            } else {
                superPath.setBitmap(bitmap);
            }
            // The stored size is the decoded pixel size, not the shrunk view size; parseJson
            // passes it back through setSize.
            superPath.setWidth(bitmap.getWidth());
            superPath.setHeight(bitmap.getHeight());
            superPath.setMatrix(params.getMatrix());

            jsonObject = superPath.toJson(srcPath);
            // Recycled after serialisation, the last use of the decoded bitmap in this method.
            bitmap.recycle();
        }
        return jsonObject;
    }

    @Override
    public void parseJson(JSONObject jsonObject, String saveAssetsDir, String version) throws Exception {
        // superPath starts from the current matrix before parsing, and the parsed matrix is copied
        // back to params afterwards; a failure in that copy is only logged.
        superPath.setMatrix(params.getMatrix());
        superPath.parseJson(jsonObject, saveAssetsDir, version);
        try {
            params.setMatrix(superPath.getMatrix());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSize(superPath.getWidth(), superPath.getHeight());
        final String imageUrl = superPath.getImageUrl();
        if (imageUrl != null) {
            // The bitmap arrives later in onComplete, so until then the source tags stay unset. It
            // is saved at quality 50 under a random name in the workspace image folder, and the
            // tags then point at that file. The URL is set again so a later toJson still writes
            // it. The tags are set even if saving throws.
            ImageLoader imageLoader = new ImageLoader(new ImageLoader.StateListener() {
                @Override
                public void onComplete(Bitmap bitmap) {
                    displayImage(bitmap);
                    String strUri = WkbConfig.DEFAULT_SAVE_WORKSPACE_IMAGES + UUID.randomUUID() + ".gnp";
                    try {
                        ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), strUri, bitmap, 50);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    strUri = "file://" + strUri;
                    setImageSrc(strUri);
                    setImageSrc2(strUri);
                    setImageUrl(imageUrl);
                }
            });
            imageLoader.load(imageUrl);
        } else {
            displayImage(superPath.getBitmap());
            setImageSrc(superPath.getImageUri());
            setImageSrc2(superPath.getImageUri());
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The parsed image starts hidden.
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Type "01", or an empty type, shows the bitmap as is. "02" and "03" pass the same bitmap
     * object to the binary or invert filter before showing it, ignoring any return value. An
     * unknown type shows nothing and leaves the status unchanged.
     */
    private void displayImage(Bitmap bitmap) {
        ImageFilterUtils filterUtils = new ImageFilterUtils(imageView.getContext());
        String imageType = superPath.getImageType();
        if (!TextUtils.isEmpty(imageType)) {
            switch (imageType) {
                case "01":
                    setImageStatus("tag_image_0");
                    setImageBitmap(bitmap);
                    break;
                case "02":
                    setImageStatus("tag_image_1");
                    filterUtils.binary(bitmap);
                    setImageBitmap(bitmap);
                    break;
                case "03":
                    setImageStatus("tag_image_2");
                    filterUtils.invert(bitmap);
                    setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        } else {
            setImageStatus("tag_image_0");
            setImageBitmap(bitmap);
        }
    }

    @Override
    public BaseAction copy() {
        ImageAction action = new ImageAction(mContext);
        String imageSrc = getImageSrc();
        action.setImageSrc(imageSrc);
        action.setImageSrc2(getImageSrc2());
        action.setImageBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());
        action.setImageStatus(getImageStatus());
        action.params().setMatrix(new Matrix(params.getMatrix()));
        action.setScaleX(scaleX);
        action.setScaleY(scaleY);
        action.drawBorder();
        return action;
    }
}
