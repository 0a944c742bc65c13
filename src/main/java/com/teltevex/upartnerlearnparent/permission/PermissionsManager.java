/*
 * Asks the system for each permission the app's manifest requests that is not yet granted, and
 * passes the system's answer to the waiting callbacks. requestAllManifestPermissionsIfNecessary
 * queues its action and starts the request with code 1001. The screen must then hand the system's
 * answer to notifyPermissionsChange, which gives every queued action the same outcome and empties
 * the queue. Both methods are synchronized on the one shared instance, which owns pendingActions.
 */
package com.teltevex.upartnerlearnparent.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请清单中声明的权限，并把系统的申请结果转给等待中的回调
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1001;

    private static PermissionsManager instance;

    /**
     * Actions from every request still waiting; one answer settles all of them, including those
     * queued by an earlier request.
     */
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * 申请清单中所有尚未授予的权限；都已授予时直接回调 onGranted
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            // If the package lookup throws, missing stays empty and the action is told onGranted.
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            pendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 系统返回申请结果后调用
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (permissions.length == 0 || grantResults.length == 0) {
            // 申请被中断（视为取消）：不回调，但不再持有等待中的回调
            pendingActions.clear();
            return;
        }
        String denied = null;
        // Stops at the first refusal and stays within the shorter array: permissions [CAMERA,
        // LOCATION] with results [GRANTED, DENIED] give onDenied(LOCATION).
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
                break;
            }
        }
        // Iterating a copy lets a callback queue a new request without touching this loop; that
        // new action waits for the next answer.
        List<PermissionsResultAction> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (PermissionsResultAction action : actions) {
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
