package com.quatano.ads;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's splash request.
 */
public class AdSlot {

    public interface Settings {
        void setPlatform(int platform);

        void setUnitId(String unitId);
    }

    public static class Splash implements Settings {
        private int platform;
        private String unitId;

        public static Splash create() {
            return new Splash();
        }

        public void setOption(int option) {
        }

        public void setContainer(ViewGroup container) {
        }

        public void setAdObject(Object adObject) {
        }

        @Override
        public void setPlatform(int platform) {
            this.platform = platform;
        }

        @Override
        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public int getPlatform() {
            return platform;
        }

        public String getUnitId() {
            return unitId;
        }
    }
}
