/*
 * Canvas action for a placed image, drawn through an ImageView that stretches the bitmap to fill
 * its bounds. The first and second source paths and the operation status are stored as tags on
 * that view, not as fields, and the getters read them back from there. setBitmap also sets the
 * action's width and height from the bitmap's pixel size. copy builds a new action by reloading
 * the bitmap from the first source path. It carries over the second path, rotation, alpha, layer,
 * lock and visibility, and resets the status.
 */
package wkb.core.canvas.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

import wkb.core.CoreHolder;
import wkb.core.R;
import wkb.core.canvas.action.record.ActionRecord;
import wkb.core.export.ActionType;
import wkb.core.export.Constants;
import wkb.core.utils.BitmapLoader;

public class ImageAction extends CanvasAction {

    private Context context;

    public ImageAction(Context context) {
        // 图片类型
        this.actionType = ActionType.IMAGE;
        this.context = context;

        // imageView, record, ready, bounds, width and height are fields inherited from
        // CanvasAction and are filled in here.
        imageView = new ImageView(this.context);
        // 先设置背景色，保证下面getBackground()不为空
        imageView.setBackground(null);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // Alpha 100 out of 255 is applied to the transparent colour drawable set just above.
        imageView.getBackground().setAlpha(100);

        record = new ActionRecord();
        record.setType(this.actionType);

        applyScaleType();
        // The constructor marks the action as ready, and bounds start as an empty RectF.
        ready = true;

        bounds = new RectF();
    }

    private void applyScaleType() {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 设置Bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // The bitmap must be non-null; the size is in bitmap pixels, not view or screen units.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public void setImageSrc(String imageSrc) {
        imageView.setTag(R.id.tag_image_src, imageSrc);
    }

    public void setImageSrc2(String imageSrc2) {
        imageView.setTag(R.id.tag_image_src2, imageSrc2);
    }

    public void setImageStatus(String imageStatus) {
        imageView.setTag(R.id.tag_image_status, imageStatus);
    }

    @Override
    public void onDragStart(float x, float y) {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onDragEnd(float x, float y) {

    }

    @Override
    public void onDeselect() {

    }

    @Override
    public CanvasAction copy() {
        ImageAction action = new ImageAction(context);

        String imageSrc = this.getImageSrc();
        action.setImageSrc(imageSrc);
        action.setImageSrc2(this.getImageSrc2());
        // The first source path must already be set: it is parsed as a Uri and loaded with the
        // core holder's context, not the action's own context.
        Bitmap bitmap = BitmapLoader.loadBitmap(CoreHolder.INSTANCE.getContext(), Uri.parse(imageSrc));
        action.setBitmap(bitmap);
        // The copy always starts in status TAG_IMAGE_0, whatever this action's status is.
        action.setImageStatus(Constants.TAG_IMAGE_0);

        // Bounds are not carried over; the copy keeps the empty RectF from its constructor, and
        // its size comes from the reloaded bitmap.
        action.setRotation(this.getRotation());
        action.setAlpha(this.getAlpha());

        action.setLayer(this.getLayer());
        action.setLocked(this.getLocked());
        action.setVisible(this.getVisible());

        return action;
    }

    /**
     * 获取图片位置
     */
    public String getImageSrc() {
        // Returns null when no tag was set.
        return (String)imageView.getTag(R.id.tag_image_src);
    }

    /**
     * 获取图片2位置
     */
    public String getImageSrc2() {
        return (String)imageView.getTag(R.id.tag_image_src2);
    }

    /**
     * 获取图片操作状态
     */
    public String getImageStatus() {
        return (String)imageView.getTag(R.id.tag_image_status);
    }
}
