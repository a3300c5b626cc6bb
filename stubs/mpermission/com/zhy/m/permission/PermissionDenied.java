/*
 * Stand-in for hongyang's MPermissions (com.zhy.m.permission) @PermissionDenied: marks the method
 * called when the permissions of the given request code are denied.
 */
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int value();
}
