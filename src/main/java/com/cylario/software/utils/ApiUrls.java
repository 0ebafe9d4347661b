/*
 * Holds the server's base addresses, built by setHost, and the relative paths that callers append
 * to them. The base fields stay null until setHost has run.
 */
package com.cylario.software.utils;

/**
 * The server's addresses. Every base address derives from one host, the resource api_host, which
 * MyApplication hands to setHost at start.
 */
public class ApiUrls {
    public static String BASE_URL;
    public static String WALLET_BASE_URL;
    public static String ossBaseUrl;
    public static String transcodeBaseUrl;
    public static String referer;

    /**
     * Each path is relative to one of the base addresses; for example, ossBaseUrl plus
     * vodUploadPath is the request UploadTask sends to open an upload.
     */
    public static String refreshTokenPath = "auth/refresh";
    public static String loginPath = "auth/login";
    public static String playCountPath = "videos/play/";
    public static String videoDetailPath = "videos/";
    public static String ARTICLE_PATH = "articles/";
    public static String TAKE_CASH_LIST_PATH = "withdrawals";
    public static String TV_RADIO_CONFIG_PATH = "tv-radio/config";
    public static String FIXED_CATEGORIES = "categories/fixed";
    public static String DECORATE_MODULES = "decorate/modules/";
    public static String RADIO_LIST = "radios";
    public static String RADIO_DETAIL = "radios/detail";
    public static String STREAM_AUTH = "streams/auth";
    public static String RECOMMEND_CONTENTS = "recommend/contents";
    public static String COLUMN_CONTENTS = "columns/contents/";
    public static String LUCK_RED_PACKET = "lives/luck-red-packet/";
    public static String RED_PACKET_DETAIL = "red-packets/";
    public static String RED_PACKET_TAKE = "red-packets/take";
    public static String ossInfoPath = "info";
    public static String vodUploadPath = "vod/upload";
    public static String transcodePath = "jobs";

    public static void setHost(String host) {
        // Only one trailing slash is removed, so a host given as x/ yields x/api/ for BASE_URL,
        // the same as a host given as x.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        BASE_URL = host + "/api/";
        WALLET_BASE_URL = host + "/wallet/";
        ossBaseUrl = host + "/oss/";
        transcodeBaseUrl = host + "/transcode/";
        // DisplayUtils.shouldAddParams compares a link's host with this address's host to
        // recognize links to the app's own server.
        referer = host + "/";
    }
}
