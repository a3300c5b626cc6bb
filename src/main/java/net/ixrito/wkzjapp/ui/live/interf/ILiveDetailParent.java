/*
 * Contract for a host holding the LiveDetail that answers a yes/no check for each LiveDetailNode.
 */
package net.ixrito.wkzjapp.ui.live.interf;

import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;

public interface ILiveDetailParent {
    boolean CheckOneHourAndCanSee(LiveDetailNode node);
    LiveDetail getLiveDetail();

}
