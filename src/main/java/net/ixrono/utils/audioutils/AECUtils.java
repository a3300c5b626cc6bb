package net.ixrono.utils.audioutils;

/**
 * The recorder's echo canceller, noise suppressor and gain control on one audio session; the same
 * thing as live2's AECUtils, which does the work.
 */
public class AECUtils extends net.ixrito.live2.common.AECUtils {
}
