/*
 * Subclassed by callers of PermissionsManager, which calls onGranted when every permission was
 * already granted.
 */
package com.brataza.utils.runtimepermissions;

/**
 * Told the outcome of PermissionsManager.requestPermissionsIfNecessaryForResult.
 */
public abstract class PermissionsResultAction {

    public abstract boolean onGranted();

    public abstract void onDenied(String permission);
}
