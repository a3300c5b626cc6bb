/*
 * Describes a recommendation section by a type number, with a refresh that takes a list of files.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main.interf;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IMyFile;

public interface IRecommendPart {

    int TYPE_LIVE = 0;

    int getRecommendType();

    void refresh(List<IMyFile> list);
}
