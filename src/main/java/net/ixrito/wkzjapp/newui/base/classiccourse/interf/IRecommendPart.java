/*
 * A recommendation section that reloads from a file list and reports its kind.
 */
package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IMyFile;

public interface IRecommendPart {

    int TYPE_LIVE = 0;

    void refresh(List<IMyFile> data);

    int getRecommendType();
}
