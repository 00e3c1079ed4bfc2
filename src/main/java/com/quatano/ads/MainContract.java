package com.quatano.ads;

/**
 * The main screen's contract with its presenter.
 */
public interface MainContract {
    interface View extends AdManager3.AdListener {
    }
}
