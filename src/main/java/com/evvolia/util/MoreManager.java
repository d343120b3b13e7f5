/*
 * Counts starts for each recommended package in SharedPreferences and shows a two-button prompt
 * while that count is below count. The count goes up before the dialog is built, so a start counts
 * even if the prompt is closed at once. The positive button opens the store page of packageName,
 * and the negative one just closes the dialog.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// The "more games" prompt. init(activity, packageName, message, count, country):
//  packageName: the store package of the game it recommends; its button opens that game's store page
//  message:     the prompt's text; empty: the default text
//  count:       how many starts show the prompt at most (kept in SharedPreferences)
//  country:     the network country code; "kr" gets the prompt in Korean, any other in English
public class MoreManager {
    public void init(final Activity activity, final String packageName, String message, int count, String country) {
        SharedPreferences pref = activity.getSharedPreferences("MoreManager", Activity.MODE_PRIVATE);
        // Keyed by packageName, so recommending a different game starts a new count at zero.
        int shown = pref.getInt(packageName, 0);
        // For example, count 3 shows the prompt on the first three starts while shown goes 0, 1,
        // 2, and the fourth start returns here; a count of 0 or less never shows it.
        if (shown >= count) return;
        pref.edit().putInt(packageName, shown + 1).apply();

        boolean korean = "kr".equalsIgnoreCase(country);
        // message must be non-null; only an empty string selects the default text.
        if (message.isEmpty())
            message = korean ? "새로운 게임을 만나 보세요!" : "Try our new game!";
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(korean ? "보러 가기" : "Show me", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The web URL is opened without binding a package, so the system chooses
                        // the app.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setNegativeButton(korean ? "닫기" : "Close", null)
                .show();
    }
}
