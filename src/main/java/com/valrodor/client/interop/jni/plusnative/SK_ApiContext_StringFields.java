package com.valrodor.client.interop.jni.plusnative;

/**
 * String fields of the API context that can be set with PLUSNative.SK_ApiContextSetFieldString.
 */
public enum SK_ApiContext_StringFields {
    SK_APICONTEXT_ENVELOPEKEY
}
