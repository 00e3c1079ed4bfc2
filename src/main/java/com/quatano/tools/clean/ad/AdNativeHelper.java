/*
 * Loads native ads into a caller's container and reports the outcome through NativeAdListener.
 * Each public load method first checks AdConditions.canShowAd and reports failure at once when ads
 * are not allowed. Otherwise it computes an ad width in dp from the screen width and passes a
 * placement key to showNativeAd. showNativeAd requests the ad through AdsFacade.RewardAds and
 * swaps the returned view into the container. releaseAd frees a placement through the same facade,
 * and TagAction wraps one of four int type codes.
 */
package com.quatano.tools.clean.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import com.quatano.ads.AdConditions;
import com.quatano.ads.AdListeners;
import com.quatano.ads.AdPlacements;
import com.quatano.ads.AdsFacade;
import com.quatano.ads.DensityUtil;
import com.quatano.ads.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdNativeHelper {

    /**
     * The width is the screen width converted to dp, minus 5. For example, a 1080 px screen at
     * density 3 is 360 dp wide, giving an ad width of 355. Height 0 is passed on to showNativeAd.
     */
    public void loadNativeAdDefault(Activity activity, final ViewGroup group, NativeAdListener listener) {
        if (!AdConditions.canShowAd(activity)){
            if (listener != null){
                listener.onResult(false);
            }
            return;
        }
        float adWidth = DensityUtil.px2dp(activity, ScreenUtils.getScreenWidth(activity)) - 5;
        showNativeAd(activity, AdPlacements.nativeDefaultKey(), adWidth, 0, group, listener);
    }

    /**
     * Same flow as loadNativeAdDefault, using the alternate default placement key.
     */
    public void loadNativeAdDefaultAlt(Activity activity, final ViewGroup group, NativeAdListener listener) {
        if (!AdConditions.canShowAd(activity)){
            if (listener != null){
                listener.onResult(false);
            }
            return;
        }
        float adWidth = DensityUtil.px2dp(activity, ScreenUtils.getScreenWidth(activity)) - 5;
        showNativeAd(activity, AdPlacements.nativeDefaultAltKey(), adWidth, 0, group, listener);
    }

    /**
     * Same flow as the default loader, using the third-position placement key.
     */
    public void loadNativeAdAtPositionThird(Activity activity, final ViewGroup group, int position, NativeAdListener listener) {
        if (!AdConditions.canShowAd(activity)){
            if (listener != null){
                listener.onResult(false);
            }
            return;
        }
        // The position does not size the ad: it takes the default width.
        float adWidth = DensityUtil.px2dp(activity, ScreenUtils.getScreenWidth(activity)) - 5;
        showNativeAd(activity, AdPlacements.nativePositionThirdKey(), adWidth, 0, group, listener);
    }

    /**
     * Same flow as the default loader, using the position placement key.
     */
    public void loadNativeAdAtPosition(Activity activity, final ViewGroup group, int position, NativeAdListener listener) {
        if (!AdConditions.canShowAd(activity)){
            if (listener != null){
                listener.onResult(false);
            }
            return;
        }
        // The position does not size the ad: it takes the default width.
        float adWidth = DensityUtil.px2dp(activity, ScreenUtils.getScreenWidth(activity)) - 5;
        showNativeAd(activity, AdPlacements.nativePositionKey(), adWidth, 0, group, listener);
    }

    /**
     * Same flow as the default loader, using the alternate position placement key.
     */
    public void loadNativeAdAtPositionAlt(Activity activity, final ViewGroup group, int position, NativeAdListener listener) {
        if (!AdConditions.canShowAd(activity)){
            if (listener != null){
                listener.onResult(false);
            }
            return;
        }
        // The position does not size the ad: it takes the default width.
        float adWidth = DensityUtil.px2dp(activity, ScreenUtils.getScreenWidth(activity)) - 5;
        showNativeAd(activity, AdPlacements.nativePositionAltKey(), adWidth, 0, group, listener);
    }

    /**
     * Takes the placement key from the caller and subtracts 12 dp instead of 5. On a 360 dp wide
     * screen the width is 348.
     */
    public void loadNativeAdByKey(Activity activity, final ViewGroup group, String key, NativeAdListener listener){
        if (!AdConditions.canShowAd(activity)){
            if (listener != null){
                listener.onResult(false);
            }
            return;
        }
        float adWidth = DensityUtil.px2dp(activity, ScreenUtils.getScreenWidth(activity)) -12;
        showNativeAd(activity, key, adWidth, 0, group, listener);
    }

    /**
     * A null view from onAdLoaded counts as failure, the same as onError: the container is hidden
     * and onResult(false) is sent. adHeight goes to the facade unchanged, and every caller here
     * passes 0.
     */
    private void showNativeAd(Activity activity, String posKey, float adWidth, float adHeight, final ViewGroup group, NativeAdListener listener) {
        //加载请求流广告
        AdsFacade.RewardAds.load(activity, posKey, adWidth, adHeight, new AdListeners.NativeListener() {

            @Override
            public void onAdLoaded(View view) {
                if (view == null) {
                    group.setVisibility(View.GONE);
                    if (listener != null){
                        listener.onResult(false);
                    }
                } else {
                    group.setVisibility(View.VISIBLE);
                    // Any earlier ad is cleared from the container. The new view is detached by
                    // emptying its former parent, because addView throws for a child that already
                    // has a parent.
                    group.removeAllViews();
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    // onResult(true) fires before the view is added, so a listener sees success
                    // while the container is still empty.
                    if (listener != null){
                        listener.onResult(true);
                    }
                    group.addView(view);
                }
            }

            // Impressions are not forwarded; NativeAdListener has no callback for them.
            @Override
            public void onAdShow() {

            }

            @Override
            public void onClick() {
                if (listener != null){
                    listener.onClick();
                }
            }

            @Override
            public void onClose() {
                if (listener != null){
                    listener.onClose();
                }
            }

            // The error code and message are dropped; the listener learns only that loading
            // failed.
            @Override
            public void onError(int errCode, String msg) {
                group.setVisibility(View.GONE);
                if (listener != null){
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Releases the ad held under positionId.
     */
    public static void releaseAd(Activity activity, String positionId) {
        // Release goes through RewardAds, the same facade that showNativeAd loads from.
        AdsFacade.RewardAds.release(activity, positionId);
    }

    /**
     * onResult reports whether an ad view was placed, or that loading was refused or failed.
     * onClick and onClose are relayed from the ad.
     */
    public interface NativeAdListener {

        void onResult(boolean success);

        void onClick();

        void onClose();
    }

    public static class TagAction {

        public static final int TYPE_FIRST = 0;
        public static final int TYPE_SECOND = 1;
        public static final int TYPE_THIRD = 2;
        public static final int TYPE_FOURTH = 3;

        public final int type;

        public TagAction(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * SOURCE retention keeps the annotation out of compiled classes, so it serves only
         * compile-time checks.
         */
        @IntDef({TYPE_FIRST, TYPE_SECOND, TYPE_THIRD, TYPE_FOURTH})
        @Retention(RetentionPolicy.SOURCE)
        public @interface TagActionDefault {
        }
    }
}
