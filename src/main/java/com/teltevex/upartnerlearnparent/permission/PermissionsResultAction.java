/*
 * PermissionsManager calls onGranted, or onDenied with the first refused permission.
 */
package com.teltevex.upartnerlearnparent.permission;

/**
 * 权限申请结果回调：全部授予时回调 onGranted，任一被拒时回调 onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
