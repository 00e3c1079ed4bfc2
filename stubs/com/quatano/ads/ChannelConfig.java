package com.quatano.ads;

/**
 * Stand-in for the ad service's per-channel settings.
 */
public class ChannelConfig {
}
