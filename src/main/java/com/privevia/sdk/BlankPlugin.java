/*
 * Implements PluginProtocol without any external channel service: login and pay open a
 * BlankDialog, logout and account switch send result codes 7 and 10 straight to
 * ChannelListenerContainer, and login data comes from the static uid and token that the dialog
 * fills. initActivity must be called first, because pay and every BlankDialog resource lookup read
 * the static activity.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BlankPlugin implements PluginProtocol {
    public static Activity activity;
    public static String uid;
    public static String token;
    private static JSONObject json;

    @Override
    public void initApplication(Context context) {


    }

    @Override
    public void splashAction(Context context) {
        // Stores ProtectionAgreement as "1" in the private "conf" preferences; apply writes to
        // disk asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ProtectionAgreement", "1");
        editor.apply();
    }
    @Override
    public void initActivity(Context context) {
        activity = (Activity) context;
    }

    @Override
    public void login(Context context) {
        // Login builds the dialog from the caller's context, while pay uses the stored activity.
        BlankDialog dialog = new BlankDialog(context);
        dialog.show();
    }

    @Override
    public boolean isLogined() {
        // Always reports logged in, whether or not the dialog was completed.
        return true;
    }

    @Override
    public void ownLogined(JSONObject jsonObject) {
    }

    @Override
    public void logout() {
        ChannelListenerContainer.getInstance().onResult(7, "logout", null);
    }

    @Override
    public void accountSwitch(Context context) {
        ChannelListenerContainer.getInstance().onResult(10, "logout switch", null);
    }

    @Override
    public void uploadRole(Map map) {

    }

    @Override
    public void pay(JSONObject jsonObject) throws JSONException {
        json = jsonObject;
        // optString yields "" for missing keys, and an empty order makes the dialog show the login
        // form instead of the payment screen.
        BlankDialog dialog = new BlankDialog(activity, json.optString("order"), json.optString("amount"));
        dialog.show();
    }

    @Override
    public void passPayInfo(Map map) {

    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void onExit(ExitListener l) {
        // Calls onConfirm and then onCancel, without showing any prompt of its own.
        l.onConfirm();
        l.onCancel();
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("channel_sdk_version",getSdkVersion());
        return hashMap;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("channel_sdk_version",getSdkVersion());
        return hashMap;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public JSONObject getLoginData() {

        JSONObject object = new JSONObject();
        try {
            // Before any login, uid and token are null; org.json removes a key when it is put with
            // null, so the object comes back empty.
            object.put("uid", uid);
            object.put("token",token);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }
    private String getSdkVersion(){
        // The default "1.0.0" is kept only when the config lookup throws JSONException.
        String sdkVersion = "1.0.0";
        try {
          sdkVersion = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }
}
