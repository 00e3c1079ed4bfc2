package com.quatano.ads;

/**
 * Stand-in for one loaded feed ad of the ad SDK. None is ever loaded here.
 */
public class FeedAd {
}
