/*
 * Implementers expose a current keyword and accept IData through refresh.
 */
package net.ixrito.wkzjapp.ui.main.fragment.live.interf;

import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;

/**
 * 直播parentfrg的相关接口
 */

public interface IParent {
    String getKeyWord();
    void refresh(IData data);

}
