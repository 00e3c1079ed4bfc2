/*
 * Holds four boolean flags behind read-only getters. With no setters or constructor, each flag
 * stays false unless the fields are written by something outside these getters.
 */
package com.quatano.tools.clean.bean.entity;

/**
 * The remote switches that the config server sends.
 */
public class CloudConfig {

    private boolean hide_lock_disable;
    private boolean disable_app_install_check;
    private boolean disable_news;
    private boolean disable_all;

    public boolean isHide_lock_disable() {
        return hide_lock_disable;
    }

    public boolean isDisable_app_install_check() {
        return disable_app_install_check;
    }

    public boolean isDisable_news() {
        return disable_news;
    }

    public boolean isDisable_all() {
        return disable_all;
    }
}
