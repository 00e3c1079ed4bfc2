/*
 * Loads one page of feed ads for a placement and hands them to a FeedListener. The first page
 * fetches the placement config from the server and caches its JSON, or falls back to the cached
 * copy on failure; later pages reuse the ad and index lists from that config. loadAds makes one
 * slot per configured entry, fires all requests, counts down as each finishes, fails or is
 * skipped, and at zero dispatchAds orders results by the index list. A reference count, set to one
 * by the constructor, decides when release recycles the slots and clears the lists.
 */
package com.quatano.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedLoader {

    public final String TAG = FeedLoader.class.getSimpleName();
    public AdListeners.FeedListener listener;
    /**
     * Starts at 0 here but the constructor's retain makes it 1, so a loader is live as soon as it
     * is built; each extra retain needs a matching release.
     */
    public int refCount = 0;
    public List<AdItem> adList;
    /**
     * Positions into the configs list built in loadAds, possibly repeated; their order is the
     * order ads are delivered in.
     */
    public List<Integer> indexList;
    /**
     * Slots requested on the current page, kept so release can recycle each platform and channel.
     */
    public List<AdSlots.FeedSlot> loadedFeeds;

    public FeedLoader() {
        adList = new ArrayList<>();
        indexList = new ArrayList<>();
        loadedFeeds = new ArrayList<>();
        retain();
    }

    public void retain() {
        refCount++;
    }

    public void load(Activity activity, String placementId, int pageNum, float width, float height) {
        AdLog.debug("Feed-requestConfig-page=" + pageNum);
        //只在第一页向服务器请求配置，后面用缓存
        if (pageNum <= 1) {
            requestConfig(activity, placementId, width, height);
        } else {
            loadAds(activity, placementId, width, height);
        }
    }

    private void clearLists() {
        if (adList != null) adList.clear();
        if (indexList != null) indexList.clear();
    }

    private void requestConfig(final Activity activity, final String placementId, final float width, final float height) {
        // Emptied before the request so applyConfig's addAll starts from nothing instead of
        // stacking on the previous config's entries.
        clearLists();

        AdLog.debug("Feed-requestConfig");
        AdReporter.getInstance().reportConfigRequest(activity, placementId);
        ConfigApi.getInstance().requestConfig(activity, TAG, placementId, new ResultCallback<InsideAds>() {
            @Override
            public void onResult(int resultCode, String msg, final InsideAds insideAds) {
                AdLog.debug("Feed-requestConfig:resultCode=" + resultCode + "-desc=" + msg);
                if (resultCode == 0 && insideAds != null) {
                    //1、请求成功，判断是否可展示

                    //2、保存本地信息
                    String json = new Gson().toJson(insideAds);
                    // Only a result with code 0 and a non-null body is cached, so the fallback
                    // path reads the last config that came back this way.
                    ConfigCache.save(activity, placementId, json);

                    applyConfig(activity, placementId, insideAds, width, height);
                } else {
                    AdReporter.getInstance().reportConfigResult(activity, placementId, resultCode, msg);
                    //3、无法正常返回结果时，从本地取数
                    InsideAds config = readCachedConfig(activity, placementId, resultCode, msg);
                    applyConfig(activity, placementId, config, width, height);
                }
            }
        });

    }

    private InsideAds readCachedConfig(Context context, String placementId, int resultCode, String msg) {
        String config = ConfigCache.load(context, placementId);
        if (TextUtils.isEmpty(config)) {
            // The listener gets the server's own resultCode and msg; applyConfig then sees null
            // and only reports, so the listener hears once.
            if (listener != null) listener.onError(resultCode, msg);
            return null;
        }
        Gson gson = new Gson();
        InsideAds insideAds = gson.fromJson(config, InsideAds.class);
        if (insideAds == null) {
            if (listener != null) listener.onError(Integer.MIN_VALUE, "insideAds is null");
            return null;
        }
        return insideAds;
    }

    private void applyConfig(Activity activity, String placementId, InsideAds insideAds, float width, float height) {
        if (insideAds == null) {
            AdReporter.getInstance().reportConfigResult(activity, placementId, Integer.MIN_VALUE, "insideAds is null");
            return;
        }

        AdLog.debug("Feed-switch=" + insideAds.getSwitchState());
        // Any switch value other than 1, including 0 or 2, counts as off.
        if (insideAds.getSwitchState() != 1) {
            AdReporter.getInstance().reportConfigResult(activity, placementId, Integer.MIN_VALUE, "switch is off");
            if (listener != null)
                listener.onError(Integer.MIN_VALUE, "switch is off");
            return;
        }
        if (insideAds.getAds() == null
                || insideAds.getIndexes() == null
                || insideAds.getAds().isEmpty()
                || insideAds.getIndexes().isEmpty()) {
            AdReporter.getInstance().reportConfigResult(activity, placementId, Integer.MIN_VALUE, "ads is empty");
            if (listener != null)
                listener.onError(Integer.MIN_VALUE, "ads is empty");
            return;
        }

        AdReporter.getInstance().reportConfigResult(activity, placementId, AdErrorCodes.SUCCESS, "success");
        adList.addAll(insideAds.getAds());
        indexList.addAll(insideAds.getIndexes());
        //缓存配置信息
        AdReporter.getInstance().reportConfigApplied(activity, placementId);
        loadAds(activity, placementId, width, height);
    }

    private void loadAds(final Activity activity, final String placementId, final float width, final float height) {
        if (this.adList.isEmpty() || this.indexList.isEmpty()) {
            if (listener != null)
                listener.onError(Integer.MIN_VALUE, "no ad");
            return;
        }
        // Cleared on each load, so release later recycles only the slots of the latest page.
        if (loadedFeeds != null) loadedFeeds.clear();
        List<PlatformConfig> configs = new ArrayList<>();
        for (AdItem ad : adList) {
            PlatformConfig config = null;
            try {
                // Params go through a JSON round trip to become a FeedAdConfig; an entry that
                // throws or converts to null is dropped, which shifts the positions of later
                // entries in configs and so the keys that indexList values are matched against.
                String json = new Gson().toJson(ad.getParams());
                config = new Gson().fromJson(json, FeedAdConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (config == null) continue;
            config.setPlatform(Platforms.toId(ad.getPlatform()));
            configs.add(config);
        }

        final HashMap<Integer, List<FeedAd>> resultMap = new HashMap<>();
        // With nothing convertible, dispatching the empty map reports "no fill" to the listener.
        if (configs.isEmpty()) {
            dispatchAds(resultMap);
            return;
        }
        // counts down once per finished request; results are dispatched when it reaches zero
        final int[] completeCount = {configs.size()};
        for (int i=0; i<configs.size(); i++) {
            final int index = i;
            FeedAdConfig config = (FeedAdConfig) configs.get(i);
            //获取广告链表配置
            final AdSlots.FeedSlot adRequest = AdSlots.FeedSlot.create();
            int adType = config.getAdType();
            if (adType <= 0) {
                // A skipped config counts as finished, so the others still reach dispatchAds.
                completeCount[0]--;
                if (completeCount[0] == 0) {
                    dispatchAds(resultMap);
                }
                continue;
            }
            // Types above 3 are clamped, so 5 becomes 3 while 1 to 3 pass unchanged.
            if (adType > 3) adType = 3;
            adRequest.setAdType(adType);
            adRequest.setWidth(width);
            adRequest.setHeight(height);
            adRequest.setPlatform(config.getPlatform());
            adRequest.setChannel(config.getChannel());
            loadedFeeds.add(adRequest);
            AdLog.debug("Feed-request:platform =" + Platforms.toName(config.getPlatform()));
            AdReporter.getInstance().reportAdRequest(activity, 0, placementId,
                    Platforms.toName(config.getPlatform()), 6, config.getChannel());
            AdLoader.loadFeed(activity, adRequest, new LoadCallbacks.FeedCallback() {

                @Override
                public void onLoaded(List<FeedAd> ads) {
                    AdLog.debug("Feed-onLoaded:platform =" + Platforms.toName(adRequest.getPlatform()));
                    AdReporter.getInstance().reportAdLoaded(activity, 0, placementId,
                            Platforms.toName(adRequest.getPlatform()), 6, adRequest.getChannel());
                    // Keyed by the slot's position i in configs, which is what indexList entries
                    // refer to.
                    resultMap.put(index, ads);
                    completeCount[0]--;
                    if (completeCount[0] == 0) {
                        dispatchAds(resultMap);
                    }
                }

                @Override
                public void onError(int resultCode, String msg) {
                    AdLog.debug("Feed-onError:platform =" + Platforms.toName(adRequest.getPlatform()) + "-msg=" + msg);
                    AdReporter.getInstance().reportAdError(activity, 0, placementId,
                            Platforms.toName(adRequest.getPlatform()), 6, adRequest.getChannel(),
                            resultCode, msg);
                    // A failed slot is recycled at once and leaves no map entry, so its indexes
                    // are skipped in dispatchAds; the count still drops, so one failure cannot
                    // stall the rest.
                    recycle(activity, adRequest.getPlatform(), adRequest.getChannel());
                    completeCount[0]--;
                    if (completeCount[0] == 0) {
                        dispatchAds(resultMap);
                    }
                }
            });
        }
    }

    private void dispatchAds(HashMap<Integer, List<FeedAd>> resultMap) {
        // Reached when every slot failed or was skipped.
        if (resultMap == null || resultMap.isEmpty()) {
            if (listener != null)
                listener.onError(Integer.MIN_VALUE, "no fill");
            return;
        }
        if (indexList == null) {
            if (listener != null)
                listener.onError(Integer.MIN_VALUE, "destroy");
            return;
        }
        List<FeedAd> results = new ArrayList<>();
        // Each index takes the next unused ad of its slot. Example: indexList [0, 1, 0] with map
        // {0: [a, b], 1: [c]} yields [a, c, b]; a third 0 would find list 0 empty and be skipped.
        for (Integer index : indexList) {
            List<FeedAd> ads = resultMap.get(index);
            if (ads == null || ads.isEmpty()) continue;
            FeedAd result = ads.get(0);
            results.add(result);
            ads.remove(0);
        }
        if (listener != null)
            listener.onLoaded(results);
    }

    public void setListener(AdListeners.FeedListener listener) {
        this.listener = listener;
    }

    private void recycle(Activity activity, int platform, String channel) {
        AdLog.debug("Feed-recycle:platform =" + Platforms.toName(platform));
        AdLoader.recycle(activity, platform, channel);
    }

    /**
     * Returns true only on the call that brings the count to exactly zero; earlier calls, and
     * later calls that push it below zero, return false and free nothing.
     */
    public boolean release(Activity activity) {
        refCount--;
        if (refCount == 0) {
            listener = null;
            if (loadedFeeds != null) {
                for (AdSlots.FeedSlot adRequest : loadedFeeds) {
                    AdLoader.recycle(activity, adRequest.getPlatform(), adRequest.getChannel());
                }
                loadedFeeds.clear();
            }

            clearLists();
            return true;
        } else {
            return false;
        }
    }
}
