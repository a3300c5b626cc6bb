/*
 * Adds nothing to FileProvider and inherits all of its file-sharing behaviour.
 */
package net.ixrito.common.baseapp;

import android.support.v4.content.FileProvider;

public class AliWxFileProvider extends FileProvider{
}
