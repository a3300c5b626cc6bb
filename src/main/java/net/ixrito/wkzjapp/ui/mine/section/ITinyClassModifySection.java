/*
 * Contract for a section that builds a parameter map for a tiny-class change request.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import java.util.Map;

public interface ITinyClassModifySection {

    Map<String,Object> getRequestMap();
}
