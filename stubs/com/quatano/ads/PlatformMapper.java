package com.quatano.ads;

/**
 * Stand-in for the reward ad platform's numbers, the same as Platforms'.
 */
public class PlatformMapper {

    public static int toSdkPlatform(String name) {
        return Platforms.toId(name);
    }

    public static int toSceneType(int sceneId) {
        return sceneId;
    }

    public static int toReportPlatform(int platform) {
        return Platforms.toReportId(platform);
    }
}
