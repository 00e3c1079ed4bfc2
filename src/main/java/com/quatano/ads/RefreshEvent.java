package com.quatano.ads;

/**
 * Asks the screens on the bus to refresh what they show.
 */
public class RefreshEvent extends BusEvent {

    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
