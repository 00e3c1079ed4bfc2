/*
 * Only the platform and channel are kept; the ad type, width and height are discarded.
 */
package com.quatano.ads;

/**
 * Stand-in for the ad SDK's feed request.
 */
public class AdSlots {

    public static class FeedSlot {
        private int platform;
        private String channel;

        public static FeedSlot create() {
            return new FeedSlot();
        }

        public void setAdType(int adType) {
        }

        public void setWidth(float width) {
        }

        public void setHeight(float height) {
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getPlatform() {
            return platform;
        }

        public String getChannel() {
            return channel;
        }
    }
}
