// Stand-in for AndroidEventBus (org.simple.eventbus, not served by Maven Central), written from this project's callers:
// every @Subscriber names ThreadMode.MAIN or leaves the mode to its default.
package org.simple.eventbus;

/**
 * The thread a subscriber method runs on. MAIN is the UI thread (the main Looper).
 */
public enum ThreadMode {
    MAIN
}
