package com.quatano.ads;

/**
 * Base of the typed values: the type of content each one holds.
 */
public abstract class ValueBase {

    public final int contentType;

    public ValueBase(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }
}
