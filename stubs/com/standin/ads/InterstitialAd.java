/*
 * Stand-in for the ad service's interstitial: no ad network is reachable here. It shows a plain
 * ad screen as a dialog and reports when the user closes it.
 */
package com.standin.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

    private final Context mContext;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    /**
     * Shows the ad; onClosed runs once it is dismissed, by its button or by back.
     */
    public void show(final Runnable onClosed) {
        new AlertDialog.Builder(mContext)
                .setTitle("Advertisement")
                .setMessage("A plain stand-in ad.")
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onClosed.run();
                    }
                })
                .show();
    }
}
