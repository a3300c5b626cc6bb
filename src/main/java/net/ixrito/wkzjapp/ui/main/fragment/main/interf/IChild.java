/*
 * Describes a child page by its name, type number and keyword; refresh receives an IData value to
 * apply.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main.interf;

public interface IChild {

    int TYPE_RECOMMEND = 0;
    int TYPE_SCHOOL = 1;
    int TYPE_TINY_CLASS = 2;
    int TYPE_COURSE = 3;
    int TYPE_LIVE = 4;

    String getName();

    int getType();

    String getKeyWord();

    void refresh(IData data);
}
