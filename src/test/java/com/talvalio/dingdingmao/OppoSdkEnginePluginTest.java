/*
 * Tests OppoSdkEnginePlugin against BRSdkApi. BRSdkApi answers each call at once through the
 * plugin's event listener and keeps what it was handed in public fields (user, role, pay) for the
 * asserts. The plugin's results are read from toasts and from the log lines written by
 * ChannelSdkManager and ChannelListenerContainer. BRSdkApi is one shared instance, so setup resets
 * payCode, and the tests clear role or pay before the call they check.
 */
package com.talvalio.dingdingmao;

import static com.privevia.sdk.BlankPluginTest.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.core.BRSdkApi;
import com.shjuhe.sdk.callback.ExitListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OppoSdkEnginePluginTest {
    private final OppoSdkEnginePlugin plugin = new OppoSdkEnginePlugin();
    /**
     * getInstance returns one shared object, so its fields carry over between tests unless reset.
     */
    private final BRSdkApi api = BRSdkApi.getInstance();
    private Activity activity;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset because an earlier test may have left payCode at success.
        api.payCode = BRSdkState.Code.failure;
        plugin.initApplication(activity.getApplication());
        plugin.initActivity(activity);
    }

    @Test
    public void initThenLoginSignsInTwoSecondsLater() throws Exception {
        // Right after setup, init has finished: the app key line is logged and onChannelInit
        // reports true.
        assertEquals("SDKinityour-brsdk-appkey", lastLog("opposdk"));
        assertEquals("onChannelInit true", lastLog("ChannelSdkManager"));
        plugin.login(activity);
        // Sign-in completes only after two seconds of looper time; at one second the last manager
        // line is still the init one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("onChannelInit true", lastLog("ChannelSdkManager"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("onChannelLogined 1 login success null", lastLog("ChannelSdkManager"));
        // The uid and token must be the ones BRSdkApi generated for its user.
        assertEquals(api.user.getUid(), plugin.getLoginData().getString("uid"));
        assertEquals(api.user.getToken(), plugin.getLoginData().getString("token"));
    }

    @Test
    public void loginBeforeInitFailsAtOnce() {
        // A new plugin that skipped initApplication and initActivity reports failure code 2
        // without waiting.
        new OppoSdkEnginePlugin().login(activity);
        assertEquals("onChannelLogined 2 login Failure null", lastLog("ChannelSdkManager"));
    }

    @Test
    public void uploadRoleSendsTheEventOfEachType() {
        // Each pair maps the game's type value to the expected BRSdkRole event: create to create,
        // upgrade to levelUp, start to online.
        String[][] types = {{"create", "create"}, {"upgrade", "levelUp"}, {"start", "online"}};
        for (String[] type : types) {
            Map<String, Object> map = new HashMap<>();
            map.put("role_id", "r1");
            map.put("role_name", "hero");
            // level is given as an Integer. The role fields are strings, so the plugin converts
            // it, and the same 12 must also appear as the VIP level.
            map.put("level", 12);
            map.put("server_id", "s3");
            map.put("server_name", "north");
            map.put("type", type[0]);
            // Clearing role first proves this pass's uploadRole reached BRSdkApi.
            api.role = null;
            plugin.uploadRole(map);
            BRSdkRole role = api.role;
            assertEquals(BRSdkRole.Event.valueOf(type[1]), role.roleEvent);
            assertEquals("r1 hero 12 s3 north 12", String.join(" ", role.roleId, role.roleName, role.roleLevel,
                    role.serverId, role.serverName, role.vipLevel));
        }
    }

    @Test
    public void payHandsOverThePriceInFenAndToastsTheResult() throws Exception {
        JSONObject json = new JSONObject().put("role_id", "r1").put("role_name", "hero").put("product_id", "p60")
                .put("amount", 6).put("product_name", "gems").put("server_name", "north").put("server_id", "s3")
                .put("extend", "cp-42");
        plugin.pay(json);
        // amount 6 arrives as productPrice 600, i.e. times 100 into fen, and extend becomes
        // extInfo.
        assertEquals("p60 gems 600 r1 hero s3 north cp-42", String.join(" ", api.pay.productId, api.pay.productName,
                api.pay.productPrice, api.pay.roleId, api.pay.roleName, api.pay.serverId, api.pay.serverName, api.pay.extInfo));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The first pay ran with payCode at failure and toasted failure; the second runs with
        // success.
        api.payCode = BRSdkState.Code.success;
        plugin.pay(json);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        json.remove("extend");
        api.pay = null;
        plugin.pay(json);
        // Without extend, the plugin never hands the order to BRSdkApi, so pay stays null.
        assertNull(api.pay);
    }

    @Test
    public void logoutExitAndExt() {
        plugin.logout();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // logout reports code 7 to ChannelListenerContainer after BRSdkApi answers success.
        assertEquals("onResult 7 LOGOUT SUCCESS null", lastLog("ChannelListenerContainer"));
        StringBuilder exit = new StringBuilder();
        plugin.onExit(new ExitListener() {
            @Override
            public void onConfirm() {
                exit.append("confirm");
            }

            @Override
            public void onCancel() {
                exit.append("cancel");
            }
        });
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // BRSdkApi's exit always answers success, so only onConfirm is called.
        assertEquals("confirm", exit.toString());
        // Read from the channel configuration, the same 1.1.0 that BlankPluginTest expects.
        assertEquals("1.1.0", plugin.getLoginExt().get("channel_sdk_version"));
    }
}
