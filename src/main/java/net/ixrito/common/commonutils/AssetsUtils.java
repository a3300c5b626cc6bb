/*
 * Builds android_asset URLs for files in an assets folder and reads asset text; the URL builders
 * list the folder through getFolderFiles and key each file by its name before the first dot.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsUtils {

    /**
     * 获取 assets目录下文件夹列表
     *
     * @param context
     * @param dirName
     * @return
     */

    public static String[] getFolderFiles(Context context, String dirName) {
        // Returns null, not an empty array, when listing fails.
        String[] fileList = null;
        try {
            fileList = context.getAssets().list(dirName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileList;
    }


    public static String getJsonFromFile(Context context, String assetsUrl) {
        String Json = "";
        // 获取输入流
        try (InputStream inputStream = context.getAssets().open(assetsUrl)) {

            // The buffer is sized from available() and decoded as UTF-8; on an IOException the
            // empty string is returned.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            Json = new String(buffer, "utf8");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return Json;
    }


    public static String getFileUrl(Context context, String folderName, String modeId, String targetFileName) {
        String movePath = "";
        String[] fileList = getFolderFiles(context, folderName);
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                String[] nameArr = (fileList[i].split("\\."));
                // Compares only the text before the first dot, so modeId "fire" matches
                // "fire.json" or "fire.webp"; the first match in listing order wins.
                if (nameArr != null && nameArr[0] != null && nameArr.length > 0 && nameArr[0].equals(modeId)) {           //符合特定制，则动画特效
                    movePath = "file:///android_asset/" + folderName + "/" + fileList[i];
                    break;
                }
            }

            // With no match it falls back to targetFileName without checking that it exists; a
            // null listing returns the empty string instead.
            if (TextUtils.isEmpty(movePath)) {
                movePath = "file:///android_asset/" + folderName + "/" + targetFileName;                   //未符合如何动态特效，传默认特效
            }

        }

        return movePath;
    }

    public static Map<String, String> getFileUrlMap(Context context, String folderName, String targetFileName) {
        Map<String, String> pathMap = new HashMap<>();
        String[] fileList = getFolderFiles(context, folderName);
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                String[] nameArr = (fileList[i].split("\\."));
                // Names that share a base overwrite each other, so with "a.png" and "a.json" only
                // the later listed one stays under key "a".
                if (nameArr != null && nameArr[0] != null && nameArr.length > 0 ) {
                    String movePath = "file:///android_asset/" + folderName + "/" + fileList[i];
                    pathMap.put(nameArr[0], movePath);
                }
            }
        }

        return pathMap;
    }


    /**
     * Joins the given folder and name into an asset URL without listing or checking that the file
     * exists.
     */
    public static String getDefaultFileUrl(Context context, String movePath, String modeId) {
        return "file:///android_asset/" + movePath + "/" + modeId;
    }

}
