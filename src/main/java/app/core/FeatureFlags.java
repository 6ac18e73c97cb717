/*
 * Holds a single feature switch, fixed to true when the class loads.
 */
package app.core;

/**
 * 功能开关。
 */

public final class FeatureFlags {

    public static final boolean enabled = Boolean.parseBoolean("true");
}
