/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by the registries here):
 * the answer to a permission request, for one permission or several combined.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
