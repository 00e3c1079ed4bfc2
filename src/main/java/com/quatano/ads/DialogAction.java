package com.quatano.ads;

/**
 * The button of a CommonDialog that was pressed.
 */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
