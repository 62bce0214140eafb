package com.valrodor.client.interop.jni.plusnative;

/**
 * Integer fields of the API context that can be set with PLUSNative.SK_ApiContextSetFieldInt.
 */
public enum SK_ApiContext_IntFields {
    SK_APICONTEXT_LICENSE_WRITABLE
}
