package com.valrodor.client.interop.jni.plusnative.pointers;

/**
 * Handle to an API context; filled by PLUSNative.SK_ApiContextInitialize.
 */
public class SK_ApiContext {

    public static SK_ApiContext empty() {
        return new SK_ApiContext();
    }
}
