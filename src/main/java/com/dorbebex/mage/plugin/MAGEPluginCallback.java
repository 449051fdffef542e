package com.dorbebex.mage.plugin;

/**
 * Feedback object handed with a plugin call to the native plugin library, which reports the
 * call's outcome through it; no Java code calls into it.
 */
public interface MAGEPluginCallback {
}
