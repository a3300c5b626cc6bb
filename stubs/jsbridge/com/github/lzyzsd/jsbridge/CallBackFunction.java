// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (lzyzsd's JsBridge, not served by the registry):
// receives the answer of the other side of the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
