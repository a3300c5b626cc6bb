/*
 * Hands out one uploader per FileType, creating it on first request and caching it in a static map
 * so that later requests for that type get the same object. The switch maps four types; any other
 * type returns null and nothing is cached. destroy() drops the map, and the next create() builds a
 * new one.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.factory;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesImgUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesVideoUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.GroupLogoUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonLocalVideoUpload;

public class OkUploadFactory {
    private static Map<FileType, IOkUpload> okUploadMap = new HashMap<>();

    public static IOkUpload create(FileType fileType) {
        // Rebuilds the map after destroy() has set it to null.
        if (okUploadMap == null) {
            okUploadMap = new HashMap<>();
        }
        IOkUpload iOkUpload = okUploadMap.get(fileType);
        if (iOkUpload == null) {
            // A null fileType throws NullPointerException here, because switching on a null enum
            // does.
            switch (fileType) {
                case ANS_TO_QUES_IMG:
                    iOkUpload = new AnsToQuesImgUpload();
                    break;
                case ANS_TO_QUES_VIDEO:
                    iOkUpload = new AnsToQuesVideoUpload();
                    break;
                case GROUP_LOGO:
                    iOkUpload = new GroupLogoUpload();
                    break;
                case MICRO_LESSON_DETAIL_VIDEO:
                    iOkUpload = new MicroLessonLocalVideoUpload();
                    break;
            }
            if (iOkUpload != null) {
                okUploadMap.put(fileType, iOkUpload);
            }
        }
        return iOkUpload;
    }

    public static void destroy() {
        if (okUploadMap != null) {
            okUploadMap.clear();
            okUploadMap = null;
        }
    }
}
