package com.quatano.ads;

/**
 * An event on the app's RxBus.
 */
public class BusEvent {
}
