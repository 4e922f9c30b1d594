// Stand-in for the BR channel SDK's event listener (a sign-in and billing service, not rebuilt); not the real SDK.
package com.brsdk.android.event;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;

public interface BREventListener {
    void onExitFinished(BRSdkState state);

    void onLogoutFinished(BRSdkState state);

    void onUpRoleFinished(BRSdkState state, BRSdkRole role);

    void onPayFinished(BRSdkState state, BRSdkPay pay);

    void onLoginFinished(BRSdkState state, BRSdkUser user);

    void onInitFinished(BRSdkState state);

    void onProtocolEnd(BRSdkState state);
}
