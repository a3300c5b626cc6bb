/*
 * Routes permission results for ResourceFragment by request code. A grant for code 5 calls
 * requestCameraSuccess, a denial calls requestCameraFailed, and any other code does nothing.
 * needShowRationale returns false for every code, and rationale is left empty.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import com.zhy.m.permission.PermissionProxy;

public class ResourceFragment$$PermissionProxy implements PermissionProxy<ResourceFragment> {
    @Override
    public void grant(ResourceFragment target, int requestCode) {
        switch (requestCode) {
            case 5:
                target.requestCameraSuccess();
                break;

            default:
                break;
        }
    }

    @Override
    public void denied(ResourceFragment target, int requestCode) {
        switch (requestCode) {
            case 5:
                target.requestCameraFailed();
                break;

            default:
                break;
        }
    }

    @Override
    public void rationale(ResourceFragment target, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
