// Stand-in for the Play Games client: keeps the view that its popups would show over.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    public View viewForPopups = null;

    /**
     * Only stored; nothing pops up.
     */
    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
