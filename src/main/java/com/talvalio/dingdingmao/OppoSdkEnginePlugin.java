/*
 * Connects PluginProtocol to BRSdkApi through a single event listener. initActivity stores the
 * activity, registers the listener and starts the protocol prompt. Agreeing to it triggers onInit,
 * and the init result sets isInitsuccess and is reported to ChannelSdkManager. login goes ahead
 * only once that flag is set, and the login result fills the token and uid that getLoginData
 * returns. uploadRole and pay copy the game's map or JSON into BRSdk beans, and onExit keeps the
 * ExitListener for the exit result.
 */
package com.talvalio.dingdingmao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSdkEnginePlugin implements PluginProtocol {
    /**
     * Static activity used for every Toast shown from the SDK callbacks.
     */
    private static Activity sActivity;
    private static String TAG = "SdkEnginePlugin";
    /**
     * Set to true only by a successful onInitFinished and never reset.
     */
    private boolean isInitsuccess=false;
    private String token;
    private String uid;
    private String gameRoleId;
    private String gameRoleName;
    private String gameRoleGrade;
    private String roleServiceID;
    private String roleServiceName;
    private String level ;//VIP等级
    /**
     * Assigned in onExit; onExitFinished dereferences it, so an exit result must follow an onExit
     * call.
     */
    private ExitListener exitListener;
    @Override
    public void initApplication(Context context) {
        try {
            // Only logs the configured appkey; the SDK is not started until initActivity supplies
            // an activity.
            Log.e("opposdk","SDKinit"+Configurationer.getChannelConf().getValue("appkey").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void initActivity(Context context) {
        sActivity = (Activity) context;
        // The listener has to be registered before onProtocol, because the protocol, init, login,
        // pay and exit results all come back through it.
        onConfigBrsdk();
        //sdk初始化接口
        BRSdkApi.getInstance().onProtocol();
    }


    private void onConfigBrsdk(){
        BRSdkApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onExitFinished(BRSdkState state) {
                // Success confirms the exit; cancel and any other code both cancel it.
                if (state.getCode() == BRSdkState.Code.success) {
                    //退出成功
                    Toast.makeText(sActivity, "退出成功", Toast.LENGTH_SHORT).show();
                    exitListener.onConfirm();
                }else if(state.getCode() == BRSdkState.Code.cancel){
                    //退出取消
                    Toast.makeText(sActivity, "退出取消", Toast.LENGTH_SHORT).show();
                    exitListener.onCancel();
                } else {
                    Toast.makeText(sActivity, "退出失败", Toast.LENGTH_SHORT).show();
                    exitListener.onCancel();
                }
            }

            @Override
            public void onLogoutFinished(BRSdkState state) {
                if (state.getCode() == BRSdkState.Code.success) {
                    Toast.makeText(sActivity, "注销成功", Toast.LENGTH_SHORT).show();
                    // Code 7 is the same logout code BlankPlugin uses; a failed logout reports
                    // nothing to the channel.
                    ChannelListenerContainer.getInstance().onResult(7,"LOGOUT SUCCESS",null);
                } else {
                    Toast.makeText(sActivity, "注销失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUpRoleFinished(BRSdkState state, BRSdkRole role) {
                // Role upload results are ignored either way.
                if (state.getCode() == BRSdkState.Code.success) {
                    //提交角色信息成功
                } else {
                    //提交角色信息失败
                }
            }

            @Override
            public void onPayFinished(BRSdkState state, BRSdkPay pay) {
                // Pay results only show a Toast; nothing here calls
                // ChannelSdkManager.onChannelPay.
                if (state.getCode() == BRSdkState.Code.success) {
                    //支付成功
                    Toast.makeText(sActivity, "支付成功", Toast.LENGTH_SHORT).show();
                } else if(state.getCode() == BRSdkState.Code.cancel){
                    //支付取消
                    Toast.makeText(sActivity, "支付取消", Toast.LENGTH_SHORT).show();
                }else {
                    //支付失败
                    Toast.makeText(sActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onLoginFinished(BRSdkState state, BRSdkUser user) {
                if (state.getCode() == BRSdkState.Code.success) {
                    //登录成功，获得用户的 user_id 和 user_token
                    token = user.getToken();
                    uid=user.getUid();
                    //登录成功处理相应回调
                    ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                } else {
                    //登录失败相应回调
                    Toast.makeText(sActivity, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInitFinished(BRSdkState state) {
                // Init success is recorded in the flag that login checks and is also reported to
                // the channel.
                if (state.getCode() == BRSdkState.Code.success) {
                    //初始化成功
                    isInitsuccess=true;
                    ChannelSdkManager.getInstance().onChannelInit(true);
                } else {
                    //初始化失败
                    Toast.makeText(sActivity, "初始化失败", Toast.LENGTH_SHORT).show();
                    ChannelSdkManager.getInstance().onChannelInit(false);
                }
            }

            @Override
            public void onProtocolEnd(BRSdkState state) {
                // Only an accepted protocol leads to onInit; declining reports an init failure
                // right away and leaves isInitsuccess false, so later logins fail with code 2.
                if (state.getCode() == BRSdkState.Code.success){
                    //用户同意协议
                    //执行初始化
                    BRSdkApi.getInstance().onInit();
                    Log.d(TAG,"BRSdkStatesuccess");

                }else{
                    //用户不同意协议
                    Log.d(TAG,"BRSdkStatecancel");
                    ChannelSdkManager.getInstance().onChannelInit(false);
                }
            }
        });
    }

    @Override
    public void login(Context context) {
        Log.d(TAG,"onInitResult"+isInitsuccess);
        // Without a successful init, login fails at once with code 2; otherwise onLogin runs 2000
        // ms later on the calling thread's looper.
        if(isInitsuccess){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //执行登陆
                    BRSdkApi.getInstance().onLogin();

                }
            },2000);

        }else{
            ChannelSdkManager.getInstance().onChannelLogined(2, "login Failure",null);
        }
    }


    @Override
    public boolean isLogined() {
        // Always reports not logged in, even after a successful login.
        return false;
    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

    }

    @Override
    public void logout() {
        //执行注销
        BRSdkApi.getInstance().onLogout();
    }

    @Override
    public void accountSwitch(Context context) {

    }

    //上报角色
    @Override
    public void uploadRole(Map map) {

         // Every key must be present: map.get returns null for a missing key and toString then
         // throws NullPointerException, which is not caught here.
         gameRoleId =  map.get("role_id").toString();//角色id
         gameRoleName = map.get("role_name").toString();//角色名称
         gameRoleGrade = map.get("level").toString();//角色等级
         roleServiceID = map.get("server_id").toString();//角色 服务器
         roleServiceName = map.get("server_name").toString();//角色 服务器名称
        String type = map.get("type").toString();
        // level reads the same "level" key as gameRoleGrade, so the role level and the VIP level
        // always carry the same value.
        level = map.get("level").toString();

        Log.e("uploadRole", "gameRoleId" + gameRoleId);
        Log.e("uploadRole", "gameRoleName" + gameRoleName);
        Log.e("uploadRole", "gameRoleGrade" + gameRoleGrade);
        Log.e("uploadRole", "roleServiceID" + roleServiceID);
        Log.e("uploadRole", "roleServiceName" + roleServiceName);


        // type picks the role event: "create" sends create, "upgrade" sends levelUp, "start" sends
        // online, and any other value uploads nothing.
        if (type.equals("create")) {
            // Only the id, name, level, server and VIP level come from the map; balance, party,
            // power, reincarnation, profession and gender are fixed. Create time is in seconds,
            // for example 1700000000123 ms / 1000 gives "1700000000".
            BRSdkRole role=new BRSdkRole().setRoleId(gameRoleId)//角色 ID
            .setRoleName(gameRoleName)//角色名称
            .setRoleLevel(gameRoleGrade)//角色等级
            .setServerId(roleServiceID)//角色所在服务器
            .setServerName(roleServiceName)//角色所在服务器名称
            .setBalance("1")//角色通用货币余额
            .setCreateTime(System.currentTimeMillis()/1000+"")//角色创建时间（unix 时间戳，注意是 秒）
            .setPartyId("1")//帮派Id
            .setPartyName("帮派")//帮派名称
            .setVipLevel(level)//当前角色 VIP 等级
            .setRolePower("1")//角色推荐战斗力
            .setRoleEvent(BRSdkRole.Event.create)//角色事件 (create，创建角色；levelUp，升级；
            .setReincarnation("1")//当前角色，已转生几次，或 者已突破几次
            .setProfession("法师")//角色职业名称
            .setGender(BRSdkRole.Gender.male);//角色性别 (male，男；female，女)
            BRSdkApi.getInstance().onUpRole(role);
        }
        if(type.equals("upgrade")){
            // Same fields as the create branch, differing only in the levelUp event.
            BRSdkRole role=new BRSdkRole().setRoleId(gameRoleId)//角色 ID
            .setRoleName(gameRoleName)//角色名称
            .setRoleLevel(gameRoleGrade)//角色等级
            .setServerId(roleServiceID)//角色所在服务器
            .setServerName(roleServiceName)//角色所在服务器名称
            .setBalance("1")//角色通用货币余额
            .setCreateTime(System.currentTimeMillis()/1000+"")//角色创建时间（unix 时间戳，注意是 秒）
            .setPartyId("1")//帮派Id
            .setPartyName("帮派")//帮派名称
            .setVipLevel(level)//当前角色 VIP 等级
            .setRolePower("1")//角色推荐战斗力
            .setRoleEvent(BRSdkRole.Event.levelUp)//角色事件 (create，创建角色；levelUp，升级；
            .setReincarnation("1")//当前角色，已转生几次，或 者已突破几次
            .setProfession("法师")//角色职业名称
            .setGender(BRSdkRole.Gender.male);//角色性别 (male，男；female，女)
            BRSdkApi.getInstance().onUpRole(role);
        }
        if(type.equals("start")){
            // Same fields again, differing only in the online event.
            BRSdkRole role=new BRSdkRole().setRoleId(gameRoleId)//角色 ID
            .setRoleName(gameRoleName)//角色名称
            .setRoleLevel(gameRoleGrade)//角色等级
            .setServerId(roleServiceID)//角色所在服务器
            .setServerName(roleServiceName)//角色所在服务器名称
            .setBalance("1")//角色通用货币余额
            .setCreateTime(System.currentTimeMillis()/1000+"")//角色创建时间（unix 时间戳，注意是 秒）
            .setPartyId("1")//帮派Id
            .setPartyName("帮派")//帮派名称
            .setVipLevel(level)//当前角色 VIP 等级
            .setRolePower("1")//角色推荐战斗力
            .setRoleEvent(BRSdkRole.Event.online)//角色事件 (create，创建角色；levelUp，升级；
            .setReincarnation("1")//当前角色，已转生几次，或 者已突破几次
            .setProfession("法师")//角色职业名称
            .setGender(BRSdkRole.Gender.male);//角色性别 (male，男；female，女)
            BRSdkApi.getInstance().onUpRole(role);
        }
    }

    @Override
    public void pay(JSONObject jsonObject) throws JSONException {
        // A missing key makes get throw JSONException, which the catch below swallows, so no
        // payment starts and no result is reported.
        try {
            String role_id = jsonObject.get("role_id").toString();
            String role_name = jsonObject.get("role_name").toString();
            String product_id = jsonObject.get("product_id").toString();
            String amount = jsonObject.get("amount").toString();
            String product_name = jsonObject.get("product_name").toString();
            String server_name = jsonObject.get("server_name").toString();
            String server_id = jsonObject.get("server_id").toString();
            String extend = jsonObject.get("extend").toString();

            BRSdkPay pay=new BRSdkPay().setExtInfo(extend)
                    .setProductId(product_id)//产品 ID 游戏厂商在自己平台创建的产品 ID
                    .setProductName(product_name)//产品名称
                    .setProductDesc(product_name)//产品描述
                    .setProductCount("1")//购买产品数量，一般默认 1
                    .setProductPrice(amount+"00")//购买产品总价格，单位 分
                    .setCurrencyName(product_name)//通用货币单位，如钻石，元宝等
                    .setExchangeRate("100")//通用货币兑换比率（购 买一次后，实际到帐钱）
                    .setRoleId(role_id)//角色 ID
                    .setRoleName(role_name)//角色名称
                    .setServerId(server_id)//角色所在服务器 ID
                    .setServerName(server_name);//角色所在服务器名称
            // The outcome comes back through onPayFinished in the registered listener.
            BRSdkApi.getInstance().onPay(pay);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void onExit(ExitListener l) {
        // The listener is stored before onExit so that onExitFinished can call it.
        exitListener = l;
        BRSdkApi.getInstance().onExit();
    }

    @Override
    public void verifyRealName(RealNameCallBack cb) {

    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String,Object> hashMap = new HashMap<>();
        try {
            // If the config lookup throws, the map is returned empty instead of holding a default
            // version.
            hashMap.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String,Object> hashMap = new HashMap<>();
        try {
            hashMap.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public JSONObject getLoginData() {
        // Before login, token and uid are null, and put with null removes the key, so the object
        // is empty.
        JSONObject j = new JSONObject();

        try {
            j.put("token", token);
            j.put("uid", uid);
            Log.e("opposdkmem_id", "uid" + uid);
            // 不在日志中输出令牌内容
            Log.e("opposdktoken", "token:" + (token != null ? "***" : null));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return j;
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

    @Override
    public void splashAction(Context context) {

    }
}
