// Stand-in for com.luck.picture.lib.permissions.RxPermissions (the copy of tbruyelle's RxPermissions bundled
// in LuckSiege's PictureSelector, not served by the registry): the same runtime permission requests as
// Observables; the work is done by the com.tbruyelle.rxpermissions2 stand-in.
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(Activity activity) {
        super(activity);
    }
}
