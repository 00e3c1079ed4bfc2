package com.quatano.ads;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listener for the hand-written view bindings: one click per frame.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
}
