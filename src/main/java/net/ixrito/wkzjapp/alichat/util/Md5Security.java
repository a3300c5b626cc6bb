package net.ixrito.wkzjapp.alichat.util;

/**
 * MD5 helper under the name some screens import; all of it is
 * net.ixrito.common.security.Md5Security.
 */
public class Md5Security extends net.ixrito.common.security.Md5Security {
}
