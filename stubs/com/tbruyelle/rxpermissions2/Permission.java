// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), which no registry here
// serves: the combined outcome of one permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {

    /** True only when every asked permission is granted. */
    public final boolean granted;

    /** True when some denied permission may still be asked for with an explanation. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
