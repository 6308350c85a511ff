// Stand-in for the aries common library's permission result (not served): written from the app's callers.
package com.aries.library.common.permissions;

/** The answer for one runtime permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the user denied it but the system would still ask again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
