// Stand-in for Taobao account sign-in (com.taobao.login4android.api.Login). The account
// service can't be reached from here, so no session is ever valid and nobody is signed in;
// login() only notes the request.
package com.taobao.login4android.api;

import android.util.Log;

public class Login {

    public static boolean checkSessionValid() {
        return false;
    }

    /** Null: no user is signed in. */
    public static String getUserId() {
        return null;
    }

    public static void login(boolean showLoginUI) {
        Log.w("LoginStandIn", "Taobao sign-in not reachable; nobody signed in");
    }
}
