// Stand-in for the Facebook SDK: a sign-in service, not rebuilt.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
