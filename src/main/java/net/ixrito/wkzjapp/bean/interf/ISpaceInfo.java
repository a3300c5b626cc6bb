/*
 * Tags a space-info entry with one of the three type codes below.
 */
package net.ixrito.wkzjapp.bean.interf;

public interface ISpaceInfo {
    int CLASS_INFO = 100;
    int VISITOR_INFO = 101;
    int INTRODUCE = 102;

    int getType();
}
