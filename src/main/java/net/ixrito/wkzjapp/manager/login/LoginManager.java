package net.ixrito.wkzjapp.manager.login;

/**
 * The same login manager as net.ixrito.wkzjapp.manager.LoginManager, under the package some
 * screens import; getInstance(), AliLogin and the listeners are inherited from it.
 */
public class LoginManager extends net.ixrito.wkzjapp.manager.LoginManager {
    /**
     * Private, so no other class can create an instance of this type.
     */
    private LoginManager() {
    }
}
