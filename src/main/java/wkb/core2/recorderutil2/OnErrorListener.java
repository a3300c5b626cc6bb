package wkb.core2.recorderutil2;

/**
 * Told when recording fails; msg is the error code ("2": the microphone could not be opened).
 */
public interface OnErrorListener {

    void onError(String msg);
}
