// Stand-in for the aggregator SDK's channel configuration: channel_conf.json from the class path; not the real SDK.
package com.shjuhe.sdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer extends JSONObject {
    private static Configurationer channelConf;

    private Configurationer(String json) throws JSONException {
        super(json);
    }

    public static synchronized Configurationer getChannelConf() throws JSONException {
        if (channelConf == null) {
            try (InputStream in = Configurationer.class.getResourceAsStream("/channel_conf.json")) {
                if (in == null) {
                    throw new JSONException("channel_conf.json is not on the class path");
                }
                channelConf = new Configurationer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new JSONException("channel_conf.json: " + e);
            }
        }
        return channelConf;
    }

    public Object getValue(String key) throws JSONException {
        return get(key);
    }
}
