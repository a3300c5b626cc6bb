/*
 * Holds an app-wide identifier constant, shared through interface fields.
 */
package net.ixrito.common.constant;

/**
 * 通用常量
 */

public interface CommonConstant {
    String BUGLY_APPID = "YOUR_BUGLY_APPID";
}
