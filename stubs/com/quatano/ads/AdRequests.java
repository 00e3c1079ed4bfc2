/*
 * The scene setters discard their arguments; only the platform and ad id are kept.
 */
package com.quatano.ads;

/**
 * Stand-in for the ad SDK's reward request.
 */
public class AdRequests {

    public static class RewardAd {
        private int platform;
        private String adId;

        public static RewardAd create() {
            return new RewardAd();
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setSceneType(int sceneType) {
        }

        public void setSceneName(String sceneName) {
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getPlatform() {
            return platform;
        }

        public String getAdId() {
            return adId;
        }
    }
}
