// Stand-in for the aggregator SDK's status helper; not the real SDK.
package com.shjuhe.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class StatusUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
