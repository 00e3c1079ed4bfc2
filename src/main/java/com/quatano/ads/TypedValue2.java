/*
 * Holds a text and an optional integer code in final fields; hasCode tells a code explicitly set
 * to 0 apart from no code, since the two-argument constructor also leaves code at 0.
 */
package com.quatano.ads;

public final class TypedValue2 extends ValueBase {
    public final String text;
    public final boolean hasCode;
    public final int code;

    public TypedValue2(int contentType, String text) {
        super(contentType);
        this.text = text;
        this.hasCode = false;
        this.code = 0;
    }

    public TypedValue2(int contentType, String text, int code) {
        super (contentType);
        this.hasCode = true;
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public boolean getHasCode() {
        return hasCode;
    }
}
