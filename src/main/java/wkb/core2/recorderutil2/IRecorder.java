package wkb.core2.recorderutil2;

/**
 * Marks the board's recorders (RecoverableRecorder).
 */
public interface IRecorder {
}
