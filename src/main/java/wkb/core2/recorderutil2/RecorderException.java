package wkb.core2.recorderutil2;

/**
 * A recorder step that could not be done; the message names the fault.
 */
public class RecorderException extends Exception {

    public RecorderException(String message) {
        super(message);
    }
}
