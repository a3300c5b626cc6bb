package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import net.ixrito.wkzjapp.R;

/**
 * Factory methods that return a preconfigured PictureSelectionModel for the image picker; none of
 * them starts it, so the caller still chooses the request code and calls forResult on the result.
 */
public class PictureConfigUtils {

    //默认Picture配置
    public static PictureSelectionModel configNormalPicSelector(Activity activity){
        // Single image from the gallery with a free-form crop, compressed after cropping at
        // quality 50; images under 100 KB are left uncompressed.
        PictureSelectionModel modle = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(50)// 裁剪压缩质量默认90 int
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    /**
     * Unlike the Activity overload of the same name, this one sets compress(false), so the cropped
     * file is returned as is; keep that in mind before treating the two as interchangeable.
     */
    public static PictureSelectionModel configNormalPicSelector(Fragment fragment){
        PictureSelectionModel modle = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                 .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                 .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                 .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    //固定比例为500*280
    public static PictureSelectionModel configCourseCoverPicSelector(Fragment fragment){
        // The crop box is fixed to a 500:280 ratio and cannot be dragged to another shape, because
        // freeStyleCropEnabled is false; the output is not compressed.
        PictureSelectionModel modle = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                 .withAspectRatio(500,280)
                 .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    //个人头像；固定比例为1：1
    public static PictureSelectionModel configProtraitCoverPicSelector(Activity activity){
        // Square 1:1 crop with a fixed box, compressed at quality 60, which gives a smaller file
        // than the normal picker's 50 would not; images under 100 KB are skipped.
        PictureSelectionModel modle = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1,1)
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(60)// 裁剪压缩质量默认90 int
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    //自由比例配置,裁剪压缩质量为60
    public static PictureSelectionModel configComPressPicSelector(Activity activity){
        // Same as the normal Activity picker except the crop compression quality is 60 instead of
        // 50.
        PictureSelectionModel modle = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(60)// 裁剪压缩质量默认90 int
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    //不裁剪，压缩
    public static PictureSelectionModel configNoCropPicSelector(Activity activity){
        // Cropping is off here, so freeStyleCropEnabled and the crop frame settings have no
        // effect; only compression applies.
        PictureSelectionModel modle = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    //多选不裁剪，压缩
    public static PictureSelectionModel configMutilPicSelector(Fragment fragment,int maxSeleter){
        // Multi-select without cropping; maxSeleter is passed straight to maxSelectNum, so the
        // caller sets the upper limit on how many images can be picked.
        PictureSelectionModel modle = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题风格
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .maxSelectNum(maxSeleter)
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return modle;
    }

    //拍照，建议支持裁剪
    public static PictureSelectionModel configPicSelectorCamera(Activity activity){
        // Opens the camera directly instead of the gallery; theme, grid and compression settings
        // are not applied, so the library defaults are used.
        PictureSelectionModel modle = PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true);// 裁剪框是否可拖拽 true or false
        return modle;
    }

    /**
     * Fragment overload of the camera picker with the same settings as the Activity version.
     */
    public static PictureSelectionModel configPicSelectorCamera(Fragment fragment){
        PictureSelectionModel modle = PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true);// 裁剪框是否可拖拽 true or false
        return modle;
    }

}
