/*
 * Parcelable resource record. Only the uploader's avatar and username can be set; fields such as
 * resid, visit count and extension have getters only.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 资源.<br/>
 */

public interface IResource extends Parcelable {

    void setUseravatar(String useravatar);

    void setUsername(String username);

    String getUseravatar();

    String getExtension();//扩展名

    int getVisitnum();

    String getRestype();

    String getGradedesc();//年级描述..

    String getTitle();

    int getResid();//资源id...

    String getBookletdesc();//期刊描述.

    String getUsername();

    String getCreatetime();

    String getSubjectdesc();
}
