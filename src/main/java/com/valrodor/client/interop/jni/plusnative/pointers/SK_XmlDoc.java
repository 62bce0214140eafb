package com.valrodor.client.interop.jni.plusnative.pointers;

/**
 * Handle to an XML document; filled by the natives that return a document.
 */
public class SK_XmlDoc {

    public static SK_XmlDoc empty() {
        return new SK_XmlDoc();
    }
}
