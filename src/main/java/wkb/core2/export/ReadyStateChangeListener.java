package wkb.core2.export;

/**
 * 每个插件内监听
 */
public interface ReadyStateChangeListener {

    /**
     *
     * @param src 消息来源
     * @param readyState
     * @param msg 消息
     */
    void onChange(int src, int readyState, String msg);
}
