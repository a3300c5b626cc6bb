/*
 * Single-method callback through which upload results arrive as an untyped Object.
 */
package net.ixrito.wkzjapp.manager.upload;

public interface UploadCallback {

    void getResult(Object paths);

}
