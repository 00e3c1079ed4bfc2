package com.quatano.ads;

/**
 * The personal tab's page state; the tab keeps none yet.
 */
public class PageHelper {
}
