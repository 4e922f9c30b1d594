// Stand-in for the aggregator SDK's real-name callback; not the real SDK.
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
