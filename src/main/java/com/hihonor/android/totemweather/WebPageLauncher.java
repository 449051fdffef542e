package com.hihonor.android.totemweather;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a link from the agreement texts in the terms page: the url goes in as "conditions_url",
 * as CoroutineContextUtils.jumpToUserAgreement does for the user agreement.
 */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    /**
     * title names the linked page; the terms page shows the page's own title, so it is only logged.
     */
    public static void open(String title, String url) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, TermsConditionsNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conditions_url", url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error("WebPageLauncher", "open " + title + " ActivityNotFoundException");
        }
    }
}
