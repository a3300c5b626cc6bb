/*
 * Lists five ready-state names as lowercase strings, from uninitialized through loading, loaded
 * and interactive to complete.
 */
package wkb.core2.export;

public class ReadyState {

    /**
     * ready state
     */
    public static final String Uninitialized = "uninitialized";
    public static final String Loading = "loading";
    public static final String Loaded = "loaded";
    public static final String Interactive = "interactive";
    public static final String Complete = "complete";
}
