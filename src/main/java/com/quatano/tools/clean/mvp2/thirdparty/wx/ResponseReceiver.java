/*
 * Receives share results as a ShareResponse parcelable under the "result" extra and passes each
 * one to every registered ShareListener. errCode 0 maps to onSuccess, -2 to onCancel, and any
 * other code to onError with a message chosen by code. Listeners accumulate through addListener
 * until clearListeners empties the list. A listener added twice is notified twice, and null
 * entries are skipped.
 */
package com.quatano.tools.clean.mvp2.thirdparty.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatano.ads.Logger;
import com.quatano.ads.ShareListener;
import com.quatano.ads.ShareResponse;

import java.util.ArrayList;
import java.util.List;

public class ResponseReceiver extends BroadcastReceiver {

    public List<ShareListener> listeners = new ArrayList<>();

    public void addListener(ShareListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ShareResponse response = intent.getParcelableExtra("result");
        Logger.log("shareUrl type: " + response.getType(), "type: " + response.getType());
        Logger.log("shareUrl errCode: " + response.errCode, "errCode: " + response.errCode);

        //根据errCode来判断
        if (response.errCode == 0) {
            notifySuccess();

        } else if (response.errCode == -2) {
            notifyCancel();

        } else {
            // -5 and -4 get their own messages. Any other code, such as -1, gets the generic
            // message.
            String error = "";
            if (response.errCode == -5) {
                error = "不支持错误";
            } else if (response.errCode == -4) {
                error = "发送被拒绝";
            } else {
                error = "发送返回";
            }
            notifyError(error);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    private void notifySuccess() {
        // With no listeners, the broadcast has no effect.
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (ShareListener listener : listeners) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    private void notifyError(String error) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (ShareListener listener : listeners) {
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    private void notifyCancel() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (ShareListener listener : listeners) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

}
