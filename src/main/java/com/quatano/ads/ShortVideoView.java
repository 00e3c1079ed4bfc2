package com.quatano.ads;

/**
 * The short-video clean screen; its presenter answers through return values.
 */
public interface ShortVideoView {
}
