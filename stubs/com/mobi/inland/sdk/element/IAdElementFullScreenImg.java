package com.mobi.inland.sdk.element;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's full-screen image ad view. It loads nothing: start() answers the
 * listener with an error at once, and the view stays as the layout has it.
 */
public class IAdElementFullScreenImg extends FrameLayout {

    private BaseMediationIAdElement.ADListener listener;

    public IAdElementFullScreenImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, String placementId) {
    }

    public void setTopColor(int colorRes) {
    }

    public void setListener(BaseMediationIAdElement.ADListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onError(-1, "no ad");
        }
    }

    public void destroy(Activity activity) {
    }
}
