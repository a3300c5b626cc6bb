// Stand-in for com.luck.picture.lib.PictureSelector (LuckSiege's PictureSelector, not served by the
// registry): starts a pick from an Activity or Fragment, and turns the picker's answer into LocalMedia.
// Each picked file is copied into the app's cache; images are cropped to the asked aspect ratio (centre
// crop) when cropping is on, and written again as smaller JPEGs when compression is on and the file is
// at least the minimum compress size.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final int MAX_SIDE = 2048;
    private static final int COMPRESS_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 60;

    private static PictureSelectionModel sCurrentModel;
    private static Context sAppContext;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    static void setCurrentModel(PictureSelectionModel model, Context appContext) {
        sCurrentModel = model;
        sAppContext = appContext;
    }

    /** The picked media of a pick's result Intent, cropped and compressed as the pick asked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads back the LocalMedia list serialized under EXTRA_RESULT_SELECTION in
        // the result Intent. This stub builds the list itself from the returned Uris, using the
        // settings of whichever model last called forResult, and it never shows the user a
        // cropping screen.
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = sCurrentModel;
        Context context = sAppContext;
        if (data == null || model == null || context == null) {
            return result;
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        long stamp = System.currentTimeMillis();
        int index = 0;
        for (Uri uri : uris) {
            // The system picker cannot cap how many files are chosen, so picks past maxSelectNum
            // are dropped here; the library's own gallery stops the user at that count instead.
            if (result.size() >= model.maxSelectNum) {
                break;
            }
            File copy = new File(dir, "src_" + stamp + "_" + (index++));
            if (copyUri(context, uri, copy)) {
                result.add(process(model, dir, copy, stamp, index));
            }
        }
        // The capture Intent built in forResult has no EXTRA_OUTPUT, so Android returns only a
        // small thumbnail in this extra, whereas the library saves the full photo to a file.
        if (uris.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // the camera's answer without an output file: its picture comes in the Intent
            File copy = new File(dir, "camera_" + stamp + ".jpg");
            if (writeJpeg((Bitmap) data.getExtras().get("data"), copy, 100)) {
                result.add(process(model, dir, copy, stamp, 0));
            }
        }
        return result;
    }

    private static LocalMedia process(PictureSelectionModel model, File dir, File source, long stamp, int index) {
        boolean image = model.mimeType == PictureMimeType.ofImage() || isImage(source);
        LocalMedia media = new LocalMedia(source.getAbsolutePath(), image ? "image/jpeg" : "", model.mimeType);
        if (!image) {
            return media;
        }
        File current = source;
        if (model.enableCrop) {
            File cut = new File(dir, "cut_" + stamp + "_" + index + ".jpg");
            Bitmap bitmap = decode(source, MAX_SIDE);
            if (bitmap != null) {
                Bitmap cropped = cropToRatio(bitmap, model.aspectRatioX, model.aspectRatioY);
                if (writeJpeg(cropped, cut, model.cropCompressQuality)) {
                    media.setCutPath(cut.getAbsolutePath());
                    media.setWidth(cropped.getWidth());
                    media.setHeight(cropped.getHeight());
                    current = cut;
                }
            }
        }
        if (model.compress && current.length() >= model.minimumCompressSize * 1024L) {
            File compressed = new File(dir, "compress_" + stamp + "_" + index + ".jpg");
            Bitmap bitmap = decode(current, COMPRESS_SIDE);
            if (bitmap != null && writeJpeg(bitmap, compressed, COMPRESS_QUALITY)) {
                media.setCompressPath(compressed.getAbsolutePath());
                media.setCompressed(true);
            }
        }
        return media;
    }

    private static boolean isImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSide || options.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static Bitmap cropToRatio(Bitmap bitmap, int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = width;
        int targetHeight = (int) ((long) width * ratioY / ratioX);
        if (targetHeight > height) {
            targetHeight = height;
            targetWidth = (int) ((long) height * ratioX / ratioY);
        }
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - targetWidth) / 2, (height - targetHeight) / 2, targetWidth, targetHeight);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(1, Math.min(100, quality)), out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static boolean copyUri(Context context, Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with it
            }
        }
    }
}
