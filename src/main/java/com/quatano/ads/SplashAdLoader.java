/*
 * Loads and shows a splash ad for one placement from a server configuration that lists groups of
 * ad platforms. load starts from a cached configuration when there is one and refreshes the cache
 * in the background; with no cache it waits for the network result. Groups are tried in order:
 * every entry of the head group is requested at once, the first one that loads and shows wins, and
 * later loads are recycled; when the whole group fails, the next group takes over. The config,
 * request, fill and show stages are timed in timestamps and reported in seconds, and a reference
 * count decides when release tears everything down.
 */
package com.quatano.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplashAdLoader {
    /**
     * Holds the ad that won the show; release recycles it.
     */
    public AdSlot.Splash currentAd;
    /**
     * Holds the groups still to try, head first; loadGroups always uses index 0, and a failed
     * group is removed from the front.
     */
    public List<AdGroup> groups = new ArrayList<>();
    public SplashAd.Listener listener;
    public final String tag = SplashAdLoader.class.getSimpleName();
    /**
     * Position of the group being tried, 1 for the first, passed to every report; it goes back to
     * 0 after the last group fails.
     */
    public int groupIndex = 0;
    /**
     * Set when showSplash succeeds; after that, later loads are recycled and platform errors no
     * longer fail the group.
     */
    public boolean loaded = false;
    /**
     * Starts at 1 through the constructor; see release.
     */
    public int refCount = 0;
    public final String configKey = "REQUEST_CONFIG";
    public final String requestKey = "REQUEST";
    public final String fillKey = "FILL";
    public final String showKey = "SHOW";
    /**
     * Keys join a stage name, platform id and unit id; config timing uses platform -1 with the
     * placement id as the unit.
     */
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public SplashAdLoader(){
        retain();
    }

    /**
     * Clears groups and the loaded flag but keeps listener, timestamps and groupIndex.
     */
    private void reset() {
        if (groups != null) {
            groups.clear();
        }
        currentAd = null;
        loaded = false;
    }

    // Stores the current time under stage + platform + unit; the time argument is not used.
    private void recordTime(@NonNull String stage, int platformId, @NonNull String unitId, long time) {
        if (timestamps == null) {
            return;
        }
        timestamps.put(stage + platformId + unitId, System.currentTimeMillis());
    }

    private void reportConfigInterval(Activity activity, String placementId, int platformId, String unitId) {
        String key = configKey + platformId + unitId;
        if (timestamps != null && timestamps.containsKey(key)) {
            long start = timestamps.get(key);
            // Elapsed time is truncated to whole seconds, so a start 2,500 ms ago gives 2.
            int interval = (int) ((System.currentTimeMillis() - start) / 1000);
            int platform = Platforms.toReportId(platformId);
            AdReporter.getInstance().reportConfigDuration(activity, placementId, platform, 5, unitId, interval);
        }
    }

    /**
     * Reports the time from the platform request to its error as an error duration.
     */
    private void reportRequestInterval(Activity activity, String placementId, int platformId, String unitId) {
        String key = requestKey + platformId+unitId;
        if (timestamps != null && timestamps.containsKey(key)) {
            long start = timestamps.get(key);
            int interval = (int) ((System.currentTimeMillis() - start) / 1000);
            int platform = Platforms.toReportId(platformId);
            AdReporter.getInstance().reportErrorDuration(activity, placementId, platform, 5, unitId, interval);
        }
    }

    /**
     * Reads the REQUEST start, stores a FILL time and reports the request-to-fill gap; reportShow
     * later measures from that FILL time.
     */
    private void reportFill(Activity activity, String placementId, int platformId, String unitId) {
        String key = requestKey + platformId+unitId;
        if (timestamps != null && timestamps.containsKey(key)) {
            long start = timestamps.get(key);
            long now = System.currentTimeMillis();
            recordTime(fillKey, platformId, unitId, now);
            int interval = (int) ((now - start) / 1000);
            int platform = Platforms.toReportId(platformId);
            AdReporter.getInstance().reportFillDuration(activity, placementId, platform, 5, unitId, interval);
        }
    }

    /**
     * Measures from the FILL time to the show, so nothing is reported if no fill was recorded for
     * this platform and unit.
     */
    private void reportShow(Activity activity, String placementId, int platformId, String unitId) {
        String key = fillKey + platformId+unitId;
        if (timestamps != null && timestamps.containsKey(key)) {
            long start = timestamps.get(key);
            long now = System.currentTimeMillis();
            recordTime(showKey, platformId, unitId, now);
            int interval = (int) ((now - start) / 1000);
            int platform = Platforms.toReportId(platformId);
            AdReporter.getInstance().reportShowDuration(activity, placementId, platform, 5, unitId, interval);

        }
    }

    public void retain() {
        refCount++;
    }

    public void load(Activity activity, String placementId, ViewGroup container) {
        // Clearing first stops a new load from appending to groups left over from an earlier one.
        reset();
        loadFromCache(activity, placementId, container);
    }

    public void setListener(SplashAd.Listener listener) {
        this.listener = listener;
    }


    private void loadGroups(final Activity activity, final String placementId, final ViewGroup container) {
        // groups is never empty here, because handleConfig calls this only with groups present and
        // onError recurses only when more than one group is left.
        AdGroup adGroup = groups.get(0);
        SplashAd.Listener listenerGroup = new SplashAd.Listener() {

            @Override
            public void onAdReady() {
                if (listener != null) {
                    listener.onAdReady();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Falls back to the next group while one is left.
                if (groups.size() > 1) {
                    groups.remove(0);
                    groupIndex++;
                    loadGroups(activity, placementId, container);
                } else {
                    // After the final group, the index returns to 0 and the outside listener gets
                    // the code and message of that group's last failure.
                    groupIndex = 0;
                    if (listener != null) {
                        listener.onError(code, msg);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        };
        AdLog.debug("Splash-requestAd");
        loadPlatforms(activity, placementId, adGroup, container, listenerGroup);
    }

    /**
     * Fetches and caches the configuration without loading an ad, so a later load can start from
     * the cache.
     */
    public void loadConfig(final Activity activity, final String placementId) {
        requestConfig(activity, placementId, null, false);
    }



    private void loadFromCache(final Activity activity, final String placementId, final ViewGroup container) {
        // With a cached config, the ad loads from it at once and the network result only replaces
        // the cache; with none, the ad waits for the request made with isLoadAd true.
        String result = ConfigCache.getSplashConfig(activity, placementId);
        if (TextUtils.isEmpty(result)) {
            requestConfig(activity, placementId, container, true);
        } else {
            AdConfig config = new Gson().fromJson(result, AdConfig.class);
            handleConfig(activity, placementId, config, container);
            requestConfig(activity, placementId, container, false);
        }
    }

    private void requestConfig(final Activity activity, final String placementId, final ViewGroup container, final boolean isLoadAd) {
        AdLog.debug("Splash-requestConfig");
        AdReporter.getInstance().reportConfigRequest(activity, placementId);
        // Stored under platform -1 and the placement id, the same key that reportConfigInterval
        // reads back in the callback.
        recordTime(configKey, -1, placementId, System.currentTimeMillis());
        ConfigService.getInstance().requestSplashConfig(activity, tag, placementId, new ResultCallback<AdConfig>() {
            @Override
            public void onResult(int result, String desc, AdConfig response) {
                AdReporter.getInstance().reportConfigResult(activity, placementId, result, desc);
                AdLog.debug("Splash-requestConfig:resultCode=" + result + "-desc=" + desc);
                reportConfigInterval(activity, placementId, -1, placementId);
                // This is checked before the result, so a finishing activity caches nothing. Only
                // a request that was to load the ad tells the listener; a background refresh does not.
                if (activity == null || activity.isFinishing()) {
                    AdReporter.getInstance().reportFailure(activity, placementId, "activity is finish");
                    if (listener != null && isLoadAd) {
                        listener.onError(Integer.MIN_VALUE, "activity is finish");
                    }
                    return;
                }
                if (result != 0 || response == null) {
                    if (listener != null && isLoadAd) {
                        listener.onError(result, desc);
                    }
                } else {
                    // Caches the response as re-serialized by Gson, which loadFromCache parses on
                    // the next load.
                    String json = new Gson().toJson(response);
                    ConfigCache.putSplashConfig(activity, placementId, json);
                    // A refresh stops here, which also keeps a load started from the cache from
                    // adding the same groups a second time.
                    if (!isLoadAd) {
                        return;
                    }
                    handleConfig(activity, placementId, response, container);
                }
            }
        });

    }

    private void handleConfig(final Activity activity, final String placementId, AdConfig response, final ViewGroup container) {
        // Unlike the failures in requestConfig, these notify the listener even for a load started
        // from the cache.
        if (response == null || response.getGroups() == null || response.getGroups().isEmpty()) {
            AdReporter.getInstance().reportFailure(activity, placementId, "ad config params is null");
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "ad config params is null");
            }
            return;
        }
        AdLog.debug("Splash-switch=" + response.getSwitch());
        // Only a switch value of 1 lets loading go on.
        if (response.getSwitch() != 1) {
            AdReporter.getInstance().reportFailure(activity, placementId, "switch is off");
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "switch is off");
            }
            return;
        }
        groups.addAll(response.getGroups());
        AdLog.debug("Splash-groupSize=" + groups.size());
        if (groups.isEmpty()) {
            if (listener != null) {
                AdReporter.getInstance().reportFailure(activity, placementId, "ad config group is empty");
                listener.onError(Integer.MIN_VALUE, "ad config group is empty");
            }
        } else {
            AdReporter.getInstance().reportLoadStart(activity, placementId);
            // Numbering starts at 1 for the first group, and the fallback in loadGroups raises it
            // for each later group tried.
            groupIndex = 1;
            loadGroups(activity, placementId, container);
        }
    }

    private void loadPlatforms(final Activity activity, final String placementId, AdGroup adGroup, final ViewGroup container, final SplashAd.Listener groupListener) {
        List<AdEntry> ads = adGroup.getAds();
        if (ads == null || ads.isEmpty()) {
            if (groupListener != null) {
                groupListener.onError(Integer.MIN_VALUE, "ads is empty");
            }
            return;
        }

        // Platforms of the group still waiting for a result.
        final int[] counts = {ads.size()};
        // Each entry's outcome decrements the counter once; with three entries, the group fails
        // only when the third outcome brings it to 0 with no ad shown.
        for (AdEntry ad : ads) {
            AdParams info = null;
            try {
                // Round-trips the raw params through JSON to map them onto AdParams; an entry that
                // fails or maps to null is skipped, counted as failed.
                String json = new Gson().toJson(ad.getParams());
                info = new Gson().fromJson(json, AdParams.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info == null) {
                counts[0]--;
                if (counts[0] <= 0 && !loaded && groupListener != null) {
                    groupListener.onError(Integer.MIN_VALUE, "ad params is null");
                }
                continue;
            }
            info.setExtra(ad.getExtra());
            final AdSlot.Splash splashAd = AdSlot.Splash.create();
            splashAd.setPlatform(Platforms.fromConfig(info.getPlatform()));
            splashAd.setOption(info.getOption());
            splashAd.setContainer(container);
            splashAd.setUnitId(info.getUnitId());

            // platformId holds the report form of the platform, while timing keys and recycling
            // use the raw value from getPlatform.
            final int platformId = Platforms.toReportId(splashAd.getPlatform());
            final String unitId = info.getUnitId();
            AdLog.debug("Splash-request" + ":platform =" + platformId);
            AdReporter.getInstance().reportAdRequest(activity, groupIndex, placementId, platformId, 5, unitId);
            // Starts the request timer that reportFill and reportRequestInterval read for this
            // platform and unit.
            recordTime(requestKey, splashAd.getPlatform(), splashAd.getUnitId(), System.currentTimeMillis());
            AdLoader.loadSplash(activity, splashAd, new PlatformAd.SplashListener() {

                @Override
                public void onAdLoaded(int code, Object adObject) {
                    if (activity == null || activity.isFinishing()) {
                        // Still counted, and recycled, as the platform did load.
                        counts[0]--;
                        recycleAd(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId(), "activity is finish");
                        return;
                    }
                    AdLog.debug("Splash-onLoaded" + ":platform =" + platformId);
                    AdReporter.getInstance().reportAdFill(activity, groupIndex, placementId, platformId, 5, unitId);
                    reportFill(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId());
                    counts[0]--;
                    // A load that arrives after another entry has already shown is recycled at
                    // once.
                    if (loaded) {
                        recycleAd(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId(), "has loaded");
                    } else {
                        currentAd = splashAd;
                        currentAd.setAdObject(adObject);
                        // Only a successful show marks the placement loaded; a failed show
                        // recycles this ad and fails the group if no other entry is still
                        // outstanding.
                        boolean result = AdLoader.showSplash(activity, currentAd);
                        if (result) {
                            if (groupListener != null) {
                                groupListener.onAdReady();
                            }
                            loaded = true;
                        } else {
                            recycleAd(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId(), "show error");
                            if (counts[0] <= 0) {
                                if (groupListener != null) {
                                    groupListener.onError(Integer.MIN_VALUE, "show error");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdShow() {
                    // A show on a finishing activity is neither reported nor forwarded.
                    if(activity==null||activity.isFinishing()){
                        return;
                    }
                    AdLog.debug("Splash-onAdShow" + ":platform =" + platformId);
                    AdReporter.getInstance().reportAdShow(activity, groupIndex, placementId, platformId, 5, unitId);
                    reportShow(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId());
                    if (groupListener != null) {
                        groupListener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLog.debug("Splash-onAdClicked" + ":platform =" + platformId);
                    AdReporter.getInstance().reportAdClick(activity, groupIndex, placementId, platformId, 5, unitId);
                    if (groupListener != null) {
                        groupListener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkip() {
                    AdLog.debug("Splash-onAdSkip" + ":platform =" + platformId);
                    if (groupListener != null) {
                        groupListener.onAdSkip();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    AdLog.debug("Splash-onAdTimeOver" + ":platform =" + platformId);
                    if (groupListener != null) {
                        groupListener.onAdTimeOver();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    AdLog.debug("Splash-onError" + ":platform =" + platformId + "-msg=" + msg);
                    AdReporter.getInstance().reportAdError(activity, groupIndex, placementId, platformId, 5, unitId, code, msg);
                    reportRequestInterval(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId());
                    // A failed platform is recycled before the counter is checked.
                    recycleAd(activity, placementId, splashAd.getPlatform(), splashAd.getUnitId(), "onError=" + msg);
                    counts[0]--;
                    // Reaching 0 with nothing shown passes this platform's code and message to the
                    // group listener, which moves on to the next group if one is left.
                    if (counts[0] <= 0 && !loaded) {
                        if (groupListener != null) {
                            groupListener.onError(code, msg);
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    AdLog.debug("Splash-onTimeout" + ":platform =" + platformId);
                    if (groupListener != null) {
                        groupListener.onTimeout();
                    }
                }
            });
        }
    }

    private void recycleAd(Activity activity, String placementId, int platformId, String unitId, String msg) {
        // Reports use the converted id, while AdLoader.recycle gets the raw platform value.
        int platform = Platforms.toReportId(platformId);
        AdLog.debug("Interval-recycle" + ":platform =" + platform);
        AdReporter.getInstance().reportAdRecycle(activity, groupIndex, placementId, platform, 5, unitId, msg);
        AdLoader.recycle(activity, platformId, unitId);
    }


    public boolean release(Activity activity, String placementId) {
        // The constructor makes the count 1; after one more retain, the first release leaves 1 and
        // returns false, and the second reaches 0, recycles the current ad, drops the listener and
        // returns true.
        refCount--;
        if (refCount == 0) {
            if (currentAd != null) {
                recycleAd(activity, placementId, currentAd.getPlatform(), currentAd.getUnitId(), "destroy");
            }
            listener = null;
            reset();
            return true;
        }
        return false;
    }

}
