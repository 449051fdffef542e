/*
 * Collects static helpers that turn Chinese city names into lowercase pinyin and correct some of
 * them through a fixed alias table, URL-encode and decode text, map wind angles and speeds to
 * compass points, direction codes and force levels, and convert Celsius temperatures to
 * Fahrenheit. The lookup data lives in static maps and lists that the static initializer fills
 * once, before any method of the class runs. City text flows from chineseToPinyin into a
 * CITY_ALIASES key lookup in getSpecialCityName. isSkipCityName runs the reverse check, decoding a
 * URL-escaped name and matching it against the alias values. Wind angles go through
 * getWindDirection, and getWindDirectionCode reduces its compass label to one of eight codes.
 */
package com.hihonor.android.totemweather;

import java.util.Collections;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Declared abstract and holding only static members, so it cannot be created with new; every
 * helper is called on the class itself.
 */
public abstract class ParseUtils {
    /** Chinese characters to toneless pinyin letters. */
    private static final String HAN_TO_PINYIN = "Han-Latin; Latin-ASCII";

    /** The AccuWeather unit type of a Celsius value (the metric replies the app asks for). */
    private static final int UNIT_CELSIUS = 17;

    /**
     * Public, mutable list of lowercase language codes, filled by the static initializer; a few
     * entries carry a region part, such as sr-me. contains() on it is an exact, case-sensitive
     * String match, so a caller must lowercase and hyphenate a tag the same way before looking it
     * up.
     */
    public static final ArrayList<String> LANGUAGES = new ArrayList<String>(10);
    /**
     * Language-region tags in the same lowercase, hyphen-separated form, some with a script part
     * as in zh-hans-cn; a few bare codes such as gu and nb also appear. The capacity of 10 only
     * sizes the first backing array, and the list grows as the initializer adds entries.
     */
    public static final ArrayList<String> LOCALES = new ArrayList<String>(10);

    /**
     * Maps the lowercase pinyin that chineseToPinyin yields for a city to the spelling used
     * instead, e.g. xian to xi'an. getSpecialCityName looks it up by key and isSkipCityName by
     * value, so editing an entry changes both results.
     */
    private static final HashMap<String, String> CITY_ALIASES = new HashMap<String, String>(16);
    /**
     * Keys are Chinese country and region names, and values are lowercase English names joined
     * with underscores, as in 中国 to china.
     */
    private static HashMap<String, String> COUNTRY_NAMES = new HashMap<String, String>(16);
    
    static {
        // Keys must be in exactly the form chineseToPinyin returns: syllables joined with no
        // spaces or tone marks, all lowercase; a key in any other form is never matched.
        CITY_ALIASES.put("chengdou", "chengdu");
        CITY_ALIASES.put("xian", "xi'an");
        CITY_ALIASES.put("haerbin", "harbin");
        CITY_ALIASES.put("pudongxinou", "pudong");
        CITY_ALIASES.put("doujiangyan", "dujiangyan");
        CITY_ALIASES.put("huadou", "huadu");
        CITY_ALIASES.put("douyun", "duyun");
        CITY_ALIASES.put("jiangdou", "jiangdu");
        CITY_ALIASES.put("liuan", "lu'an");
        CITY_ALIASES.put("changyue", "changle");
        CITY_ALIASES.put("yueshan", "leshan");
        CITY_ALIASES.put("fanyu", "panyu");
        CITY_ALIASES.put("donga", "dong'e");
        CITY_ALIASES.put("huangbei", "huangpi");
        CITY_ALIASES.put("bangbu", "bengbu");
        
        // Language locales
        Collections.addAll(LANGUAGES, "ar", "az", "bn", "bs");
        Collections.addAll(LANGUAGES, "bg", "ca", "zh", "hr");
        Collections.addAll(LANGUAGES, "cs", "da", "nl", "en");
        Collections.addAll(LANGUAGES, "et", "fa", "fil", "fi");
        Collections.addAll(LANGUAGES, "fr", "de", "el", "gu");
        Collections.addAll(LANGUAGES, "he", "hi", "hu", "is");
        Collections.addAll(LANGUAGES, "id", "it", "ja", "kk");
        Collections.addAll(LANGUAGES, "ko", "lv", "lt", "mk");
        Collections.addAll(LANGUAGES, "ms", "sr-me", "nb", "pl");
        Collections.addAll(LANGUAGES, "pt", "ro", "ru", "sr");
        Collections.addAll(LANGUAGES, "sk", "sl", "es", "sw");
        Collections.addAll(LANGUAGES, "sv", "tl", "ta", "th");
        Collections.addAll(LANGUAGES, "tr", "uk", "ur", "uz");
        // After this line LANGUAGES holds 53 entries in the order they were added.
        LANGUAGES.add("vi");

        // Language-region locales
        LOCALES.add("ar-dz");
        LOCALES.add("ar-bh");
        Collections.addAll(LOCALES, "ar-eg", "ar-iq", "ar-jo", "ar-kw");
        Collections.addAll(LOCALES, "ar-lb", "ar-ly", "ar-ma", "ar-om");
        Collections.addAll(LOCALES, "ar-qa", "ar-sa", "ar-sd", "ar-sy");
        Collections.addAll(LOCALES, "ar-tn", "ar-ae", "ar-ye", "az-az");
        Collections.addAll(LOCALES, "az-latn", "az-latn-az", "bn-bd", "bn-in");
        Collections.addAll(LOCALES, "bs-ba", "bg-bg", "ca-es", "zh-hk");
        Collections.addAll(LOCALES, "zh-mo", "zh-cn", "zh-hans", "zh-hans-cn");
        Collections.addAll(LOCALES, "zh-hans-hk", "zh-hans-mo", "zh-hans-sg", "zh-sg");
        Collections.addAll(LOCALES, "zh-tw", "zh-hant", "zh-hant-hk", "zh-hant-mo");
        Collections.addAll(LOCALES, "zh-hant-tw", "hr-hr", "cs-cz", "da-dk");
        Collections.addAll(LOCALES, "nl-aw", "nl-be", "nl-cw", "nl-nl");
        Collections.addAll(LOCALES, "nl-sx", "en-as", "en-au", "en-bb");
        Collections.addAll(LOCALES, "en-be", "en-bz", "en-bm", "en-bw");
        Collections.addAll(LOCALES, "en-cm", "en-ca", "en-gh", "en-gu");
        Collections.addAll(LOCALES, "en-gy", "en-hk", "en-in", "en-ie");
        Collections.addAll(LOCALES, "en-jm", "en-ke", "en-mw", "en-my");
        Collections.addAll(LOCALES, "en-mt", "en-mh", "en-mu", "en-na");
        Collections.addAll(LOCALES, "en-nz", "en-ng", "en-mp", "en-pk");
        Collections.addAll(LOCALES, "en-ph", "en-rw", "en-sg", "en-za");
        Collections.addAll(LOCALES, "en-tz", "en-th", "en-tt", "en-um");
        Collections.addAll(LOCALES, "en-vi", "en-ug", "en-gb", "en-us");
        Collections.addAll(LOCALES, "en-zm", "en-zw", "et-ee", "fa-af");
        Collections.addAll(LOCALES, "fa-ir", "fil-ph", "fi-fi", "fr-dz");
        Collections.addAll(LOCALES, "fr-be", "fr-bj", "fr-bf", "fr-bi");
        Collections.addAll(LOCALES, "fr-cm", "fr-ca", "fr-cf", "fr-td");
        Collections.addAll(LOCALES, "fr-km", "fr-cg", "fr-cd", "fr-ci");
        Collections.addAll(LOCALES, "fr-dj", "fr-gq", "fr-fr", "fr-gf");
        Collections.addAll(LOCALES, "fr-ga", "fr-gp", "fr-gn", "fr-lu");
        Collections.addAll(LOCALES, "fr-mg", "fr-ml", "fr-mq", "fr-mu");
        Collections.addAll(LOCALES, "fr-yt", "fr-mc", "fr-ma", "fr-ne");
        Collections.addAll(LOCALES, "fr-re", "fr-rw", "fr-bl", "fr-mf");
        Collections.addAll(LOCALES, "fr-sn", "fr-sc", "fr-ch", "fr-tg");
        Collections.addAll(LOCALES, "fr-tn", "de-at", "de-be", "de-de");
        Collections.addAll(LOCALES, "de-li", "de-lu", "de-ch", "el-cy");
        Collections.addAll(LOCALES, "el-gr", "gu", "he-il", "hi-in");
        Collections.addAll(LOCALES, "hu-hu", "is-is", "id-id", "it-it");
        Collections.addAll(LOCALES, "it-ch", "ja-jp", "kk-kz", "ko-kr");
        Collections.addAll(LOCALES, "lv-lv", "lt-lt", "mk-mk", "ms-bn");
        Collections.addAll(LOCALES, "ms-my", "sr-me", "nb", "pl-pl");
        Collections.addAll(LOCALES, "pt-ao", "pt-br", "pt-cv", "pt-gw");
        Collections.addAll(LOCALES, "pt-mz", "pt-pt", "pt-st", "ro-md");
        Collections.addAll(LOCALES, "ro-mo", "ro-ro", "ru-md", "ru-mo");
        Collections.addAll(LOCALES, "ru-ru", "ru-ua", "sr-latn", "sr-latn-ba");
        Collections.addAll(LOCALES, "sr-me", "sr-rs", "sk-sk", "sl-sl");
        Collections.addAll(LOCALES, "sl-si", "es-ar", "es-bo", "es-cl");
        Collections.addAll(LOCALES, "es-co", "es-cr", "es-do", "es-ec");
        Collections.addAll(LOCALES, "es-sv", "es-gq", "es-gt", "es-hn");
        Collections.addAll(LOCALES, "es-mx", "es-ni", "es-pa", "es-py");
        Collections.addAll(LOCALES, "es-pu", "es-pr", "es-es", "es-us");
        Collections.addAll(LOCALES, "es-uy", "es-ve", "sw-cd", "sw-ke");
        Collections.addAll(LOCALES, "sw-tz", "sw-ug", "sv-fi", "sv-se");
        Collections.addAll(LOCALES, "tl", "ta-in", "ta-lk", "th-th");
        Collections.addAll(LOCALES, "tr-tr", "uk-ua", "ur-bd", "ur-in");
        Collections.addAll(LOCALES, "ur-np", "ur-pk", "uz-uz", "uz-latn");
        LOCALES.add("uz-latn-uz");
        // After this line LOCALES holds 220 entries in insertion order.
        LOCALES.add("vi-vn");

        // HashMap.put with a key that is already present replaces its value, so adding a line with
        // an existing Chinese key silently overrides the earlier mapping.
        COUNTRY_NAMES.put("阿富汗", "afghanistan");
        COUNTRY_NAMES.put("阿尔巴尼亚", "albania");
        COUNTRY_NAMES.put("阿尔及利亚", "algeria");
        COUNTRY_NAMES.put("美属萨摩亚群岛", "american_samoa");
        COUNTRY_NAMES.put("安道尔", "andorra");
        COUNTRY_NAMES.put("安哥拉", "angola");
        COUNTRY_NAMES.put("安提瓜和巴布达", "antigua_and_barbuda");
        COUNTRY_NAMES.put("阿根廷", "argentina");
        COUNTRY_NAMES.put("亚美尼亚", "armenia");
        COUNTRY_NAMES.put("澳大利亚", "australia");
        COUNTRY_NAMES.put("奥地利", "austria");
        COUNTRY_NAMES.put("阿塞拜疆", "azerbaijan");
        COUNTRY_NAMES.put("巴林", "bahrain");
        COUNTRY_NAMES.put("孟加拉", "bangladesh");
        COUNTRY_NAMES.put("巴巴多斯", "barbados");
        COUNTRY_NAMES.put("白俄罗斯", "belarus");
        COUNTRY_NAMES.put("比利时", "belgium");
        COUNTRY_NAMES.put("伯利兹", "belize");
        COUNTRY_NAMES.put("贝宁", "benin");
        COUNTRY_NAMES.put("百慕大群岛", "bermuda");
        COUNTRY_NAMES.put("不丹", "bhutan");
        COUNTRY_NAMES.put("玻利维亚", "bolivia");
        COUNTRY_NAMES.put("波黑", "bosnia_and_herzegovina");
        COUNTRY_NAMES.put("博茨瓦纳", "botswana");
        COUNTRY_NAMES.put("巴西", "brazil");
        COUNTRY_NAMES.put("英属维尔京群岛", "british_virgin_islands");
        COUNTRY_NAMES.put("文莱", "brunei");
        COUNTRY_NAMES.put("保加利亚", "bulgaria");
        COUNTRY_NAMES.put("布基纳法索", "burkina_faso");
        COUNTRY_NAMES.put("布隆迪", "burundi");
        COUNTRY_NAMES.put("柬埔寨", "cambodia");
        COUNTRY_NAMES.put("喀麦隆", "cameroon");
        COUNTRY_NAMES.put("加拿大", "canada");
        COUNTRY_NAMES.put("佛得角", "cape_verde");
        COUNTRY_NAMES.put("开曼群岛", "cayman_islands");
        COUNTRY_NAMES.put("中非共和国", "central_african_republic");
        COUNTRY_NAMES.put("乍得", "chad");
        COUNTRY_NAMES.put("查塔姆群岛", "chatham_islands");
        COUNTRY_NAMES.put("智利", "chile");
        COUNTRY_NAMES.put("中国", "china");
        COUNTRY_NAMES.put("圣诞岛", "christmas_island");
        COUNTRY_NAMES.put("哥伦比亚", "colombia");
        COUNTRY_NAMES.put("科摩罗联盟", "comoros");
        COUNTRY_NAMES.put("库克群岛", "cook_islands");
        COUNTRY_NAMES.put("哥斯达黎加", "costa_rica");
        COUNTRY_NAMES.put("科特迪瓦", "cote_d_ivoire");
        COUNTRY_NAMES.put("克罗地亚", "croatia");
        COUNTRY_NAMES.put("古巴", "cuba");
        COUNTRY_NAMES.put("库拉索岛", "curacao");
        COUNTRY_NAMES.put("塞浦路斯", "cyprus");
        COUNTRY_NAMES.put("捷克共和国", "czech_republic");
        COUNTRY_NAMES.put("刚果民主共和国", "democratic_republic_of_the_congo");
        COUNTRY_NAMES.put("丹麦", "denmark");
        COUNTRY_NAMES.put("吉布提", "djibouti");
        COUNTRY_NAMES.put("多米尼克", "dominica");
        COUNTRY_NAMES.put("多米尼加共和国", "dominican_republic");
        COUNTRY_NAMES.put("东帝汶", "east_timor");
        COUNTRY_NAMES.put("厄瓜多尔", "ecuador");
        COUNTRY_NAMES.put("埃及", "egypt");
        COUNTRY_NAMES.put("萨尔瓦多", "el_salvador");
        COUNTRY_NAMES.put("赤道几内亚", "equatorial_guinea");
        COUNTRY_NAMES.put("厄立特里亚", "eritrea");
        COUNTRY_NAMES.put("爱沙尼亚", "estonia");
        COUNTRY_NAMES.put("埃塞俄比亚", "ethiopia");
        COUNTRY_NAMES.put("马尔维纳斯群岛", "falkland_islands");
        COUNTRY_NAMES.put("法罗群岛", "faroe_islands");
        COUNTRY_NAMES.put("斐济", "fiji");
        COUNTRY_NAMES.put("芬兰", "finland");
        COUNTRY_NAMES.put("法国", "france");
        COUNTRY_NAMES.put("法属圭亚那", "french_guiana");
        COUNTRY_NAMES.put("法属波利尼西亚", "french_polynesia");
        COUNTRY_NAMES.put("加蓬", "gabon");
        COUNTRY_NAMES.put("格鲁吉亚", "georgia");
        COUNTRY_NAMES.put("德国", "germany");
        COUNTRY_NAMES.put("加纳", "ghana");
        COUNTRY_NAMES.put("直布罗陀", "gibraltar");
        COUNTRY_NAMES.put("希腊", "greece");
        COUNTRY_NAMES.put("格陵兰", "greenland");
        COUNTRY_NAMES.put("格林纳达", "grenada");
        COUNTRY_NAMES.put("瓜德罗普岛", "guadeloupe");
        COUNTRY_NAMES.put("关岛", "guam");
        COUNTRY_NAMES.put("危地马拉", "guatemala");
        COUNTRY_NAMES.put("几内亚共和国", "guinea");
        COUNTRY_NAMES.put("几内亚比绍", "guinea_bissau");
        COUNTRY_NAMES.put("圭亚那", "guyana");
        COUNTRY_NAMES.put("海地", "haiti");
        COUNTRY_NAMES.put("洪都拉斯", "honduras");
        COUNTRY_NAMES.put("香港", "hong_kong");
        COUNTRY_NAMES.put("匈牙利", "hungary");
        COUNTRY_NAMES.put("冰岛", "iceland");
        COUNTRY_NAMES.put("印度", "india");
        COUNTRY_NAMES.put("印尼", "indonesia");
        COUNTRY_NAMES.put("伊朗", "iran");
        COUNTRY_NAMES.put("伊拉克", "iraq");
        COUNTRY_NAMES.put("爱尔兰", "ireland");
        COUNTRY_NAMES.put("马恩岛", "isle_of_man");
        COUNTRY_NAMES.put("以色列", "israel");
        COUNTRY_NAMES.put("意大利", "italy");
        COUNTRY_NAMES.put("科特迪瓦", "ivory_coast");
        COUNTRY_NAMES.put("牙买加", "jamaica");
        COUNTRY_NAMES.put("日本", "japan");
        COUNTRY_NAMES.put("约旦", "jordan");
        COUNTRY_NAMES.put("哈萨克斯坦", "kazakhstan");
        COUNTRY_NAMES.put("肯尼亚", "kenya");
        COUNTRY_NAMES.put("金沙萨", "kinshasa");
        COUNTRY_NAMES.put("基里巴斯", "kiribati");
        COUNTRY_NAMES.put("科威特", "kuwait");
        COUNTRY_NAMES.put("吉尔吉斯斯坦", "kyrgyzstan");
        COUNTRY_NAMES.put("老挝", "laos");
        COUNTRY_NAMES.put("拉脱维亚", "latvia");
        COUNTRY_NAMES.put("黎巴嫩", "lebanon");
        COUNTRY_NAMES.put("莱索托", "lesotho");
        COUNTRY_NAMES.put("利比里亚", "liberia");
        COUNTRY_NAMES.put("利比亚", "libya");
        COUNTRY_NAMES.put("列支敦士登", "liechtenstein");
        COUNTRY_NAMES.put("立陶宛", "lithuania");
        COUNTRY_NAMES.put("卢森堡", "luxembourg");
        COUNTRY_NAMES.put("澳门", "macau");
        COUNTRY_NAMES.put("马其顿", "macedonia");
        COUNTRY_NAMES.put("马达加斯加", "madagascar");
        COUNTRY_NAMES.put("马拉维", "malawi");
        COUNTRY_NAMES.put("马来西亚", "malaysia");
        COUNTRY_NAMES.put("马尔代夫", "maldives");
        COUNTRY_NAMES.put("马里共和国", "mali");
        COUNTRY_NAMES.put("马耳他", "malta");
        COUNTRY_NAMES.put("马提尼克岛", "martinique");
        COUNTRY_NAMES.put("毛里塔尼亚", "mauritania");
        COUNTRY_NAMES.put("毛里求斯", "mauritius");
        COUNTRY_NAMES.put("墨西哥", "mexico");
        COUNTRY_NAMES.put("摩尔多瓦", "moldova");
        COUNTRY_NAMES.put("摩纳哥", "monaco");
        COUNTRY_NAMES.put("蒙古", "mongolia");
        COUNTRY_NAMES.put("黑山", "montenegro");
        COUNTRY_NAMES.put("蒙塞拉特", "montserrat");
        COUNTRY_NAMES.put("摩洛哥", "morocco");
        COUNTRY_NAMES.put("莫桑比克", "mozambique");
        COUNTRY_NAMES.put("缅甸", "myanmar");
        COUNTRY_NAMES.put("纳米比亚", "namibia");
        COUNTRY_NAMES.put("尼泊尔", "nepal");
        COUNTRY_NAMES.put("荷兰", "netherlands");
        COUNTRY_NAMES.put("荷属安的列斯群岛", "netherlands_antilles");
        COUNTRY_NAMES.put("新喀里多尼亚", "new_caledonia");
        COUNTRY_NAMES.put("新西兰", "new_zealand");
        COUNTRY_NAMES.put("尼加拉瓜", "nicaragua");
        COUNTRY_NAMES.put("尼日尔共和国", "niger");
        COUNTRY_NAMES.put("尼日利亚", "nigeria");
        COUNTRY_NAMES.put("朝鲜", "north_korea");
        COUNTRY_NAMES.put("挪威", "norway");
        COUNTRY_NAMES.put("阿曼", "oman");
        COUNTRY_NAMES.put("巴基斯坦", "pakistan");
        COUNTRY_NAMES.put("巴拿马", "panama");
        COUNTRY_NAMES.put("巴布亚新几内亚", "papua_new_guinea");
        COUNTRY_NAMES.put("巴拉圭", "paraguay");
        COUNTRY_NAMES.put("秘鲁", "peru");
        COUNTRY_NAMES.put("菲律宾", "philippines");
        COUNTRY_NAMES.put("皮特凯恩岛", "pitcairn_islands");
        COUNTRY_NAMES.put("波兰", "poland");
        COUNTRY_NAMES.put("葡萄牙", "portugal");
        COUNTRY_NAMES.put("波多黎各", "puerto_rico");
        COUNTRY_NAMES.put("卡塔尔国", "qatar");
        COUNTRY_NAMES.put("刚果共和国", "republic_of_the_congo");
        COUNTRY_NAMES.put("留尼旺", "reunion");
        COUNTRY_NAMES.put("罗马尼亚", "romania");
        COUNTRY_NAMES.put("俄罗斯", "russia");
        COUNTRY_NAMES.put("卢旺达", "rwanda");
        COUNTRY_NAMES.put("圣赫勒拿岛", "saint_helena");
        COUNTRY_NAMES.put("圣基茨和尼维斯", "saint_kitts_and_nevis");
        COUNTRY_NAMES.put("圣卢西亚", "saint_lucia");
        COUNTRY_NAMES.put("圣皮埃尔岛和密克隆岛", "saint_pierre_and_miquelon");
        COUNTRY_NAMES.put("圣文森特和格林纳丁斯", "saint_vincent_and_the_grenadines");
        COUNTRY_NAMES.put("萨摩亚", "samoa");
        COUNTRY_NAMES.put("圣马力诺", "san_marino");
        COUNTRY_NAMES.put("圣多美与普林西比", "sao_tome_and_principe");
        COUNTRY_NAMES.put("沙特阿拉伯", "saudi_arabia");
        COUNTRY_NAMES.put("塞内加尔", "senegal");
        COUNTRY_NAMES.put("塞尔维亚", "serbia");
        COUNTRY_NAMES.put("塞舌尔", "seychelles");
        COUNTRY_NAMES.put("塞拉利昂", "sierra_leone");
        COUNTRY_NAMES.put("新加坡", "singapore");
        COUNTRY_NAMES.put("斯洛伐克", "slovakia");
        COUNTRY_NAMES.put("斯洛文尼亚", "slovenia");
        COUNTRY_NAMES.put("索罗门群岛", "solomon_islands");
        COUNTRY_NAMES.put("索马里", "somalia");
        COUNTRY_NAMES.put("南非", "south_africa");
        COUNTRY_NAMES.put("韩国", "south_korea");
        COUNTRY_NAMES.put("南苏丹", "south_sudan");
        COUNTRY_NAMES.put("西班牙", "spain");
        COUNTRY_NAMES.put("斯里兰卡", "sri_lanka");
        COUNTRY_NAMES.put("苏丹", "sudan");
        COUNTRY_NAMES.put("苏里南", "suriname");
        COUNTRY_NAMES.put("斯威士兰", "swaziland");
        COUNTRY_NAMES.put("瑞典", "sweden");
        COUNTRY_NAMES.put("瑞士", "switzerland");
        COUNTRY_NAMES.put("叙利亚", "syria");
        COUNTRY_NAMES.put("台湾", "taiwan");
        COUNTRY_NAMES.put("塔吉克斯坦", "tajikistan");
        COUNTRY_NAMES.put("坦桑尼亚", "tanzania");
        COUNTRY_NAMES.put("泰国", "thailand");
        COUNTRY_NAMES.put("巴哈马", "the_bahamas");
        COUNTRY_NAMES.put("冈比亚", "the_gambia");
        COUNTRY_NAMES.put("东帝汶", "timor_leste");
        COUNTRY_NAMES.put("多哥", "togo");
        COUNTRY_NAMES.put("汤加王国", "tonga");
        COUNTRY_NAMES.put("特立尼达和多巴哥", "trinidad_and_tobago");
        COUNTRY_NAMES.put("突尼斯", "tunisia");
        COUNTRY_NAMES.put("土耳其", "turkey");
        COUNTRY_NAMES.put("土库曼斯坦", "turkmenistan");
        COUNTRY_NAMES.put("特克斯和凯科斯群岛", "turks_and_caicos_islands");
        COUNTRY_NAMES.put("乌干达", "uganda");
        COUNTRY_NAMES.put("乌克兰", "ukraine");
        COUNTRY_NAMES.put("阿联酋", "united_arab_emirates");
        COUNTRY_NAMES.put("英国", "united_kingdom");
        COUNTRY_NAMES.put("美国", "united_states");
        COUNTRY_NAMES.put("乌拉圭", "uruguay");
        COUNTRY_NAMES.put("乌兹别克", "uzbekistan");
        COUNTRY_NAMES.put("瓦努阿图", "vanuatu");
        COUNTRY_NAMES.put("梵蒂冈", "vatican_city");
        COUNTRY_NAMES.put("委内瑞拉", "venezuela");
        COUNTRY_NAMES.put("越南", "vietnam");
        COUNTRY_NAMES.put("西撒哈拉", "western_sahara");
        COUNTRY_NAMES.put("也门", "yemen");
        COUNTRY_NAMES.put("赞比亚", "zambia");
        COUNTRY_NAMES.put("津巴布韦", "zimbabwe");
    }

    /**
     * Uses F = 1.8C + 32, so 0 gives 32, 100 gives 212 and -40 gives -40. The factor 1.8f is not
     * exact in binary, so a result can carry a small float error that formatTemperature rounds
     * away.
     */
    public static final float toFahrenheit(float f) {
        return (1.8f * f + 32.0f);
    }

    /**
     * chineseToPinyin in simple.
     *
     * @param cityName
     * @return String
     */
    public static String chineseToPinyin(String cityName) {
        // A null name returns null, while getSpecialCityName returns the empty string for the same
        // input.
        if (cityName == null) {
            return null;
        }
        StringBuilder pinyin = new StringBuilder(16);
        for (char ch : cityName.toCharArray()) {
            // U+4E00 to U+9FA5 is the core CJK Unified Ideographs range, and only these characters
            // are transliterated. Letters, digits, spaces, rarer ideographs and the surrogate
            // halves of supplementary characters are appended unchanged. Each character is
            // transliterated on its own and Transliterator.getInstance is called again for each
            // one, so the syllables are joined with no separator and a two-character name becomes
            // one word.
            if (ch >= '\u4e00' && ch <= '\u9fa5') {
                // 是汉字，则转拼音
                pinyin.append(Transliterator.getInstance(HAN_TO_PINYIN).transliterate(String.valueOf(ch)));
            } else {
                pinyin.append(ch);
            }
        }
        cityName = pinyin.toString();
        // Lowercasing with Locale.ENGLISH keeps the ASCII mapping the same whatever the device
        // locale, so pass-through letters, as in "Xian", become "xian" and can match CITY_ALIASES
        // keys.
        cityName = cityName.toLowerCase(Locale.ENGLISH);
        Logger2.info("ParseUtils", "changeChineseToPingyin final cityName");
        return cityName;
    }

    /**
     * decode in simple.
     *
     * @param str
     * @return String
     */
    public static String decodeUrl(String str) {
        // Returns null both for null input and when decoding fails, so a caller cannot tell the
        // two cases apart from the result.
        String decode = null;
        if (str == null) {
            return null;
        }
        try {
            // URLDecoder turns + into a space and %XX triplets into UTF-8 bytes: "xi%27an" gives
            // "xi'an" and "a+b" gives "a b". A malformed escape such as a lone % makes it throw
            // IllegalArgumentException, which the second catch handles, leaving decode null.
            decode = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch only satisfies
            // the checked exception that the named-charset overload declares.
            Logger2.error("ParseUtils", "String decode = , UnsupportedEncodingException: ");
        } catch (Exception e){
            Logger2.error("ParseUtils","String decode = , Exception: ");
        }
        return decode;
    }

    /**
     * encode in simple.
     *
     * @param str
     * @return String
     */
    public static String encodeUrl(String str) {
        String encode = null;
        if (str == null) {
            return null;
        }
        try {
            // Produces form encoding: a space becomes +, an apostrophe becomes %27 and each
            // non-ASCII character becomes its UTF-8 bytes as %XX triplets, so "xi'an" gives
            // "xi%27an"; decodeUrl reverses it.
            encode = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.error("ParseUtils", "String encode = , UnsupportedEncodingException: ");
        } catch (Exception e){
            Logger2.error("ParseUtils","String encode = , Exception: ");
        }
        return encode;
    }

    /**
     * Get the special city name from chinese to pinyin.
     */
    public static String getSpecialCityName(String chineseCityName) {
        // Returns the empty string, never null, when the name is empty or has no alias, so callers
        // can test the result with TextUtils.isEmpty.
        String specialCityName = "";
        if (TextUtils.isEmpty(chineseCityName)){
            return specialCityName;
        }
        // For example, characters that transliterate to "xian" return "xi'an", while "beijing" is
        // not a key and returns "".
        String cityName = chineseToPinyin(chineseCityName);
        if (!TextUtils.isEmpty(cityName) && CITY_ALIASES.containsKey(cityName)) {
            Logger2.info("ParseUtils", "change chinese to pinyin final special city name");
            return CITY_ALIASES.get(cityName);
        }
        return specialCityName;
    }

    /**
     * Get the wind direction.
     *
     * @param angle
     * @return String
     */
    public static String getWindDirection(float angle) {
        // Returns "" for any negative angle; every other value, including ones above 360, gets one
        // of the 16 compass points.
        String windDirection = "";
        double sector = 0.0;
        if (angle < 0) {
            return windDirection;
        }
        sector = angle;
        // The circle is split into 16 sectors of 22.5 degrees, each centred on a point, so the
        // boundaries sit at odd multiples of 11.25 and each upper bound is inclusive. So 11.25
        // gives N and 11.3 gives NNE, while 200 is past 191.25 and within 213.75 and gives SSW.
        if (sector <= 11.25) {
            windDirection = "N";
        } else if (sector <= 33.75) {
            windDirection = "NNE";
        } else if (sector <= 56.25) {
            windDirection = "NE";
        } else if (sector <= 78.75) {
            windDirection = "ENE";
        } else if (sector <= 101.25) {
            windDirection = "E";
        } else if (sector <= 123.75) {
            windDirection = "ESE";
        } else if (sector <= 146.25) {
            windDirection = "SE";
        } else if (sector <= 168.75) {
            windDirection = "SSE";
        } else if (sector <= 191.25) {
            windDirection = "S";
        } else if (sector <= 213.75) {
            windDirection = "SSW";
        } else if (sector <= 236.25) {
            windDirection = "SW";
        } else if (sector <= 258.75) {
            windDirection = "WSW";
        } else if (sector <= 281.25) {
            windDirection = "W";
        } else if (sector <= 303.75) {
            windDirection = "WNW";
        } else if (sector <= 326.25) {
            windDirection = "NW";
        } else if (sector <= 348.75) {
            windDirection = "NNW";
        } else {
            // Above 348.75 the last sector wraps back to N, and so does any angle above 360, since
            // the angle is not reduced modulo 360 first.
            windDirection = "N";
        }
        return windDirection;
    }

    /**
     * Severe weather.
     *
     * @param weatherCode
     * @return boolean
     */
    public static final boolean isSevereWeatherCode(int weatherCode) {
        // Only the single code 17 counts; every other value, including 0 and negatives, returns
        // false.
        return (weatherCode == 17);
    }

    /**
     * Skip city.
     *
     * @param cityName
     * @return boolean
     */
    public static boolean isSkipCityName(String cityName) {
        // Null or empty names return false before any lowercasing or decoding.
        if (TextUtils.isEmpty(cityName)){
            return false;
        }
        // Lowercases with the device's default locale before decoding; percent escapes still
        // decode because URLDecoder reads hex digits in either case, so "Xi%27An" becomes
        // "xi%27an" and then "xi'an".
        cityName = cityName.toLowerCase(Locale.getDefault());
        String decode = decodeUrl(cityName);
        Logger2.info("ParseUtils", " isSpecialSkipCityName");
        // Matches against the alias values, the corrected spellings, not the keys: "xi'an" returns
        // true and "xian" returns false. When decoding fails, decode is null, and since no value
        // in the map is null the result is false.
        if (CITY_ALIASES.containsValue(decode)) {
            Logger2.info("ParseUtils", " isSpecialSkipCityName containsValue");
            return true;
        }
        return false;
    }

    /**
     * Valid string.
     *
     * @param str
     * @return boolean
     */
    public static boolean isValidString(String str) {
        // Valid only when the string is non-null, has some non-whitespace character and, once
        // trimmed, is not the literal text null. So " null " is rejected while "NULL" passes,
        // since equals is case-sensitive. The null test comes first so trim() is never called on
        // null.
        if (str != null && !TextUtils.isEmpty(str.trim()) && !"null".equals(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Get the wind direction.
     *
     * @param windDirection
     * @return String
     */
    public static String getWindDirectionCode(String windDirection) {
        if (TextUtils.isEmpty(windDirection)){
            // Null or empty input gives "0", the same code as an unrecognised label.
            return "0";
        }
        // The contains tests catch the three labels around each intercardinal point, and the
        // equals tests catch only the bare cardinal letter. So NNE, NE and ENE all give 1 while E
        // alone gives 2. Codes run clockwise from 1 for north-east to 8 for north, so 200 degrees
        // gives SSW in getWindDirection and 5 here. Matching is case-sensitive, so "ne" falls
        // through to 0.
        if (windDirection.contains("NE")) {
            // NNE,NE,ENE
            return "1";
        } else if ("E".equals(windDirection)) {
            // E
            return "2";
        } else if (windDirection.contains("SE")) {
            // ESE,SE,SSE
            return "3";
        } else if ("S".equals(windDirection)) {
            // S
            return "4";
        } else if (windDirection.contains("SW")) {
            // SSW,SW,WSW
            return "5";
        } else if ("W".equals(windDirection)) {
            // W
            return "6";
        } else if (windDirection.contains("NW")) {
            // WNW, NW, NNW
            return "7";
        } else if ("N".equals(windDirection)) {
            // N
            return "8";
        } else {
            // static
            Logger2.info("ParseUtils", "Do nothing");
            return "0";
        }
    }

    /**
     * Get the wind beaufort level.
     */
    public static int getBeaufortLevel(int windSpeed) {
        // The lower bounds 1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103 and 118 match the Beaufort
        // scale's km/h limits. Each upper-bound test repeats what the previous branch already
        // ruled out. For example, 45 is below 50 and at least 39, so it gives 6; 0 and any
        // negative speed give 0.
        if (windSpeed >= 118) {
            return 12;
        } else if ((windSpeed >= 103) && (windSpeed < 118)) {
            return 11;
        } else if ((windSpeed >= 89) && (windSpeed < 103)) {
            return 10;
        } else if ((windSpeed >= 75) && (windSpeed < 89)) {
            return 9;
        } else if ((windSpeed >= 62) && (windSpeed < 75)) {
            return 8;
        } else if ((windSpeed >= 50) && (windSpeed < 62)) {
            return 7;
        } else if ((windSpeed >= 39) && (windSpeed < 50)) {
            return 6;
        } else if ((windSpeed >= 29) && (windSpeed < 39)) {
            return 5;
        } else if ((windSpeed >= 20) && (windSpeed < 29)) {
            return 4;
        } else if ((windSpeed >= 12) && (windSpeed < 20)) {
            return 3;
        } else if ((windSpeed >= 6) && (windSpeed < 12)) {
            return 2;
        } else if ((windSpeed >= 1) && (windSpeed < 6)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Get the wind levelWindPower.
     */
    public static int getWindPowerLevel(int windSpeed) {
        // A coarser 0 to 9 scale built on the same cut points as getBeaufortLevel. From 29 upward
        // each level is the Beaufort level minus 3: 30 gives 2 here and 5 there, and 120 gives 9
        // and 12. Level 1 spans 13 to 28, and 12 itself, Beaufort level 3, still gives 0 here.
        if (windSpeed > 117) {
            return 9;
        } else if (windSpeed > 102) {
            return 8;
        } else if (windSpeed > 88) {
            return 7;
        } else if (windSpeed > 74) {
            return 6;
        } else if (windSpeed > 61) {
            return 5;
        } else if (windSpeed > 49) {
            return 4;
        } else if (windSpeed > 38) {
            return 3;
        } else if (windSpeed > 28) {
            return 2;
        } else if (windSpeed > 12) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * True when a temperature of this unit type is in Celsius and must be converted to the Fahrenheit the
     * app stores.
     */
    public static boolean needConvert(int unitType) {
        // Any other unit type, including 0, returns false.
        return unitType == UNIT_CELSIUS;
    }

    /**
     * Celsius to the stored Fahrenheit, as toFahrenheit; the missing-value markers -212 and -99 become the
     * stored markers -349.6 and -146.2, which display as -212 and -99 again.
     */
    public static float convertTemperature(float celsius) {
        // No branch checks for the markers; they go through the same linear formula as any
        // reading, which is how they land on the stored values.
        return toFahrenheit(celsius);
    }

    public static float convertTemperature(int celsius) {
        // Widens the int to float, so 25 gives 77.0; ints of temperature size are exact as floats.
        return convertTemperature((float) celsius);
    }

    /**
     * A temperature rounded to one decimal; 21.46 gives 21.5.
     */
    public static float formatTemperature(float temperature) {
        // Math.round(float) rounds halves toward positive infinity, so -2.25 becomes -22.5, rounds
        // to -22 and returns -2.2. The returned float is the nearest float to the one-decimal
        // value, not an exact decimal.
        return Math.round(temperature * 10.0f) / 10.0f;
    }

    /**
     * The number in a string, or null when it holds none.
     */
    public static Integer toIntOrNull(String text) {
        // Null returns null without throwing.
        if (text == null) {
            return null;
        }
        try {
            // Trims first, so " 42 " gives 42, and a leading + or - is accepted. "4.5", "" and
            // numbers beyond the int range throw NumberFormatException and return null.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
