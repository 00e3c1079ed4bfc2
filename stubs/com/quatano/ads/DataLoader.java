package com.quatano.ads;

import android.content.Context;

import com.quatano.tools.clean.bean.entity.CloudConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for the app's config and article server. Every request is answered at once with no
 * result, so the defaults in the code stand.
 */
public class DataLoader {

    public static final int NO_RESULT = -1;

    private static final DataLoader INSTANCE = new DataLoader();

    public static DataLoader getInstance() {
        return INSTANCE;
    }

    public void loadAdConfig(Context context, String tag, ResultCallback<AdConfig> callback) {
        callback.onResult(NO_RESULT, "no server", null);
    }

    public void loadCloudConfig(Context context, String tag, ResultCallback<CloudConfig> callback) {
        callback.onResult(NO_RESULT, "no server", null);
    }

    public <T> void load(Context context, String tag, ResultCallback<T> callback) {
        callback.onResult(NO_RESULT, "no server", null);
    }

    public Observable<List<Article>> loadArticles(Context context, String tag) {
        return Observable.just(new ArrayList<>());
    }
}
