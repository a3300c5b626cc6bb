/*
 * Routes permission results for request code 5 to the fragment: a grant calls requestCameraSuccess
 * and a denial calls requestCameraFailed. Other codes are ignored.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import com.zhy.m.permission.PermissionProxy;

public class ClassResourceFragment$$PermissionProxy implements PermissionProxy<ClassResourceFragment> {


    @Override
    public void grant(ClassResourceFragment source, int requestCode) {
        switch (requestCode) {
            case 5:
                source.requestCameraSuccess();
                break;

        }
    }

    @Override
    public void denied(ClassResourceFragment source, int requestCode) {
        switch (requestCode) {
            case 5:
                source.requestCameraFailed();
                break;

        }
    }

    @Override
    public void rationale(ClassResourceFragment source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Returning false means no rationale is requested for any code.
        return false;
    }
}
