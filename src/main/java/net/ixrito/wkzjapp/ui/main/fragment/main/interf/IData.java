/*
 * Describes a selectable item with a name, a type string such as one of the constants above, and a
 * chosen flag that its setters can change.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main.interf;

public interface IData {

    String TYPE_VOLUME = "bookletdesc";
    String TYPE_KEYWORD = "keyword";
    String TYPE_SUBJECT = "subjectdesc";
    String TYPE_GRADE = "gradedesc";
    String TYPE_SCH_ID = "schid";
    String TYPE_PAGE = "start";
    String TYPE_USERTYPE = "usertype";
    String TYPE_ID_SHOW = "idxshow";
    String TYPE_LIVE_TYPE = "livetype";

    String getName();

    void setName(String name);

    String getType();

    void setType(String type);

    boolean isChoose();

    void setChoose(boolean choose);
}
