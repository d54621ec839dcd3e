/*
 * Stand-in for the YouTube Android Player API's initialization result (not served anywhere
 * reachable): only the failure that the stand-in player can report.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
