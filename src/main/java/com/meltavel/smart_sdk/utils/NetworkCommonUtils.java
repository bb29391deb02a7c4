/*
 * Maps a build type string to a base host address or an environment label, and copies the keys of
 * a JSON object into a list. Each mapping method switches on the same three build types: debug,
 * beta and release. getHost, getHostOld and getBuildTypeName treat any other value like release,
 * while getHostForZH returns the address it was given. No state is shared, so the methods can be
 * called in any order.
 */
package com.meltavel.smart_sdk.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NetworkCommonUtils {

    public static String getHost(String buildType) {
        String url="https://prod.platform.example/";
        // buildType must not be null, since a switch on a null String throws NullPointerException.
        switch (buildType){
            case "debug": //sit 环境
                url="https://sit2.platform.example/";
                break;
            case "beta": //uat 环境
                url="https://uat2.platform.example/";
                break;
            case "release": //prod 环境
                url="https://prod.platform.example/";
                break;
            default:
                url="https://prod.platform.example/";
        }
        return url;

    }

    /**
     * Same switch as getHost but returns a second set of hosts, without the 2 in the subdomain.
     */
    public static String getHostOld(String buildType) {
        String url="https://platform.example/";
        switch (buildType){
            case "debug": //sit 环境
                url="https://sit.platform.example/";
                break;
            case "beta": //uat 环境
                url="https://uat.platform.example/";
                break;
            case "release": //prod 环境
                url="https://platform.example/";
                break;
            default:
                url="https://platform.example/";
        }
        return url;

    }

    /**
     * Labels follow the host choice: "beta" gives UAT, and an unrecognised type such as "staging"
     * falls through to PROD.
     */
    public static String getBuildTypeName(String buildType) {
        String buildTypeName="PROD";
        switch (buildType){
            case "debug": //sit 环境
                buildTypeName="SIT";
                break;
            case "beta": //uat 环境
                buildTypeName="UAT";
                break;
            case "release": //prod 环境
                buildTypeName="PROD";
                break;
            default:
                buildTypeName="PROD";
        }
        return buildTypeName;

    }


    /**
     * release 及其他环境沿用传入的地址
     */
    public static String getHostForZH(String buildType,String url) {
        // debug and beta get the same hosts as getHost, and a null buildType throws here too.
        switch (buildType){
            case "debug": //sit 环境
                url="https://sit2.platform.example/";
                break;
            case "beta": //uat 环境
                url="https://uat2.platform.example/";
                break;
            case "release": //prod 环境
                break;
            default:
        }
        return url;

    }

    /**
     * 获取 JSON 中的所有 Key
     */
    public static List<String> getAllKeys(JSONObject jsonObject) {
        List<String> keys = new ArrayList<>();
        // Keys come in the iterator's order, and an empty object yields an empty list.
        Iterator<String> keyIterator = jsonObject.keys();

        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            keys.add(key);
        }

        return keys;
    }

}
