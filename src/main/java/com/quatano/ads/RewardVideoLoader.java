/*
 * Loads one reward video ad for an ad space. It first requests a config and falls back to a cached
 * copy when that request fails, then tries the config's ad groups one after another. All ads of a
 * group are requested together: the first to load becomes rewardVideo, and the group fails only
 * when every one of its ads has failed, after which the next group is tried. Platform callbacks
 * pass through a per-group wrapper to the public listener, with AdReporter calls at each stage.
 * The fields loaded, loadId, adGroups and rewardVideo are shared by these callbacks; load clears
 * them, and release frees the kept ad and the listener once the reference count reaches zero.
 */
package com.quatano.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader {
    /**
     * Passed to the config manager as the caller's tag.
     */
    public final String logTag = RewardVideoLoader.class.getSimpleName();

    /**
     * True once an ad of the current load has loaded; it stops a second ad from being kept and
     * stops a group failure from being reported after a success.
     */
    public boolean loaded = false;
    /**
     * One-based position of the group in flight, sent with every ad report: set to 1 in
     * handleConfig, raised by one on each fallback, and set to 0 once the last group fails.
     */
    public int groupIndex = 0;
    /**
     * Counts the loads; the ads of an earlier load check it so that their late callbacks leave
     * the current load alone.
     */
    public int loadId = 0;

    /**
     * Starts at 1 because the constructor calls retain, so a single release with no extra retain
     * frees the loader.
     */
    public int refCount = 0;
    /**
     * The kept ad used by isAdReady and show; null until an ad loads, and cleared by reset or by a
     * playback error of this same ad.
     */
    public AdRequests.RewardAd rewardVideo;

    public AdListeners.RewardAdListener listener;

    /**
     * Groups still to try; the head is the group in flight and is removed when it fails.
     */
    public List<AdGroup> adGroups = new ArrayList<>();

    public RewardVideoLoader() {
        retain();
    }

    /**
     * reset runs before loadId is raised, so callbacks from the previous load see an older id. For
     * example, callbacks captured with id 1 are ignored once a second load makes it 2.
     */
    public void load(Activity activity, String adSpace, int contentId, String contentName) {
        reset();
        loadId++;

        requestConfig(activity, adSpace, contentId, contentName);
    }

    /**
     * Both outcomes end in handleConfig. A successful config is also saved as JSON through
     * ConfigCache, so that a later failed request can reuse it.
     */
    private void requestConfig(Activity activity, String adSpace, int contentId, String contentName) {
        LogUtil.log("RewardVideo-requestConfig");

        AdReporter.getInstance().reportConfigRequest(activity, adSpace);
        AdConfigManager.getInstance().requestConfig(activity, logTag, adSpace, new ResultCallback<AdConfig>() {
            @Override
            public void onResult(int errorCode, String errorMsg, final AdConfig config) {
                LogUtil.log("RewardVideo-requestConfig:resultCode=" + errorCode + "-desc=" + errorMsg);
                if (errorCode != 0 || config == null) {
                    AdReporter.getInstance().reportConfigResult(activity, adSpace, errorCode, errorMsg);
                    // When nothing usable is cached this returns null after loadCachedConfig has
                    // already told the listener, and handleConfig then only reports.
                    AdConfig configCache = loadCachedConfig(activity, adSpace, errorCode, errorMsg);
                    handleConfig(activity, adSpace, contentId, contentName, configCache);
                } else {
                    Gson gson = new Gson();
                    String configText = gson.toJson(config);
                    ConfigCache.save(activity, adSpace, configText);
                    handleConfig(activity, adSpace, contentId, contentName, config);
                }
            }
        });
    }

    /**
     * Returns null in two cases: nothing is cached, in which case the listener gets the original
     * request's error code and message, or the JSON parses to null, in which case it gets
     * Integer.MIN_VALUE.
     */
    private AdConfig loadCachedConfig(Context context, String adSpace, int errorCode, String errorMsg) {
        String configText = ConfigCache.load(context, adSpace);
        if(TextUtils.isEmpty(configText)) {
            if (listener != null) {
                listener.onError(errorCode, errorMsg);
            }
            return null;
        }

        Gson gson = new Gson();
        AdConfig config = gson.fromJson(configText, AdConfig.class);
        if (config == null) {
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "insideAds is null");
            }
            return null;
        }
        return config;
    }

    /**
     * The switch must be exactly 1; any other value reports and ends the load. A null group list
     * leaves adGroups empty, which makes requestAds report "adGroupList is empty".
     */
    private void handleConfig(final Activity activity, final String adSpace, int contentId, String contentName, AdConfig config) {
        // No listener call here, because loadCachedConfig already sent the error for this case.
        if (config == null) {
            AdReporter.getInstance().reportConfigResult(activity, adSpace, Integer.MIN_VALUE, "insideAds is null");
            return;
        }

        int switchValue = config.getSwitch();
        LogUtil.log("RewardVideo-switch=" + switchValue);
        if (switchValue != 1) {
            AdReporter.getInstance().reportConfigResult(activity, adSpace, Integer.MIN_VALUE, "switch is off");
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "switch is off");
            }
            return;
        }

        AdReporter.getInstance().reportConfigResult(activity, adSpace, AdErrorCodes.SUCCESS, "success");
        if (config.getGroups() != null) {
            // Appends to a list that load's reset has emptied, so only this config's groups are
            // tried.
            adGroups.addAll(config.getGroups());
        }

        LogUtil.log("RewardVideo-groupSize=" + adGroups.size());
        AdReporter.getInstance().reportAdRequestStart(activity, adSpace);

        // Reports number groups from 1; each fallback moves this to the next position.
        groupIndex = 1;
        requestAds(activity, adSpace, contentId, contentName);
    }

    /**
     * Always requests the head group and wraps the listener in a callback whose onError drives
     * fallback. For example, with three groups, if the first fails it is removed, groupIndex
     * becomes 2 and the second is requested; if the last one fails, groupIndex becomes 0 and that
     * group's error reaches the listener.
     */
    private void requestAds(final Activity activity, final String adSpace, final int sceneId, final String sceneName) {
        if (adGroups.isEmpty()) {
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "adGroupList is empty");
            }
            return;
        }
        final AdGroup group = adGroups.get(0);
        // Every event except onError is forwarded unchanged, and the listener field is read at
        // call time, so a later setListener takes effect.
        final AdListeners.RewardAdListener callback = new AdListeners.RewardAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                // Fall back to the next group while one is left
                if (adGroups.size() > 1) {
                    adGroups.remove(0);
                    groupIndex += 1;
                    requestAds(activity, adSpace, sceneId, sceneName);
                } else {
                    // Zero marks that every group has been tried.
                    groupIndex = 0;
                    if (listener != null) {
                        listener.onError(errorCode, msg);
                    }
                }
            }

            @Override
            public void onLoadResult(boolean isTimeout, String msg) {
                if (listener != null) {
                    listener.onLoadResult(isTimeout, msg);
                }
            }

            @Override
            public void onPlaybackError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onPlaybackError(errorCode, msg);
                }
            }

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        };

        LogUtil.log("RewardVideo-requestAd");
        requestGroup(activity, adSpace, sceneId, sceneName, group, callback);
    }

    /**
     * Requests every ad in the group at once through RewardAdPlatform.load, and each request
     * shares the failedCount counter. A group with no ads fails at once through the callback,
     * which moves on to the next group.
     */
    private void requestGroup(final Activity activity, final String adSpace, final int sceneId, final String sceneName, AdGroup adGroup, final AdListeners.RewardAdListener callback) {
        List<AdItem> ads = adGroup.getAds();
        if (ads == null || ads.isEmpty()) {
            if (callback != null) {
                callback.onError(Integer.MIN_VALUE, "ads is empty");
            }
            return;
        }

        // Ads of this group still pending; the group fails once none is left and nothing loaded
        final int[] failedCount = new int[] {ads.size()};
        // Captured so that each callback can tell whether a newer load has started since.
        final int load = loadId;
        for (final AdItem adItem : ads) {
            InsideAd inside = null;
            try {
                Gson gson = new Gson();
                // Round-trips the params through JSON to map them onto InsideAd. Any exception
                // leaves inside null and the ad is skipped without a request, counted as failed.
                String insideString = gson.toJson(adItem.getParams());
                inside = gson.fromJson(insideString, InsideAd.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (inside == null) {
                // For example, if both ads of a two-ad group fail to map, the count goes 2, 1, 0
                // and the group error is sent after the second.
                failedCount[0]--;
                if (failedCount[0] <= 0 && !loaded && callback != null) {
                    callback.onError(Integer.MIN_VALUE, "ad params is null");
                }
                continue;
            }
            // The ad id comes from the item rather than from the mapped params; platform and scene
            // values are converted by PlatformMapper.
            inside.setAdId(adItem.getAdId());
            final AdRequests.RewardAd ad = AdRequests.RewardAd.create();
            ad.setPlatform(PlatformMapper.toSdkPlatform(inside.getPlatform()));
            ad.setSceneType(PlatformMapper.toSceneType(sceneId));
            ad.setSceneName(sceneName);
            ad.setAdId(inside.getAdId());

            // Computed once and captured so that every report for this ad uses the same platform
            // value.
            final int platform = PlatformMapper.toReportPlatform(ad.getPlatform());
            LogUtil.log("RewardVideo-request:platform =" + inside.getPlatform());
            AdReporter.getInstance().reportAdRequest(activity, groupIndex, adSpace, inside.getPlatform(), 8, inside.getAdId());
            RewardAdPlatform.load(activity, ad, new PlatformListeners.RewardVideoListener() {

                @Override
                public void onClick() {
                    LogUtil.log("RewardVideo-onClick:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    AdReporter.getInstance().reportAdClick(activity, groupIndex, adSpace, platform, 8, ad.getAdId());

                    if (callback != null) {
                        callback.onClick();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    LogUtil.log("RewardVideo-onError:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()) + "-msg=" + msg);

                    AdReporter.getInstance().reportAdError(activity, groupIndex, adSpace, platform, 8, ad.getAdId(), errorCode, msg);
                    // A failed ad is recycled at once, so it is never kept.
                    recycleAd(activity, ad.getPlatform(), ad.getAdId());

                    failedCount[0]--;
                    // The group error fires only when no ad of the group is left pending, nothing
                    // has loaded, and this is still the current load. For example, with three ads,
                    // two errors bring the count to 1; if the third loads, no group error is sent.
                    if (failedCount[0] <= 0 && !loaded && load == loadId) {
                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }
                }

                @Override
                public void onLoadResult(boolean isTimeout, String msg) {
                    LogUtil.log("RewardVideo-onLoaded:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    if (callback != null) {
                        callback.onLoadResult(isTimeout, msg);
                    }
                }

                @Override
                public void onPlaybackError(int errorCode, String msg) {
                    LogUtil.log("RewardVideo-onPlaybackError:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()) + "-msg=" + msg);

                    AdReporter.getInstance().reportAdError(activity, groupIndex, adSpace, platform, 8, ad.getAdId(), errorCode, msg);
                    recycleAd(activity, ad.getPlatform(), ad.getAdId());
                    // Drops the kept ad if it is this one, so isAdReady returns false and show
                    // reports an error.
                    if (rewardVideo == ad) {
                        rewardVideo = null;
                    }

                    // Counted like a load error, so this can also trigger group fallback when the
                    // count reaches zero with nothing loaded.
                    failedCount[0]--;
                    if (failedCount[0] <= 0 && !loaded && load == loadId) {
                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }
                }

                @Override
                public void onLoaded() {
                    LogUtil.log("RewardVideo-onAdShow:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    AdReporter.getInstance().reportAdLoaded(activity, groupIndex, adSpace, platform, 8, ad.getAdId());

                    // Also decremented on success, so the count keeps tracking ads that have not
                    // settled.
                    failedCount[0]--;
                    // Only the first loaded ad of the current load is kept; later ones are recycled
                    if (loaded || load != loadId) {
                        // Ads loading after the winner, or after a newer load has started, are
                        // recycled rather than kept.
                        recycleAd(activity, ad.getPlatform(), ad.getAdId());
                    } else {
                        loaded = true;
                        rewardVideo = ad;
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }
                }

                @Override
                public void onShow() {
                    LogUtil.log("RewardVideo-onAdShow:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    AdReporter.getInstance().reportAdShow(activity, groupIndex, adSpace, platform, 8, ad.getAdId());

                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onClosed() {
                    LogUtil.log("RewardVideo-onClosed:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    if (callback != null) {
                        callback.onClosed();
                    }
                }

                @Override
                public void onAdSkip() {
                    LogUtil.log("RewardVideo-onAdSkip:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    if (callback != null) {
                        callback.onAdSkip();
                    }
                }

                @Override
                public void onCompleted() {
                    LogUtil.log("RewardVideo-onCompleted:platform =" + PlatformMapper.toReportPlatform(ad.getPlatform()));

                    if (callback != null) {
                        callback.onCompleted();
                    }
                }
            });
        }
    }

    /**
     * False when nothing is kept; otherwise the platform decides.
     */
    public boolean isAdReady(Activity activity) {
        if (rewardVideo == null) {
            return false;
        }
        return RewardAdPlatform.isReady(activity, rewardVideo);
    }

    /**
     * With no kept ad, the listener gets Integer.MIN_VALUE and nothing is shown.
     */
    public void show(Activity activity) {
        if (rewardVideo == null) {
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "rewardVideo is null");
            }
            return;
        }

        RewardAdPlatform.show(activity, rewardVideo);
    }

    public void setListener(AdListeners.RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when this call brings the count to exactly zero; only then is the kept ad
     * recycled, the listener dropped and the state reset.
     */
    public boolean release(Activity activity) {
        --refCount;
        if (refCount == 0) {
            if (rewardVideo != null) {
                recycleAd(activity, rewardVideo.getPlatform(), rewardVideo.getAdId());
            }
            listener = null;
            reset();
            return true;
        }
        return false;
    }

    public void retain() {
        ++refCount;
    }

    private void recycleAd(Activity activity, int platform, String adId) {
        LogUtil.log("RewardVideo-recycle:platform =" + PlatformMapper.toReportPlatform(platform));
        RewardAdPlatform.recycle(activity, platform, adId);
    }

    /**
     * Leaves loadId, groupIndex and listener untouched; load raises loadId itself after calling
     * this.
     */
    private void reset() {
        if (adGroups != null) {
            adGroups.clear();
        }
        rewardVideo = null;
        loaded = false;
    }
}
