package com.valrodor.client.interop.jni.plusnative;

/**
 * Path type taken by PLUSNative.SK_PermissionsGrantControlToWorld. No constant is used by the app.
 */
public enum SK_PathType {
}
