/*
 * Turns a primary code and a failure code into a compact tip string: the primary table's short
 * code (or "0"), followed by the short code of the first matching failure entry. Failure codes are
 * looked up in the HTTP, data, network and combined primary-failure tables, in that order. A code
 * found in none of them is classified by numeric range and given a generated entry. That entry is
 * stored in one of those static tables, so later calls hit it directly. The static initializer
 * fills all five tables before first use.
 */
package com.hihonor.android.totemweather;

import kotlin.collections.MapsKt;
import com.hihonor.android.totemweather.parser.weatherevent.bean.TipsCodeDescBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class WeatherFailCodeTips {

    public static final int DEFAULT_CODE = 0;

    /**
     * Keyed by primary code; its short codes become the first part of every result.
     */
    private static HashMap<String, TipsCodeDescBean> primaryTips = new HashMap<>();

    private static HashMap<String, TipsCodeDescBean> httpTips = new HashMap<>();

    private static HashMap<String, TipsCodeDescBean> dataTips = new HashMap<>();

    private static HashMap<String, TipsCodeDescBean> networkTips = new HashMap<>();

    /**
     * Keyed by "primaryCode-failCode", so the same failure code can mean different things under
     * different primary codes.
     */
    private static HashMap<String, TipsCodeDescBean> compositeTips = new HashMap<>();

    /**
     * Example: ("10001", "404") takes "1" from the primary table and "44" from the HTTP table,
     * giving "144". For ("10003", "2"), the first three tables miss, "10003-2" is found with
     * padded short code "02", and the result is "302".
     */
    public static String getCodeTips(String primaryCode, String failCode) {
        String shortCode;
        // A null primaryCode becomes the key "null", which matches nothing, so the prefix falls
        // back to "0".
        TipsCodeDescBean primaryTip = primaryTips.get(String.valueOf(primaryCode));
        TipsCodeDescBean codeTip = httpTips.get(failCode);
        TipsCodeDescBean otherTip = null;
        // Order matters: a code present in several tables resolves to the first of HTTP, data,
        // network, then combined.
        if (codeTip == null) {
            codeTip = dataTips.get(failCode);
            if (codeTip == null) {
                codeTip = networkTips.get(failCode);
                if (codeTip == null) {
                    codeTip = compositeTips.get(primaryCode + "-" + failCode);
                }
            }
        }
        if (codeTip != null) {
            Logger2.d("WeatherFailConv", "getCodeTips--codeTipsFind -> " + primaryTip + "-" + codeTip);
            // The assignment inside the condition picks the primary short code; a missing entry or
            // a null short code yields "0".
            if (primaryTip == null || (shortCode = primaryTip.getShortCode()) == null) {
                shortCode = "0";
            }
            return StringUtils.concat(shortCode, codeTip.getShortCode());
        }
        // Reached only when no table knows the code, so the range checks below choose which table
        // gets a new entry.
        int code = AppUtils.stringToInt(0, failCode);
        // Ranges are tested in order: 200 to 600 is HTTP; -801099 up to but not including -800999
        // is parse; 70101 to 70201 inclusive is data; anything else, such as 9, is a service
        // failure.
        boolean isHttpCode = code >= 200 && code < 601;
        boolean isParseCode = (isHttpCode || code < -801099 || code >= -800999) ? false : true;
        boolean isDataCode = (isHttpCode || isParseCode || code > AppUtils.stringToInt(0, "70101") + 100 || AppUtils.stringToInt(0, "70101") > code) ? false : true;
        if (isHttpCode) {
            // The generated entry uses the failure code itself as both code and short code, with a
            // "network error-" description. For ("10002", "418") the result is "2418", and 418 is
            // cached in the HTTP table.
            TipsCodeDescBean httpTip = new TipsCodeDescBean(String.valueOf(failCode), String.valueOf(failCode), LogUtils.concat("网络异常-", failCode), "");
            httpTips.put(String.valueOf(failCode), httpTip);
            otherTip = httpTip;
        } else if (isParseCode) {
            // Parse-range codes are cached in the network table, which also holds the predefined
            // negative connection codes.
            TipsCodeDescBean parseTip = new TipsCodeDescBean(String.valueOf(failCode), String.valueOf(failCode), LogUtils.concat("解析异常-", failCode), "");
            networkTips.put(String.valueOf(failCode), parseTip);
            otherTip = parseTip;
        } else if (isDataCode) {
            TipsCodeDescBean dataTip = new TipsCodeDescBean(String.valueOf(failCode), String.valueOf(failCode), LogUtils.concat("数据异常-", failCode), "");
            dataTips.put(String.valueOf(failCode), dataTip);
            otherTip = dataTip;
        } else {
            // Unclassified codes get a combined key so they stay distinct per primary code; the
            // short code is still the bare failure code.
            TipsCodeDescBean serviceTip = new TipsCodeDescBean(StringUtils.concat(primaryCode, "-", failCode), String.valueOf(failCode), LogUtils.concat("服务异常-", failCode), "");
            compositeTips.put(primaryCode + "-" + failCode, serviceTip);
            otherTip = serviceTip;
        }
        Logger2.d("WeatherFailConv", "getCodeTips--OtherTips -> " + primaryTip + "-" + otherTip);
        String prefix;
        if (primaryTip == null || (prefix = primaryTip.getShortCode()) == null) {
            prefix = "0";
        }
        // A null short code adds nothing, rather than the text "null".
        String suffix = otherTip.getShortCode();
        return prefix.concat(suffix == null ? "" : suffix);
    }

    static {
        // Primary codes 10001 to 10004 map to the single-digit short codes 1 to 4.
        Iterable primaryList = (Iterable) CollectionUtils.asList(new TipsCodeDescBean[]{new TipsCodeDescBean("10001", "1", "", ""), new TipsCodeDescBean("10002", "2", "", ""), new TipsCodeDescBean("10003", "3", "", ""), new TipsCodeDescBean("10004", "4", "", "")});
        int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(primaryList));
        // Capacity is floored at 16, so this four-entry table gets at least the default size.
        LinkedHashMap<String, TipsCodeDescBean> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator it = primaryList.iterator();
        while (it.hasNext()) {
            TipsCodeDescBean tip = (TipsCodeDescBean) it.next();
            linkedHashMap.put(String.valueOf(tip.getCode()), tip);
        }
        // Replaces the empty map from the field declaration; the other tables are filled in place.
        primaryTips = linkedHashMap;
        // HTTP status codes, keyed by the status number, each with a two-digit short code.
        Iterator it2 = ((List<TipsCodeDescBean>) CollectionUtils.asList(new TipsCodeDescBean[]{new TipsCodeDescBean("400", "40", "请求参数无效", "Bad Request"), new TipsCodeDescBean("401", "41", "凭证无效", "Unauthorized"), new TipsCodeDescBean("403", "43", "服务拒绝访问", "Forbidden"), new TipsCodeDescBean("404", "44", "服务不存在", "Not Found"), new TipsCodeDescBean("405", "45", "请求不支持", ""), new TipsCodeDescBean("429", "49", "请求频繁", "Too Many Requests"), new TipsCodeDescBean("500", "50", "服务异常", "Internal Server Error"), new TipsCodeDescBean("502", "52", "无效响应", "Bad Gateway"), new TipsCodeDescBean("503", "53", "服务不可用", "Service Unavailable"), new TipsCodeDescBean("504", "54", "服务连接超时", "Gateway Timeout")})).iterator();
        while (it2.hasNext()) {
            TipsCodeDescBean tip = (TipsCodeDescBean) it2.next();
            httpTips.put(String.valueOf(tip.getCode()), tip);
        }
        // Negative client-side failure codes; they fall within the parse range used below, which
        // also stores its generated entries into this table.
        Iterator it3 = ((List<TipsCodeDescBean>) CollectionUtils.asList(new TipsCodeDescBean[]{new TipsCodeDescBean("-801098", "98", "连接异常", ""), new TipsCodeDescBean("-801097", "97", "连接超时", ""), new TipsCodeDescBean("-801096", "96", "网络错误", ""), new TipsCodeDescBean("-801095", "95", "未知地址", ""), new TipsCodeDescBean("-801094", "94", "读取套接字异常", ""), new TipsCodeDescBean("-801093", "93", "读取套接字超时", ""), new TipsCodeDescBean("-801092", "92", "连接中断", ""), new TipsCodeDescBean("-801091", "91", "文件不存在", ""), new TipsCodeDescBean("-801090", "90", "读取数据流异常", ""), new TipsCodeDescBean("-801089", "89", "超时", ""), new TipsCodeDescBean("-801088", "88", "数据存储异常", ""), new TipsCodeDescBean("-801087", "87", "空异常", ""), new TipsCodeDescBean("-801086", "86", "网络异常", ""), new TipsCodeDescBean("-801085", "85", "文件地址异常", ""), new TipsCodeDescBean("-801084", "84", "解析异常", ""), new TipsCodeDescBean("-801083", "83", "数据解析异常", ""), new TipsCodeDescBean("-801080", "80", "其他异常", ""), new TipsCodeDescBean("-801079", "79", "无数据", ""), new TipsCodeDescBean("-801078", "78", "参数不能未空", ""), new TipsCodeDescBean("-801077", "77", "数据无效", ""), new TipsCodeDescBean("-801076", "76", "定位失败", ""), new TipsCodeDescBean("-801075", "75", "ams拒绝签名", ""), new TipsCodeDescBean("-801073", "74", "WeatherIOException", ""), new TipsCodeDescBean("-801072", "73", "WeatherTaskException", ""), new TipsCodeDescBean("-801071", "72", "WeatherNetException", ""), new TipsCodeDescBean("-801070", "71", "WeatherTaskCancelException", ""), new TipsCodeDescBean("-801069", "70", "WeatherTaskConnectFail", ""), new TipsCodeDescBean("-801068", "69", "WeatherTaskConnectTimeOut", ""), new TipsCodeDescBean("-801067", "68", "vendor invalid", ""), new TipsCodeDescBean("-801058", "67", "invalid location", ""), new TipsCodeDescBean("-801060", "60", "供应商降级", "")})).iterator();
        while (it3.hasNext()) {
            TipsCodeDescBean tip = (TipsCodeDescBean) it3.next();
            networkTips.put(String.valueOf(tip.getCode()), tip);
        }
        // Data-validation codes 70101 to 70109, inside the 70101 to 70201 data range.
        Iterator it4 = ((List<TipsCodeDescBean>) CollectionUtils.asList(new TipsCodeDescBean[]{new TipsCodeDescBean("70101", "31", "存储失败", "Save DB Fail"), new TipsCodeDescBean("70102", "32", "cityEmpty", "cityEmpty"), new TipsCodeDescBean("70103", "33", "数据无效", "Data Invalid"), new TipsCodeDescBean("70104", "34", "DateVerifyFail", "DateVerifyFail"), new TipsCodeDescBean("70105", "35", "TemperatureVerifyFail", "TemperatureVerifyFail"), new TipsCodeDescBean("70106", "36", "TempCurrentVerifyFail", "TempCurrentVerifyFail"), new TipsCodeDescBean("70107", "37", "FieldVerifyFail", "FieldVerifyFail"), new TipsCodeDescBean("70108", "38", "TimeVerifyFail", "TimeVerifyFail"), new TipsCodeDescBean("70109", "39", "WeatherInfoDefaultInvalid", "WeatherInfoDefaultInvalid")})).iterator();
        while (it4.hasNext()) {
            TipsCodeDescBean tip = (TipsCodeDescBean) it4.next();
            dataTips.put(String.valueOf(tip.getCode()), tip);
        }
        // Combined entries keyed "10003-n"; their short codes are padded before storing.
        Iterator it5 = ((List<TipsCodeDescBean>) CollectionUtils.asList(new TipsCodeDescBean[]{new TipsCodeDescBean("10003-1", "1", "无效的Token", ""), new TipsCodeDescBean("10003-2", "2", "非法的请求", ""), new TipsCodeDescBean("10003-3", "3", "超过最大请求数量", ""), new TipsCodeDescBean("10003-10", "10", "系统异常", ""), new TipsCodeDescBean("10003-11", "11", "参数错误", "")})).iterator();
        while (it5.hasNext()) {
            TipsCodeDescBean tipsCodeDescBean = (TipsCodeDescBean) it5.next();
            String shortCode = String.valueOf(tipsCodeDescBean.getShortCode());
            // left-pad the short code with '0' to two characters
            StringBuilder padded = new StringBuilder(2);
            // Short code "1" gives padCount 1 and becomes "01"; "10" gives 0 and stays as it is;
            // longer strings give a negative count and are left unchanged.
            int padCount = 2 - shortCode.length();
            if (1 <= padCount) {
                int count = 1;
                while (true) {
                    padded.append('0');
                    if (count == padCount) {
                        break;
                    } else {
                        count++;
                    }
                }
            }
            padded.append((CharSequence) shortCode);
            tipsCodeDescBean.setShortCode(padded.toString());
            compositeTips.put(String.valueOf(tipsCodeDescBean.getCode()), tipsCodeDescBean);
        }
    }
}
