package com.quatano.ads;

/**
 * The media lists are left.
 */
public class ManagerCloseEvent extends BusEvent {
}
