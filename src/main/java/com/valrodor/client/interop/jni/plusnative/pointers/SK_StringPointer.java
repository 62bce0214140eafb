package com.valrodor.client.interop.jni.plusnative.pointers;

/**
 * Holds a String that a native writes back.
 */
public class SK_StringPointer {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
