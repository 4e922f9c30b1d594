/*
 * Tests BlankPlugin, which handles login and pay with its own dialogs: a user and password form,
 * and a pay dialog with success and failure buttons. Each test drives a dialog with Robolectric,
 * then checks the toast, the plugin's stored data and the last line logged by ChannelSdkManager or
 * ChannelListenerContainer. Those aggregator classes only write one log line per call. The pay
 * test also runs a local HTTP server to catch the notify request BlankPlugin sends after a
 * successful pay.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.sun.net.httpserver.HttpServer;
import com.talvalio.dingdingmao.R;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlankPluginTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a new plugin; the static
     * Configurationer object is shared, though.
     */
    private final BlankPlugin plugin = new BlankPlugin();
    private Activity activity;

    /**
     * Every test starts from a resumed plain Activity that has been passed to initActivity before
     * any other plugin call.
     */
    @Before
    public void initActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.initActivity(activity);
    }

    /**
     * Gives the message of the newest log line under the tag, or null when there is none. It is
     * public static so OppoSdkEnginePluginTest reuses it.
     */
    public static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void loginKeepsUserAndPasswordAndTellsTheAggregator() throws Exception {
        plugin.login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.blank_et_user)).setText("alice");
        ((EditText) dialog.findViewById(R.id.blank_et_password)).setText("secret");
        // performClick runs the click handler directly, so the toast, login data and log line are
        // checked without idling the looper.
        dialog.findViewById(R.id.blank_btn_login).performClick();
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", plugin.getLoginData().getString("uid"));
        assertEquals("secret", plugin.getLoginData().getString("token"));
        // The login result reaches the aggregator as code 1 with null data.
        assertEquals("onChannelLogined 1 virtual channel login success null", lastLog("ChannelSdkManager"));
    }

    @Test
    public void payNotifiesTheServerOnSuccessOnlyAndReportsEachResult() throws Exception {
        BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, read back below through getAddress; backlog 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread, answers 200 with no body (length -1) and hands
        // the raw query to the test thread through the queue.
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points the notify url at the local server; the plugin appends its parameters after
            // the existing channel=blank, as the pattern below shows.
            Configurationer.getChannelConf().put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/notify?channel=blank");
            plugin.pay(new JSONObject().put("order", "A100").put("amount", "6"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("A100", ((TextView) dialog.findViewById(R.id.blank_tv_order)).getText().toString());
            // A failed pay must send no request; the isEmpty check after the success poll confirms
            // that exactly one request came from both pays.
            dialog.findViewById(R.id.blank_btn_pay_failed).performClick();
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertEquals("onChannelPay 2 pay failed null", lastLog("ChannelSdkManager"));

            plugin.pay(new JSONObject().put("order", "A101").put("amount", "6"));
            ShadowDialog.getLatestDialog().findViewById(R.id.blank_btn_pay_success).performClick();
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals("onChannelPay 1 pay success null", lastLog("ChannelSdkManager"));
            // The request arrives on the server thread, so poll waits up to ten seconds. If none
            // arrives, query is null and matches throws.
            String query = queries.poll(10, TimeUnit.SECONDS);
            // The plugin makes order_id itself, so only its digits are checked, e.g.
            // channel=blank&cp_order_id=A101&order_id=123&amount=6; the game's order and amount
            // pass through unchanged.
            assertTrue(query, query.matches("channel=blank&cp_order_id=A101&order_id=\\d+&amount=6"));
            assertTrue(queries.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void payWithoutOrderShowsTheLoginForm() throws Exception {
        // Without an order key, pay opens the login form instead of the pay dialog.
        plugin.pay(new JSONObject().put("amount", "6"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.blank_et_user));
    }

    @Test
    public void splashActionLogoutSwitchAndExit() {
        plugin.splashAction(activity);
        // splashAction stores "1" under ProtectionAgreement in the conf preferences.
        assertEquals("1", activity.getSharedPreferences("conf", Context.MODE_PRIVATE).getString("ProtectionAgreement", null));
        plugin.logout();
        // logout reports code 7 and accountSwitch reports code 10 through
        // ChannelListenerContainer, each with null data.
        assertEquals("onResult 7 logout null", lastLog("ChannelListenerContainer"));
        plugin.accountSwitch(activity);
        assertEquals("onResult 10 logout switch null", lastLog("ChannelListenerContainer"));
        List<String> calls = new ArrayList<>();
        // onExit calls onConfirm and then onCancel synchronously, so the list holds both in that
        // order right after the call.
        plugin.onExit(new ExitListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        assertEquals(Arrays.asList("confirm", "cancel"), calls);
    }

    @Test
    public void extGivesTheConfSdkVersionOrItsDefault() throws Exception {
        Configurationer conf = Configurationer.getChannelConf();
        assertEquals("1.1.0", plugin.getLoginExt().get("channel_sdk_version"));
        // Configurationer caches its object in a static field, so removing the key would affect
        // every later test; remove returns the old value and the finally block puts it back.
        // Without the key, the ext falls back to 1.0.0.
        Object version = conf.remove("channel_sdk_version");
        try {
            assertEquals("1.0.0", plugin.getPayExt().get("channel_sdk_version"));
        } finally {
            conf.put("channel_sdk_version", version);
        }
    }
}
