/*
 * Memberless marker type passed as the saved result to OnUpLoadListener's onSaveSuccess and
 * onTransCodingSuccess.
 */
package net.ixrito.wkzjapp.manager.upload;

public interface ISaveSuccessCallback {
}
