// Stand-in for the ads consent SDK, which no registry here serves: members the app calls only.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One per app. Nothing requests a consent-info update, so the user's location stays unknown.
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final SharedPreferences stored;

    private ConsentInformation(Context context) {
        stored = context.getSharedPreferences("ads_consent", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation(context.getApplicationContext());
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Forgets the stored consent, so it is asked again. */
    public void reset() {
        stored.edit().clear().apply();
    }
}
