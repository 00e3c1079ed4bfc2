/*
 * Four named input modes; the enum holds no fields or methods.
 */
package com.quatano.ads;

public enum InputMode {
	AUTO,
	TEXT,
    BYTE,
    NUMERIC
}
