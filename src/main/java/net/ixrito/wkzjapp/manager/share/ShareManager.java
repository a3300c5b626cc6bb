/*
 * Lazily creates one shared JPushManager and returns it on every call, synchronized so concurrent
 * first calls cannot create two.
 */
package net.ixrito.wkzjapp.manager.share;

import net.ixrito.wkzjapp.manager.JPushManager;

public class ShareManager {
    private static JPushManager jupshManager;

    public synchronized static JPushManager getInstance(){
        if (jupshManager == null){
            jupshManager = new JPushManager();
        }
        return jupshManager;
    }
}
