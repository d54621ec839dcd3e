/*
 * Gives app code one place to query the remove-ads flag, by delegating to the DataManager
 * singleton, and to get dialog builders preset with the app's colors. The lazily created instance
 * holds no state of its own.
 */
package com.mimelio.day.challenges.butt.common;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimelio.day.challenges.butt.R;

public class Shared {

    private static Shared mInstance = null;

    public static Shared getInstance() {
        if (mInstance == null) {
            mInstance = new Shared();
        }

        return mInstance;
    }

    public boolean isRemoveAds()
    {
        return DataManager.getInstance().isRemoveAds();
    }

    /**
     * Sets only colors; the caller still adds title, content and buttons, then builds or shows the
     * dialog.
     */
    public static MaterialDialog.Builder createDialogBuilder(Context context){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.titleColorRes(R.color.secondThemeColor);
        builder.contentColorRes(R.color.darkGrayColor);
        builder.positiveColorRes(R.color.secondThemeColor);
        builder.neutralColorRes(R.color.red);
        builder.buttonRippleColorRes(R.color.secondThemeColor);
        builder.backgroundColorRes(R.color.dialogBackgroundColor);

        return builder;
    }
}
