package net.ixrito.wkzjapp.manager.upload.okupload.bean;

/**
 * Upload signature for the common image upload: the same fields as UpLoadSignature.
 */
public class CommImgUpLoad extends UpLoadSignature {

}
