/*
 * Holds a static event id and an ordered string map; openForumPage does nothing.
 */
package com.privevia.huawei;

import java.util.LinkedHashMap;

public class SDKFunctionUtil {
    public static String eventid;
    public static LinkedHashMap<String, String> map;

    public static void openForumPage() {
    }
}
