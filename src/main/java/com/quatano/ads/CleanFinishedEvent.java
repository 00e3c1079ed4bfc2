package com.quatano.ads;

/**
 * The APK clean is left.
 */
public class CleanFinishedEvent extends BusEvent {
}
