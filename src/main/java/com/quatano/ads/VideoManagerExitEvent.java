package com.quatano.ads;

/**
 * The video list is left.
 */
public class VideoManagerExitEvent extends BusEvent {
}
