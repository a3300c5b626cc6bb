// Stand-in for MTOP's upload listener (mtopsdk.mtop.upload.FileUploadBaseListener).
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String url);

    void onFinish(UploadFileInfo fileInfo, String url);

    void onError(String code, String message);

    void onError(String code, String message, String detail);
}
