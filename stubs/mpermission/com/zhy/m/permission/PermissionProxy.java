/*
 * Stand-in for hongyang's MPermissions (com.zhy.m.permission) PermissionProxy: the interface that
 * the generated X$$PermissionProxy classes implement to route a request code to the target's
 * @PermissionGrant / @PermissionDenied methods.
 */
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
