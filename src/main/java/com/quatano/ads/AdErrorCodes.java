/*
 * Result codes: zero means success, the two negative values mark errors.
 */
package com.quatano.ads;

public class AdErrorCodes {

    public static final int SUCCESS = 0;

    public static final int ERROR_CODE_PRIMARY = -991001;

    public static final int ERROR_CODE_SECONDARY = -991002;

}
