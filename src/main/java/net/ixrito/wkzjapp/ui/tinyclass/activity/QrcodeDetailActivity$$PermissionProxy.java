/*
 * Routes MPermissions results for request code 5 to QrcodeDetailActivity: a grant calls
 * requestCameraSuccess, a denial calls requestCameraFailed, and other codes do nothing.
 */
package net.ixrito.wkzjapp.ui.tinyclass.activity;

import com.zhy.m.permission.PermissionProxy;

public class QrcodeDetailActivity$$PermissionProxy implements PermissionProxy<QrcodeDetailActivity> {

  @Override
  public void grant(QrcodeDetailActivity source, int requestCode) {
    switch (requestCode) {
      case 5:
        source.requestCameraSuccess();
        break;
    }
  }

  @Override
  public void denied(QrcodeDetailActivity source, int requestCode) {
    switch (requestCode) {
      case 5:
        source.requestCameraFailed();
        break;
    }
  }

  @Override
  public void rationale(QrcodeDetailActivity source, int requestCode) {

  }

  /**
   * Returns false for every code, so no rationale is asked for.
   */
  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 5:
        return false;
    }
    return false;
  }
}
