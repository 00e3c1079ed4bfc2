package com.quatano.ads;

import android.content.Context;

import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;

/**
 * Presenter of the main screen, which builds its tabs itself.
 */
public class MainPresenter extends BasePresenter2 {

    public Context context;

    public MainPresenter(Context context) {
        this.context = context;
    }

    /**
     * Closes a second main screen that a launcher tap opened on top of a running task.
     */
    public void finishDuplicate() {
        if (view instanceof MainNewActivity && !((MainNewActivity) view).isTaskRoot()) {
            ((MainNewActivity) view).finish();
        }
    }

    /**
     * The main screen builds its tabs itself, so there is nothing to load for it here.
     */
    public void load(MainNewActivity activity) {
    }
}
