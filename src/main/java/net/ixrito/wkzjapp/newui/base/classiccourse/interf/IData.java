/*
 * A selectable filter item with a name, a chosen flag and a string type; constants such as
 * "gradedesc" and "start" are shared keys beside that per-item type.
 */
package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

public interface IData {

    String TYPE_GRADE = "gradedesc";

    String TYPE_SUBJECT = "subjectdesc";

    String TYPE_VOLUME = "bookletdesc";

    String TYPE_LIVE_TYPE = "livetype";

    String TYPE_SCH_ID = "schid";

    String TYPE_USERTYPE = "usertype";

    String TYPE_PAGE = "start";

    String TYPE_KEYWORD = "keyword";

    String TYPE_ID_SHOW = "idxshow";

    String getName();

    void setName(String name);

    boolean isChoose();

    void setChoose(boolean boo);

    String getType();

    void setType(String type);
}
