/*
 * Static helpers for Android runtime permissions. checkPermission keeps only the names not yet
 * granted and asks the system for just those under the caller's requestCode. The answer comes back
 * later to the activity's onRequestPermissionsResult, whose grantResults array checkGrant can
 * evaluate.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /** 申请尚未授予的权限，全部已授予时返回 true */
    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also ends here, returning true without showing any dialog.
        if (missing.isEmpty()) {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        // False means a request is now pending; the result arrives asynchronously, not through
        // this return value.
        return false;
    }

    /** 全部授予时返回 true */
    public static boolean checkGrant(int[] grantResults) {
        // An empty grantResults array skips the loop and counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
