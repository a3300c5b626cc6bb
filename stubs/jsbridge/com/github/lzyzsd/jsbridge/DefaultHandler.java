// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (lzyzsd's JsBridge): the handler for messages the
// page sends without a handler name; it answers that nothing handled them.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
