package com.quatano.ads;

/**
 * The uninstall clean dialog: a clean dialog like the install one.
 */
public interface UninstallCleanView extends InstallCleanView {
}
