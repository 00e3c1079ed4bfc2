/*
 * An immutable pair of flags describing a list's selection, set once in the constructor.
 */
package com.quatano.ads;

/**
 * How much of a list is selected.
 */
public class SelectionState {

    /**
     * Both flags are stored as given; nothing checks them against each other.
     */
    private final boolean allSelected;
    private final boolean hasSelection;

    public SelectionState(boolean allSelected, boolean hasSelection) {
        this.allSelected = allSelected;
        this.hasSelection = hasSelection;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public boolean hasSelection() {
        return hasSelection;
    }
}
