// Stand-in for the aggregator SDK's plugin interface (the host that loads one channel plugin); not the real SDK.
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void initApplication(Context context);

    void splashAction(Context context);

    void initActivity(Context context);

    void login(Context context);

    boolean isLogined();

    void ownLogined(JSONObject jsonObject);

    void logout();

    void accountSwitch(Context context);

    void uploadRole(Map map);

    void pay(JSONObject jsonObject) throws JSONException;

    default void passPayInfo(Map map) {
    }

    void onDestory(Context context);

    void onExit(ExitListener l);

    default void verifyRealName(RealNameCallBack cb) {
    }

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    HashMap<String, Object> getLoginResult();

    JSONObject getLoginData();

    void loginDataCallback(JSONObject jsonObject);

    JSONObject getPayData();

    HashMap<String, Object> geyPayResult();
}
