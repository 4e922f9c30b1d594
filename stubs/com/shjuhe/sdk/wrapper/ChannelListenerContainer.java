// Stand-in for the aggregator SDK's listener container: each call only writes one log line; not the real SDK.
package com.shjuhe.sdk.wrapper;

import android.util.Log;

import org.json.JSONObject;

public class ChannelListenerContainer {
    private static final String TAG = "ChannelListenerContainer";
    private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();

    public static ChannelListenerContainer getInstance() {
        return INSTANCE;
    }

    public void onResult(int code, String msg, JSONObject data) {
        Log.i(TAG, "onResult " + code + " " + msg + " " + data);
    }
}
