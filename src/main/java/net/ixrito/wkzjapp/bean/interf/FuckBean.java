/*
 * Mutable holder that implements IFileData through plain getters and setters, so each value is
 * whatever was last set. The strings and shareMode stay null, and prefrgtype stays 0, until their
 * setters run.
 */
package net.ixrito.wkzjapp.bean.interf;

import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;

public class FuckBean implements IFileData {
  private String tgid;
  private String groupname;
  private String folderid;
  private String foldername;
  /**
   * getPrefrgtype returns this as stored; the setter does not check the value or limit its range.
   */
  private int prefrgtype;
  /**
   * The share mode is reported through getShareMode and is only assigned by setShareMode.
   */
  private ShareMode shareMode;

  @Override
  public int getPrefrgtype() {
    return prefrgtype;
  }

  @Override
  public ShareMode getShareMode() {
    return shareMode;
  }

  public void setShareMode(ShareMode shareMode) {
    this.shareMode = shareMode;
  }

  public void setPrefrgtype(int prefrgtype) {
    this.prefrgtype = prefrgtype;
  }

  @Override
  public String getFoldername() {
    return foldername;
  }

  public void setFoldername(String foldername) {
    this.foldername = foldername;
  }

  @Override
  public String getTgid() {
    return tgid;
  }

  public void setTgid(String tgid) {
    this.tgid = tgid;
  }

  @Override
  public String getGroupname() {
    return groupname;
  }

  public void setGroupname(String groupname) {
    this.groupname = groupname;
  }

  @Override
  public String getFolderid() {
    return folderid;
  }

  public void setFolderid(String folderid) {
    this.folderid = folderid;
  }
}
