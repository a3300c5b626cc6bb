// Stand-in for Taobao's app helper (com.taobao.tao.util.TaoHelper). The TTID (channel id
// given to the Taobao servers) has no meaning here and is empty.
package com.taobao.tao.util;

public class TaoHelper {
    public static String getTTID() {
        return "";
    }
}
