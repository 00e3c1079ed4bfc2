/*
 * Only the platform and unit id are kept; the option, container and ad object are discarded.
 */
package com.quatano.ads;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's splash request.
 */
public class AdSlot {

    public static class Splash {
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

        public void setPlatform(int platform) {
            this.platform = platform;
        }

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
