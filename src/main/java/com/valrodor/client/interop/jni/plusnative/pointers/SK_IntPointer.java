package com.valrodor.client.interop.jni.plusnative.pointers;

/**
 * Holds an int that a native writes back. Starts at 0.
 */
public class SK_IntPointer {

    private int value;

    public SK_IntPointer() {
    }

    public SK_IntPointer(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
