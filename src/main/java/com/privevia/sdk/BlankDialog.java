/*
 * Acts as a channel login and payment screen in one dialog. With no order it shows a username and
 * password form; otherwise it shows the order with success and failure buttons. Clicks store the
 * credentials in BlankPlugin's static fields or report the payment outcome to ChannelSdkManager,
 * then dismiss the dialog. Every resource is looked up by name through BlankPlugin.activity, so
 * BlankPlugin.initActivity must run before any dialog is built. A successful payment also sends a
 * background HTTP request to a configured URL.
 */
package com.privevia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class BlankDialog extends Dialog implements View.OnClickListener {

    private EditText et_user;
    private EditText et_pass;
    private Button btn_login;

    /**
     * Because this is static, each new dialog replaces the context that every instance uses for
     * its Toasts.
     */
    private static Context context;
    private TextView tv_order;
    private String order;
    private String amount;
    private Button btn_pay_success;
    private Button btn_pay_failed;


    public BlankDialog(Context context) {
        // getStyleRes has to be static because it is evaluated as the super() argument, before the
        // instance exists; a missing MyBlankTheme gives 0, and Dialog then falls back to the
        // default dialog theme.
        super(context, getStyleRes("MyBlankTheme"));
        this.context = context;
    }

    //分担代码 我们重新写一个带两个参数的构造方法：
    public BlankDialog(Context context, String order, String amount) {
        this(context);//调用带一个参数的构造方法
        this.context = context;
        setCancelable(false);//设置点击空白处不可拿掉Dialog
        this.order = order;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty order picks the login layout; BlankPlugin.pay passes optString, which
        // returns "" for a missing key, so a pay call without "order" shows the login form.
        if (TextUtils.isEmpty(order)) {
            setContentView(getLayoutRes("blank_dialog"));
            initLoginView();
            initLoginEvent();
        } else {
            setContentView(getLayoutRes("blank_dialog_pay"));
            initPayView();
            initPayData(order);
            initPayEvent();
        }
    }

    private void initLoginView() {
        et_pass = findViewById(getWidgetRes("blank_et_password"));
        et_user = findViewById(getWidgetRes("blank_et_user"));
        btn_login = findViewById(getWidgetRes("blank_btn_login"));
    }

    private void initPayView() {
        tv_order = findViewById(getWidgetRes("blank_tv_order"));
        btn_pay_success = findViewById(getWidgetRes("blank_btn_pay_success"));
        btn_pay_failed = findViewById(getWidgetRes("blank_btn_pay_failed"));
    }

    private void initPayData(String order) {
        tv_order.setText(order);
    }

    private void initLoginEvent() {
        btn_login.setOnClickListener(this);
    }

    private void initPayEvent() {
        btn_pay_success.setOnClickListener(this);
        btn_pay_failed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view; only the
        // buttons of the layout that is shown have this listener.
        if (v.getId() == getWidgetRes("blank_btn_login")) {
            Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
            // The typed username and password become uid and token, which BlankPlugin.getLoginData
            // later returns.
            BlankPlugin.uid = et_user.getText().toString();
            BlankPlugin.token = et_pass.getText().toString();
            ChannelSdkManager.getInstance().onChannelLogined(1, "virtual channel login success", null);
            dismiss();//点击登录状态马上退出该dialog
        } else if (v.getId() == getWidgetRes("blank_btn_pay_success")) {//直接checkurl
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            // sendMsg returns at once, so the pay result and dismiss go ahead without waiting for
            // the HTTP request.
            sendMsg(order, amount);
            ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
            dismiss();

        } else if (v.getId() == getWidgetRes("blank_btn_pay_failed")) {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
            dismiss();
        }

    }

    /**
     * Returns 0 when no style with that name exists in the activity's package.
     */
    public static int getStyleRes(String name) {
        return BlankPlugin.activity.getResources().getIdentifier(name, "style", BlankPlugin.activity.getPackageName());
    }

    public int getWidgetRes(String name) {
        return BlankPlugin.activity.getResources().getIdentifier(name, "id", BlankPlugin.activity.getPackageName());
    }

    public int getLayoutRes(String layoutName) {
        return BlankPlugin.activity.getResources().getIdentifier(layoutName, "layout", BlankPlugin.activity.getPackageName());
    }

    /**
     * @param order 自己的订单
     * @param num   金额
     */
    private void sendMsg(String order, String num) {
        // The request runs on its own thread because Android throws NetworkOnMainThreadException
        // for network calls on the main thread.
        new Thread(new Runnable() {
            String strUrl;

            @Override
            public void run() {
                try {
                    // The configured url must already contain a query string, since every
                    // parameter is appended with "&": base "...?a=1", order "A7" and amount "6"
                    // give "...?a=1&cp_order_id=A7&order_id=<millis>&amount=6".
                    StringBuilder str = new StringBuilder(Configurationer.getChannelConf().getValue("url").toString());
                    str.append("&cp_order_id=");
                    str.append(order);
                    str.append("&order_id=");
                    // order_id is the current epoch time in milliseconds.
                    str.append(System.currentTimeMillis());
                    str.append("&amount=");
                    str.append(num);
                    strUrl = str.toString();
                    URL url = new URL(strUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");//使用get请求
                    //设置请求参数
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.connect();
                    //写入请求地址
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    writer.write(strUrl);
                    writer.close();
                    //获取服务器返回值
                    conn.getResponseCode();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
