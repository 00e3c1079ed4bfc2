/*
 * An empty Parcelable: it writes nothing to the parcel and reads nothing back, so passing it
 * through an Intent carries only its presence.
 */
package com.quatano.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The launch parameters that a screen may be started with under "key_common_intent".
 */
public class CommonIntent implements Parcelable {

    public CommonIntent() {
    }

    protected CommonIntent(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor and creates
     * typed arrays of the requested size.
     */
    public static final Creator<CommonIntent> CREATOR = new Creator<CommonIntent>() {
        @Override
        public CommonIntent createFromParcel(Parcel in) {
            return new CommonIntent(in);
        }

        @Override
        public CommonIntent[] newArray(int size) {
            return new CommonIntent[size];
        }
    };
}
