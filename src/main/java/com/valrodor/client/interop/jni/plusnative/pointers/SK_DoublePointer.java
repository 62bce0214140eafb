package com.valrodor.client.interop.jni.plusnative.pointers;

/**
 * Holds a double that a native writes back.
 */
public class SK_DoublePointer {

    private double value;

    public double getValue() {
        return value;
    }
}
