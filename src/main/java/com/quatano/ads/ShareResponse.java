package com.quatano.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a share as WeChat answers it: the kind of request and its error code (0 sent,
 * -2 cancelled, others failed).
 */
public class ShareResponse implements Parcelable {

    public int type;
    public int errCode;

    public ShareResponse(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(errCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareResponse> CREATOR = new Creator<ShareResponse>() {
        @Override
        public ShareResponse createFromParcel(Parcel in) {
            return new ShareResponse(in.readInt(), in.readInt());
        }

        @Override
        public ShareResponse[] newArray(int size) {
            return new ShareResponse[size];
        }
    };
}
