/*
 * Checks runtime permissions with ContextCompat and, when any is missing, asks for the whole set
 * through ActivityCompat using the fixed request code. getInstance creates the shared instance
 * lazily, and it holds no state.
 */
package com.brataza.utils.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsManager {
    private static final int REQUEST_CODE = 1001;
    private static PermissionsManager instance;

    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Whether every permission the manifest requests is granted.
     */
    public boolean hasAllManifestPermisssions(Activity activity, Context context) {
        // Reads the requested permissions from the app's own PackageInfo; a NameNotFoundException
        // yields false.
        try {
            return granted(activity, context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the system when one is not granted yet (it prompts only for those); the action hears
     * only of permissions that were all granted already.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (granted(activity, permissions)) {
            action.onGranted();
        } else {
            // The system's answer goes to the activity's onRequestPermissionsResult with code
            // 1001, not to action, so the activity must handle the grant or denial.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    private boolean granted(Context context, String[] permissions) {
        // An empty array passes, so a request for nothing calls onGranted at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
