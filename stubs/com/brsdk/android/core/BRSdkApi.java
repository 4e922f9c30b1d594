// Stand-in for the BR channel SDK's entry point (a sign-in and billing service, not rebuilt): every call answers
// at once through the listener. Pay answers with payCode, which starts unpaid; only a test sets it. Not the real SDK.
package com.brsdk.android.core;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;

import java.util.UUID;

public class BRSdkApi {
    private static final BRSdkApi INSTANCE = new BRSdkApi();
    private static final BRSdkState SUCCESS = new BRSdkState(BRSdkState.Code.success);

    public BRSdkUser user;
    public BRSdkRole role;
    public BRSdkPay pay;
    public BRSdkState.Code payCode = BRSdkState.Code.failure;
    private BREventListener listener;
    private int users;

    public static BRSdkApi getInstance() {
        return INSTANCE;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void onProtocol() {
        listener.onProtocolEnd(SUCCESS);
    }

    public void onInit() {
        listener.onInitFinished(SUCCESS);
    }

    public void onLogin() {
        user = new BRSdkUser("br" + (++users), UUID.randomUUID().toString());
        listener.onLoginFinished(SUCCESS, user);
    }

    public void onLogout() {
        user = null;
        listener.onLogoutFinished(SUCCESS);
    }

    public void onUpRole(BRSdkRole role) {
        this.role = role;
        listener.onUpRoleFinished(SUCCESS, role);
    }

    public void onPay(BRSdkPay pay) {
        this.pay = pay;
        listener.onPayFinished(new BRSdkState(payCode), pay);
    }

    public void onExit() {
        listener.onExitFinished(SUCCESS);
    }
}
