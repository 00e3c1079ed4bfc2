package com.quatano.ads;

/**
 * Stand-in for an ad platform's parameters: which platform and which channel.
 */
public class PlatformConfig {

    private int platform;
    private String channel;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public String getChannel() {
        return channel;
    }
}
