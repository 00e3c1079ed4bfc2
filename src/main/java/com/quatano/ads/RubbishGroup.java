/*
 * Holds one junk group's title and its live row list, which RubbishPresenter appends to while
 * scanning and RubbishAdapter reads directly.
 */
package com.quatano.ads;

import android.content.Context;

import java.util.ArrayList;

/**
 * One kind of junk with its rows and their total size.
 */
public class RubbishGroup {

    private String title;
    private final ArrayList<RubbishItem> items = new ArrayList<>();
    /**
     * Sum of row sizes written by RubbishPresenter.showStage; adding rows does not change it until
     * showStage runs again.
     */
    private long totalSize;
    /**
     * RubbishAdapter reads neither this nor checked; it keeps its own set of open positions and
     * derives a group's check from its rows.
     */
    private boolean expanded;
    private boolean checked;
    private boolean hasRubbish;

    public static RubbishGroup create(Context context, String title) {
        RubbishGroup group = new RubbishGroup();
        group.title = title;
        return group;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<RubbishItem> getItems() {
        return items;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean hasRubbish() {
        return hasRubbish;
    }

    public void setHasRubbish(boolean hasRubbish) {
        this.hasRubbish = hasRubbish;
    }
}
