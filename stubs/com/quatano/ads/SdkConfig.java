package com.quatano.ads;

/**
 * Stand-in for the ad service's start-up settings.
 */
public class SdkConfig {
}
