/*
 * Loads native library "chest" on class load; testlibKey returns the native testlib string.
 */
package net.ixrono.utils.nativ;

public class TreasureChest {

    private static final String TREASURECHEST = "chest";

    // 加载动态链接库
    static {
        System.loadLibrary(TREASURECHEST);
    }

    public String testlibKey() {
        return testlib();
    }

    protected static native String testlib();
}
