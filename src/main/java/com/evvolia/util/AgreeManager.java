/*
 * Shows a dialog that cannot be cancelled, in Korean or English depending on the device language,
 * until the user agrees. Agreeing stores a flag in SharedPreferences, so later starts skip the
 * dialog. Declining finishes the activity and stores nothing, so the dialog appears again at the
 * next start.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Locale;

// Asks once, at the first start, for agreement to the terms of use and the privacy policy; declining closes the game.
public class AgreeManager {
    private static final String PREF_AGREED = "agreed";

    public void init(final Activity activity) {
        final SharedPreferences pref = activity.getSharedPreferences("AgreeManager", Activity.MODE_PRIVATE);
        // Once the flag is stored, init returns before building any dialog.
        if (pref.getBoolean(PREF_AGREED, false)) return;

        // Korean only for the device language "ko"; every other language gets English.
        boolean korean = Locale.getDefault().getLanguage().equals("ko");
        new AlertDialog.Builder(activity)
                .setTitle(korean ? "이용약관 및 개인정보 처리방침" : "Terms of Use and Privacy Policy")
                .setMessage(korean ? "게임을 이용하려면 이용약관 및 개인정보 처리방침에 동의해 주세요."
                        : "Please agree to the Terms of Use and the Privacy Policy to play the game.")
                .setCancelable(false)
                .setPositiveButton(korean ? "동의" : "Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes the flag in the background; the button click dismisses the
                        // dialog, and play simply continues.
                        pref.edit().putBoolean(PREF_AGREED, true).apply();
                    }
                })
                .setNegativeButton(korean ? "거부" : "Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the game directly, without storing anything.
                        activity.finish();
                    }
                })
                .show();
    }
}
