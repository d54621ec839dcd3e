/*
 * Single-method callback interface whose onAdCompleted takes no arguments and returns nothing.
 */
package com.mimelio.day.challenges.butt.common;

public interface AdCompleteListner {
    void onAdCompleted();
}
