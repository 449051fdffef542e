/*
 * Defines only string and integer constants that name recorded events and the keys and values put
 * into them, with no methods and no state. The top-level class groups them into nested holders:
 * event names, payload keys, the values placed under those keys, page names and view types, plus
 * two small interfaces of numeric-string codes. Because every field is a compile-time constant,
 * code that references one gets the literal copied into its own class file when compiled, so a
 * changed value only reaches callers after they are rebuilt. Many literals appear under more than
 * one name or group, so lookups and comparisons go by the string, not by which constant supplied
 * it.
 */
package com.huawei.android.totemweather.aarnoad.common;

/**
 * The outer class has no fields of its own beyond two constants and is never instantiated by
 * anything shown. Its nested types are all static, so callers reach them as OpConstants.Key.X
 * without any outer instance.
 */
public class OpConstants {
    /**
     * The one integer at top level, kept apart from the string groups. It is a primitive constant,
     * so callers that compare against it get the number 4 inlined at compile time.
     */
    public static final int GET_RESOURCE_TYPE_THEME = 4;

    /**
     * Top-level key string. Its literal "action" is separate from every Key entry below, so a map
     * filled through this constant and read through a Key constant will not match unless both
     * literals agree.
     */
    public static final String ACTION = "action";

    /**
     * Event names, as opposed to the payload keys in Key and the payload values in Value. The
     * group mixes four naming styles: "action_"-prefixed lowercase names, short lowercase verbs,
     * coded names such as WT_101, and camel-case category words.
     */
    public static class Action {
        /**
         * These nine share the "action_" prefix with the Key entries ACTION_TYPE, ACTION_AREA and
         * ACTION_ID, but they are event names rather than keys. Putting one in the wrong role
         * produces a valid string that no reader will look for.
         */
        public static final String ACTION_PAGE_VIEW = "action_page_view";
        public static final String ACTION_MODULE_VIEW = "action_module_view";
        public static final String ACTION_MODULE_CONTENT_EXPOSURE = "action_module_content_exposure";
        public static final String ACTION_MODULE_USER_INTERACTION = "action_module_user_interaction";
        public static final String ACTION_MODULE_GADGETS = "action_module_gadgets";
        public static final String ACTION_MODULE_SHARE = "action_module_share";
        public static final String ACTION_MODULE_POPUP = "action_module_popup";
        public static final String ACTION_MODULE_FUNCTION = "action_module_function";
        public static final String ACTION_MODULE_STATUS = "action_module_status";
        /**
         * The short verbs here are also Value literals: "exit" equals Value.ACTION_TYPE_EXIT,
         * "open" equals Value.ACTION_TYPE_OPEN, and "close" equals both Value.ACTION_TYPE_CLOSE
         * and Value.ACTION_ID_CLOSE. A bare string compared by equals() cannot tell which group it
         * came from.
         */
        public static final String ACTION_DELETE_TAGS = "delete";
        public static final String ACTION_EXIT_TAGS_PAGE = "exit";
        public static final String ACTION_OPEN_PERSONAL_COMMEND = "open";
        public static final String ACTION_CLOSE_PERSONAL_COMMEND = "close";
        /**
         * Upper-case literal. String comparison in Java is case-sensitive, so "pps_exp" or
         * "Pps_Exp" would not match this constant.
         */
        public static final String ACTION_MODULE_PPS_EXP = "PPS_EXP";
        /**
         * Camel-case event names that keep upper and lower case exactly as written. Matching code
         * has to use the same case.
         */
        public static final String BACKGROUNDLOCATIONDIALOG = "backgroundLocationDialog";
        public static final String WEATHERREMIND = "WeatherRemind";
        /**
         * Unlike the WT_ entries below, this constant's name and its literal differ. Anything that
         * matches by value must use "WEATHER_103", not the word in the name.
         */
        public static final String CRASH = "WEATHER_103";
        /**
         * For the WT_ codes from 101 to 111 and 200, each literal is exactly its constant's name.
         * Renaming a constant therefore does not change the recorded string, and a new code must
         * have its literal written out by hand.
         */
        public static final String WT_101 = "WT_101";
        public static final String WT_102 = "WT_102";
        public static final String WT_103 = "WT_103";
        public static final String WT_104 = "WT_104";
        public static final String WT_105 = "WT_105";
        public static final String WT_106 = "WT_106";
        public static final String WT_107 = "WT_107";
        public static final String WT_108 = "WT_108";
        public static final String WT_109 = "WT_109";
        public static final String WT_110 = "WT_110";
        public static final String WT_111 = "WT_111";
        public static final String WT_200 = "WT_200";
        /**
         * Category words in title or camel case, which end the event group. Adding an entry here
         * means choosing a literal distinct from the others above, because two equal literals
         * would record as one event.
         */
        public static final String LOCATION = "Location";
        public static final String GRS = "Grs";
        public static final String CITYCODE = "CityCode";
        public static final String INFOMSG = "InfoMsg";
        public static final String TMS = "TMS";
        public static final String HTTPCONNECT = "HttpConnect";
        /**
         * The recorded literal "PpsAdExposureRate" is spelled differently from this constant's
         * name. Searches of recorded data must use the literal.
         */
        public static final String PPSADEXPOSURETARE = "PpsAdExposureRate";
        public static final String HOMEPAGESHARE = "HomePageShare";
        public static final String SECONDFLOOR = "SecondFloor";
        public static final String PARSEVENDORDATA = "ParseVendorData";
        public static final String APILIST = "ApiList";
    }

    /**
     * Payload field names. They are the keys under which values from Value, PageName and other
     * sources are stored. Their literals are a mix of snake_case and camelCase, so two keys that
     * differ only in style, such as "city_code" and "cityCode", are separate fields.
     */
    public static class Key {
        /**
         * ACTION_PAGE and PAGE_NAME both hold "page_name". Writing through one and reading through
         * the other reaches the same field, and putting both into one map keeps only the last
         * value written.
         */
        public static final String ACTION_PAGE = "page_name";
        public static final String ACTION_TYPE = "action_type";
        public static final String ACTION_AREA = "action_area";
        public static final String ACTION_ID = "action_id";
        public static final String MODULE_TYPE = "module_type";

        public static final String PAGE_NAME = "page_name";
        /**
         * FROM_PAGE_NAME ("from_page_name") and FROM_PAGE ("fromPage", further down) are different
         * keys even though the names are close. A value written under one is not found under the
         * other.
         */
        public static final String FROM_PAGE_NAME = "from_page_name";
        public static final String CONTENT_LIST = "content_list";
        public static final String TEXT = "text";
        public static final String SUBPAGE_ID = "subpage_id";
        public static final String TASK_ID = "task_id";
        public static final String UNIQUE_ID = "unique_id";
        public static final String SOURCE = "source";
        /**
         * Camel-case key in a run of snake_case keys. START_TIME_STAMP and END_TIME_STAMP further
         * down follow the same camel style.
         */
        public static final String TIME_STAMP = "timeStamp";
        public static final String NET_TYPE = "net_type";
        public static final String SUB_NAME = "sub_name";
        public static final String TAB_NAME = "tab_name";
        /**
         * The literals of these settings-state keys reappear as the Value.EX_KEY_* constants, for
         * example "double_city" and "city_count". Either constant yields the same string, so they
         * can be used interchangeably.
         */
        public static final String DOUBLE_CITY = "double_city";
        public static final String CITY_COUNT = "city_count";
        public static final String CITY_MORE_THAN_TEN_REMINDER = "city_more_than_ten_reminder";
        public static final String CHANGE_NOTIFY = "change_notify";
        public static final String CURRENT_LOCATION_ENABLE = "current_location_enable";
        public static final String OPEN_SOURCE = "opensource";
        public static final String READ_HIGH = "read_high";
        public static final String TOTAL_HIGH = "total_high";
        public static final String TOTAL_TIME = "total_time";
        public static final String NO_NETWORK_TURN_ON = "no_network_turn_on";
        public static final String UPDATE_INTERVAL = "update_interval";
        /**
         * CITY_CODE gives "city_code" while CITYCODE gives "cityCode". They are two different
         * payload fields, and reading one will not return data written to the other.
         */
        public static final String CITY_CODE = "city_code";
        public static final String CITY_NAME = "city_name";
        /**
         * VENDOR_ID ("vendor_id") and VENDOR_ID_ANALYTICS ("vendorId") are distinct keys.
         * VENDOR_ID's literal also equals Value.EX_KEY_VENDOR_ID.
         */
        public static final String VENDOR_ID = "vendor_id";
        public static final String TEMPERATURE_TYPE = "temperature_type";
        public static final String ADD_CITY_USE_SEARCH = "add_city_use_search";
        public static final String ADD_CITY_USE_RECOMMEND = "add_city_use_recommend";
        public static final String PUSHINFO = "pushInfo";
        public static final String PARSE_RESULT = "parseResult";
        public static final String VENDOR_ID_ANALYTICS = "vendorId";
        /**
         * RESULTINFO and RESULT_INFO, declared further down, both hold "resultInfo". They name the
         * same field, so using both in one payload makes the second put overwrite the first.
         */
        public static final String RESULTINFO = "resultInfo";
        public static final String CLIENT_MODEL = "clientModel";
        public static final String PROJECT_ID = "project_id";
        public static final String CITYCODE = "cityCode";
        public static final String RESOURCE_CODE = "resourceCode";
        public static final String MSGSWITCH = "msgSwitch";
        public static final String NEWS_URL = "newsUrl";
        public static final String RESOURCE_ID = "resourceId";
        public static final String RESOURCE_TYPE = "resourceType";
        public static final String EXIT_SECOND_FLOOR = "exit_second_floor";
        public static final String EXPAND_SECOND_FLOOR = "expand_second_floor";
        public static final String PUSH_ID = "pushId";
        public static final String CP_ID = "cpId";
        public static final String ISSHOWDIALOG = "isShowDialog";
        public static final String SCENE = "scene";
        public static final String ISUSELASTLOCATION = "isUseLastLocation";
        public static final String LOCATION_DES = "locationDes";
        public static final String TRANSACTION_ID = "transactionId";
        public static final String FLOW_ID = "flowId";
        public static final String POS = "pos";
        public static final String JUMP_LINK = "jumpLink";
        public static final String JUMP_TYPE = "jump_type";
        public static final String STATUS = "status";
        public static final String PIC_URL = "picUrl";
        public static final String COST_TIME = "costTime";
        public static final String D_TYPE = "dType";
        public static final String RETURN_URL = "returnUrl";
        public static final String ISSHOWWELCOMEPAGE = "isShowWelcomePage";
        /**
         * CITYNAME ("cityName") and CITY_NAME ("city_name") differ in their literals. The same
         * pattern recurs for result codes, task ids, country codes and ad types below.
         */
        public static final String CITYNAME = "cityName";
        public static final String REQUEST_ENGINE_TYPE = "requestEngineType";
        public static final String REQUEST_URL = "requestUrl";
        public static final String PUSH_LINK_TYPE = "pushLinkType";
        public static final String JUMP_TO = "jump_to";
        public static final String PUSH_CONTENT = "pushContent";
        public static final String PARENT_CODE = "parentCode";
        public static final String SFURL = "SFUrl";
        public static final String SDKINITSTATUS = "SdkInitStatus";
        public static final String SDKINITFAILMSG = "SDKInitFailMsg";
        /**
         * Four install-state keys. Three follow a FOUR_ONE/FOUR_TWO pattern, and
         * HONOR_FOUR_TWO_INSTALL adds a prefix. Their literals line up with the
         * Value.WIDGET_VIEW_TYPE_* strings only by name, not by value.
         */
        public static final String FOUR_ONE_INSTALL = "four_one_install";
        public static final String FOUR_TWO_INSTALL = "four_two_install";
        public static final String SHAREFAILMSG = "shareFailMsg";
        public static final String HONOR_FOUR_TWO_INSTALL = "honor_four_two_install";
        public static final String SHAREDATAISOK = "shareDataIsOk";
        public static final String SHAREDATAISNOTOK = "shareDataIsNotOk";
        public static final String LIFE_INDEX_POS_CODE = "lifeIndexPosCode";
        public static final String LIFE_INDEX_TYPE_NAME = "lifeIndexTypeName";
        public static final String LIFE_INDEX_SUGGEST_NAME = "lifeIndexSuggestName";
        public static final String CONFIGS = "configs";
        public static final String SHARE_TYPE = "share_type";
        public static final String HEADER = "header";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String SHARERESULT = "shareResult";
        public static final String RESULT = "result";
        public static final String SHARE_TO = "share_to";
        public static final String FROM = "from";
        public static final String COST = "cost";
        public static final String RESULT_INFO = "resultInfo";
        /**
         * RESULT_CODE gives "resultCode" and RESULT_CODE_S gives "result_code". The _S suffix
         * here, and on AD_TYPE_S below, marks the snake_case variant of an otherwise identically
         * named key.
         */
        public static final String RESULT_CODE = "resultCode";
        public static final String RESULT_CODE_S = "result_code";
        public static final String SLOT_ID = "slot_id";
        public static final String FROM_PAGE = "fromPage";
        public static final String CONTENT_ID = "content_id";
        public static final String PLAY_PROGRESS = "play_progress";
        public static final String IS_AD = "is_ad";
        public static final String TYPE = "type";
        public static final String ENTER_TYPE = "enter_type";
        /**
         * TASK_ID_H5 is the camel-case "taskId" and TASK_ID is the snake-case "task_id". Code for
         * one payload style has to pick the matching constant.
         */
        public static final String TASK_ID_H5 = "taskId";
        public static final String PICTURE_STYLE = "picture_style";
        public static final String CONTENT_TYPE = "content_type";
        public static final String PUSH_TITLE = "pushTitle";
        public static final String VALUE = "value";
        public static final String DEVICE_MODEL = "deviceModel";
        public static final String PROPCODE = "propCode";
        public static final String URL = "url";
        public static final String SOURCE_TITLE = "source_title";
        public static final String PATTERN = "pattern";
        public static final String PATTERN_TYPE = "pattern_type";
        public static final String EXCEPTION_INFO = "exceptionInfo";
        public static final String API_TYPE = "api_type";
        public static final String AD_ID = "adId";
        public static final String SUB_POS = "sub_pos";
        public static final String POS_TYPE = "pos_type";
        /**
         * COUNTRY_CODE ("countryCode") and COUNTRY_CODES ("country_code") name different fields.
         * The plural in the constant name is not reflected in the literal.
         */
        public static final String COUNTRY_CODE = "countryCode";
        public static final String COUNTRY_CODES = "country_code";
        public static final String CLICKTYPE = "clickType";
        public static final String RESOURCE_URL = "resourceUrl";
        public static final String RESOURCE = "resource";
        /**
         * AD_TYPE is "adType" and AD_TYPE_S is "ad_type". TYPE_PPN, placed between them, holds a
         * value string, "ppn", not a key.
         */
        public static final String AD_TYPE = "adType";
        public static final String TYPE_PPN = "ppn";
        public static final String AD_TYPE_S = "ad_type";
        public static final String PROVIDER = "provider";
        public static final String FUNCTION_TYPE = "function_type";
        public static final String PUSH_TYPE = "push_type";
        public static final String PUSH_ACTION = "pushAction";
        public static final String CONSENT = "consent";
        public static final String TOP_ACTIVITY = "topActivity";
        /**
         * These two are value strings kept among keys: "0" and "1". They are the same literals as
         * AdType, ContentType and Value.VALUE_0/VALUE_1, so the meaning of a stored "0" depends on
         * which key it sits under.
         */
        public static final String RUN_IN_BACKGROUND = "0";
        public static final String NOT_RUN_IN_BACKGROUND = "1";
        /**
         * The field name written into payloads is "run_in_background". The constant's own name,
         * IS_BACKGROUND, does not appear in the data.
         */
        public static final String IS_BACKGROUND = "run_in_background";
        public static final String IS_SILENT = "silenceDownload";
        /**
         * Three stay-time keys with distinct literals, plus a generic STAY_TIME further down. Each
         * page's duration goes under its own field and does not mix with the others.
         */
        public static final String S_T_PAGE_STAY_TIME = "s_t_page_stay_time";
        public static final String HOME_PAGE_STAY_TIME = "home_page_stay_time";
        public static final String FIRST_PAGE_STAY_TIME = "first_page_stay_time";

        public static final String MESSAGE = "message";
        public static final String TYPE_ENTER_H5 = "enterH5Type";
        public static final String API_COUNT = "apiCount";
        public static final String API_LIST_DETAIL_INFO = "apiListDetailInfo";
        public static final String STATUS_CODE = "statusCode";
        /**
         * Consent keys in camel case, next to the snake-case CONSENT key defined earlier.
         * Value.CONSENT_YES and CONSENT_NO hold "yes" and "no" as candidate values.
         */
        public static final String PERSONAL_AD_CONSENT = "personalAdConsent";
        public static final String HW_AD_CONSENT = "hwAdConsent";
        public static final String THIRD_AD_CONSENT = "thirdAdConsent";
        public static final String AGREEMENTCHANGEVALUE = "agreementChangeValue";
        public static final String AGREEMENTCOUNT = "agreementCount";
        public static final String AGREE_PRIVACY = "agreePrivacy";
        public static final String DATA_TYPE = "dataType";
        public static final String STAY_TIME = "stay_time";
        public static final String POS_CODE = "posCode";
        public static final String SHARECHANNEL = "shareChannel";
        public static final String INDEX = "index";
        /**
         * Same literal as Value.EX_KEY_AGREE_LOCATION. The other snake-case settings keys in this
         * block, RESIDENT_CITY_SET and SET_CURRENT_LOCATION_RESIDENT, also have matching EX_KEY_
         * twins.
         */
        public static final String AGREE_LOCATION = "agree_location";
        public static final String SET_CURRENT_LOCATION_RESIDENT = "set_current_location_resident";
        public static final String OCCUR_VERSION = "occur_version";
        public static final String START_TIME_STAMP = "startTimeStamp";
        public static final String END_TIME_STAMP = "endTimeStamp";
        public static final String VERSION_NAME = "versionName";
        /**
         * "agree" here equals Value.AGREE. The same string can therefore act as both a key and a
         * value in one payload.
         */
        public static final String AGREE = "agree";
        public static final String DATE = "date";
        /**
         * Holds "text", the same literal as TEXT above. The two names refer to one field, not
         * separate day-of-week and general text fields.
         */
        public static final String DAY_OF_WEEK_TEXT = "text";
        public static final String GO_SETTING = "go_setting";
        public static final String RESIDENT_CITY_SET = "resident_city_set";
        public static final String WEATHER_TYPE = "weather_type";
    }

    /**
     * Fields of an interface are implicitly public, static and final, so these codes behave like
     * the class constants elsewhere. They are numeric strings from "0" to "4", compared as text,
     * so "00" or " 0" would not match.
     */
    public interface AdType {
        String BIG_PIC_TYPE = "0";
        String LIST_TYPE = "1";
        String SINGLE_ICON_TYPE = "2";
        String SINGLE_LIST_TYPE = "3";
        String SINGLE_TEXT_IMG_TYPE = "4";
    }

    /**
     * Three numeric-string codes, "0" to "2". The first two overlap the literals in AdType, so a
     * bare "1" cannot be mapped back to one of the interfaces without knowing which key it was
     * read from.
     */
    public interface ContentType {
        String DOWNLOAD_TYPE = "0";
        String FOLLOW_TYPE = "1";
        String PURE_CONTENT_TYPE = "2";
    }

    /**
     * Values stored under Key fields: action types, action ids, module types, content ids,
     * sources, jump targets, share options and similar. Many literals are repeated under several
     * names, so adding a constant whose literal already exists creates an alias, not a new value.
     */
    public static class Value {
        /**
         * "show_once" and "show" are distinct values. A check written against ACTION_TYPE_SHOW
         * will not match an event recorded with ACTION_TYPE_SHOW_ONCE.
         */
        public static final String ACTION_TYPE_SHOW_ONCE = "show_once";
        public static final String ACTION_TYPE_SHOW = "show";
        public static final String ACTION_TYPE_OPEN = "open";
        public static final String ACTION_TYPE_CLOSE = "close";
        public static final String ACTION_ID_UPDATE_NOW = "update_now";
        public static final String ACTION_ID_UPDATE_LATER = "update_later";
        public static final String ACTION_TYPE_EXIT = "exit";
        /**
         * Click values for dialog and agreement prompts. The later CLICK_* block continues the
         * same "click_" prefix convention.
         */
        public static final String CLICK_SUBMIT = "click_submit";
        public static final String CLICK_KNOWN = "click_known";
        public static final String CLICK_PRIVACY_STATEMENT = "click_privacy_statement";
        public static final String CLICK_ABOUT_AD_STATEMENT_PRIVACY = "click_about_ad_statement_pricact";
        public static final String CANCEL = "cancel";

        public static final String AGREE = "agree";
        public static final String MODULE_TYPE_SET_HOME_CITY = "set_home_city";
        /**
         * MODULE_WIND and WIND_INFO_AREA, at the end of this class, both hold "wind_info_area".
         * Because they are equal constants, a string switch cannot list both as case labels: Java
         * rejects duplicate case labels at compile time.
         */
        public static final String MODULE_WIND = "wind_info_area";
        /**
         * Shares "current_weather_area" with CURRENT_WEATHER_AREA a few lines down. For example,
         * code that matches on MODULE_TYPE_TODAY_WEATHER also matches events recorded with
         * CURRENT_WEATHER_AREA, because equals() compares only the text.
         */
        public static final String MODULE_TYPE_TODAY_WEATHER = "current_weather_area";
        public static final String VENDOR_NAME_AREA = "vendor_name_area";
        /**
         * LIFE_INDEX holds the camel-case "lifeIndex", the same literal as POS_CODE_LIFE_INDEX and
         * PVType.PV_LIFE_INDEX. MODULE_TYPE_LIFE_INDEX, on the next line, holds the snake-case
         * "life_index_area", which LIFE_INDEX_AREA repeats.
         */
        public static final String LIFE_INDEX = "lifeIndex";
        public static final String MODULE_TYPE_LIFE_INDEX = "life_index_area";
        public static final String MODULE_TYPE_TIDE = "tide";
        public static final String MODULE_TYPE_YESTERDAY_WEATHER = "yesterday_weather";
        public static final String CURRENT_WEATHER_AREA = "current_weather_area";
        public static final String MODULE_TYPE_MULTI_DAY_FORECAST_SHOW_TYPE = "multi_day_forecast_show_type";
        public static final String AIR_QUALITY_INFORMATION_AREA = "air_quality_information_area";
        public static final String COMFORT_AREA = "comfort_area";
        public static final String FUTURE_WEATHER_INFO = "future_weather_info";
        /**
         * The leading digit is part of the literal, "24_hour_weather_area". The same string is
         * declared again as MODULE_TYPE_24_HOUR_WEATHER.
         */
        public static final String HOUR_24_WEATHER_AREA = "24_hour_weather_area";
        public static final String SUNRISE_AND_SUNSET_INFO_AREA = "sunrise_and_sunset_info_area";
        public static final String VIEW_MULTI_DAY_FORECAST = "view_multi_day_forecast";
        public static final String ADD_CITY_TEXT = "add_city_text";
        public static final String DELETE_CITY = "delete_city";
        public static final String ADD_CITY_BTN = "add_city_btn";
        public static final String MANAGER_DELETE_CITY = "manager_delete_city";
        public static final String LONG_CLICK_EDIT_CITY = "long_click_edit_city";
        public static final String DRAG_CLICK_EDIT_CITY = "drag_click_edit_city";
        public static final String DRAG_LEFT_DELETE_CITY = "drag_left_delete_city";
        public static final String EDIT_CITY_CANCEL = "edit_city_cancel";
        /**
         * THREE_DOTS_WEATHER_SETTINGS has the same literal as MODULE_TYPE_FOUR_DOT further down.
         * CONTENT_ID_FOUR_DOT is the different string "four_dot", so module-type and content-id
         * checks for this menu use different strings.
         */
        public static final String THREE_DOTS_WEATHER_SETTINGS = "three_dots_weather_settings";
        public static final String THREE_DOTS_DROP_DOWN_MESSAGE_NOTIFICATION = "three_dots_drop_down_message_notification";
        public static final String THREE_DOTS_DROP_DOWN_SETTING = "three_dots_drop_down_setting";
        public static final String THREE_DOTS_DROP_DOWN_TEMP_UNIT = "three_dots_drop_down_temp_unit";
        public static final String THREE_DOTS_DROP_DOWN_UPDATE_INTERVAL = "three_dots_drop_down_update_interval";
        public static final String THREE_DOTS_DROP_DOWN_DESKTOP_WEATHER = "three_dots_drop_down_desktop_weather";
        public static final String THREE_DOTS_DROP_DOWN_FEEDBACK_WEATHER = "three_dots_drop_down_feedback_weather";
        public static final String THREE_DOTS_DROP_DOWN_MANAGE_CITY = "three_dots_drop_down_manage_city";
        public static final String THREE_DOTS_DROP_DOWN_APP_SETTING = "three_dots_drop_down_app_setting";
        /**
         * These five module types repeat literals declared earlier: air quality, sunrise and
         * sunset, 24-hour weather, "future_weather_info" and "view_multi_day_forecast". Either
         * name of a pair can be used, because the strings are identical.
         */
        public static final String MODULE_TYPE_AIR_QUALITY = "air_quality_information_area";
        public static final String MODULE_TYPE_SUNRISE_AND_SUNSET = "sunrise_and_sunset_info_area";
        public static final String MODULE_TYPE_24_HOUR_WEATHER = "24_hour_weather_area";
        public static final String MODULE_TYPE_MULTI_DAY_FORECAST = "future_weather_info";
        public static final String MODULE_TYPE_SEE_MORE_WEATHER = "view_multi_day_forecast";
        public static final String MODULE_TYPE_SEE_MORE = "see_more";
        public static final String MODULE_TYPE_WEATHER_INDEX = "weather_index";
        public static final String MODULE_TYPE_LOCATION_SETTING = "location_setting";
        public static final String MODULE_TYPE_VOICE_SETTING = "voice_setting";
        public static final String MODULE_TYPE_USE_BUTTON = "use_button";
        public static final String MODULE_TYPE_AUDITION_BUTTON = "audition_button";
        public static final String MODULE_TYPE_VOICE_BROADCAST_BUTTON = "voice_broadcast_button";
        public static final String MODULE_TYPE_WEATHER_FORECAST_BANNER_MORE = "weather_forecast_banner_more";
        public static final String MODULE_TYPE_SOLAR_TERMS_BANNER_MORE = "solar_terms_banner_more";
        public static final String MODULE_TYPE_VOICE_MENU = "voice_menu";
        public static final String MODULE_TYPE_MY_PROFILE = "my_profile";
        public static final String MODULE_TYPE_COMMUNITY = "community";
        public static final String MODULE_TYPE_SHARE_EDIT_TEXT = "share_edit_text";
        /**
         * The action id is "action_switch_service" and the content id is "switch_service". They
         * differ, so they must not be swapped when filling ACTION_ID and CONTENT_ID.
         */
        public static final String ACTION_ID_SWITCH_SERVICE = "action_switch_service";
        public static final String CONTENT_ID_SWITCH_SERVICE = "switch_service";
        /**
         * Module type and content id for settings share one literal, "settings". Reading one back
         * cannot reveal which of the two constants wrote it.
         */
        public static final String MODULE_TYPE_SETTINGS = "settings";
        public static final String CONTENT_ID_SETTINGS = "settings";
        public static final String CONTENT_ID_AVATAR = "avatar";
        public static final String CONTENT_ID_SKIN_SETTING = "skin_setting";
        public static final String CONTENT_ID_CHINA_WEATHER = "china_weather";
        public static final String ONE_ITEM = "one_item";
        public static final String MULTI_ITEM = "multi_item";
        public static final String CONTENT_ID_MESSAGE_BUTTON = "message_button";
        public static final String MODULE_TYPE_MESSAGE_BUTTON = "message_button";
        public static final String CONTENT_ID_SEE_MORE_WEATHER = "see_more_weather";
        public static final String CONTENT_ID_ONE_WORD = "one_word";
        /**
         * The module type and pos code use "oneword" without an underscore, while
         * CONTENT_ID_ONE_WORD uses "one_word". Matching one against the other fails.
         */
        public static final String MODULE_TYPE_ONE_WORD = "oneword";
        public static final String POS_CODE_ONE_WORD = "oneword";
        public static final String ACTION_ID_CONTENT = "content";
        public static final String CONTENT_ID_MORE = "more";

        /*感兴趣不感兴趣事件*/
        public static final String ACTION_ID_LIKE = "like";
        public static final String ACTION_ID_UNINTEREST = "uninterest";

        public static final String CONTENT_ID_CURRENT_WEATHER = "current_weather";
        public static final String CONTENT_ID_TEMPORARY_CARD = "temporary_card";
        public static final String CONTENT_ID_WEATHER_REMIND = "weather_remind";
        public static final String CONTENT_ID_MULTI_DAY_WEATHER = "multi_day_weather";
        /**
         * The constant marked _NEW holds "sudden_weather_remind", and the one without the suffix
         * holds "sudden_weather_remind_wm". Both may appear in recorded data, and neither is a
         * prefix match target for the other under equals().
         */
        public static final String CONTENT_ID_SUDDEN_WEATHER_REMIND_NEW = "sudden_weather_remind";
        public static final String CONTENT_ID_SUDDEN_WEATHER_REMIND = "sudden_weather_remind_wm";
        public static final String CONTENT_ID_DAY_NIGHT_WEATHER_REMIND = "day_night_weather_remind";
        public static final String CONTENT_ID_24_HOUR_WEATHER = "24_hour_weather";
        public static final String CONTENT_ID_MULTI_DAY_FORECAST = "multi_day_forecast";
        public static final String CONTENT_ID_LIFE_INDEX = "life_index";
        public static final String CONTENT_ID_AIR_QUALITY = "air_quality";
        public static final String CONTENT_ID_AIR_QUALITY_INDEX = "air_quality_index";
        public static final String CONTENT_ID_SUNRISE_AND_SUNSET = "sunrise_and_sunset";
        public static final String CONTENT_ID_YESTERDAY_WEATHER_HORIZONTAL = "yesterday_weather_horizontal";
        public static final String CONTENT_ID_TOP_LEFT = "top_left";
        public static final String MODULE_TYPE_TOP_LEFT = "top_left";
        public static final String CONTENT_ID_DEFAULT = "default";
        /**
         * Content id "four_dot", in contrast to MODULE_TYPE_FOUR_DOT, which holds
         * "three_dots_weather_settings". The same menu therefore reports two unrelated-looking
         * strings in its two fields.
         */
        public static final String CONTENT_ID_FOUR_DOT = "four_dot";
        public static final String CONTENT_ID_WATER_FALL = "water_fall";
        public static final String CONTENT_ID_DESKTOP_WEATHER = "desktop_weather";
        public static final String CONTENT_ID_HOW_TO_ADD_DESKTOP_WEATHER = "how_to_add_desktop_weather";
        public static final String CONTENT_ID_ENTER_BEAUTIFUL_SCENE = "enter_beautiful_scene";
        public static final String CONTENT_ID_VIEW_MORE = "view_more";
        public static final String CONTENT_ID_LOCATION = "location";
        public static final String CONTENT_ID_MORNING_GLOW = "morning_glow";
        public static final String MODULE_TYPE_SUNSET_GLOW = "sunset_glow";
        public static final String MODULE_TYPE_MORNING_GLOW = "morning_glow";
        public static final String MODULE_TYPE_AUTO_REMINDER_CARD = "auto_reminder_card";
        public static final String CONTENT_ID_SUNSET_GLOW = "sunset_glow";
        public static final String CONTENT_ID_INFORMATION_NEWS = "information_news";
        public static final String CONTENT_ID_FULL_IMAGE = "full_image";
        public static final String CONTENT_ID_SECOND_FLOOR = "content_second_floor";
        public static final String MODULE_TYPE_INFORMATION_NEWS = "information_news";
        public static final String MODULE_TYPE_HOW_TO_ADD_DESKTOP_WEATHER = "how_to_add_desktop_weather";
        /**
         * Integer results, alongside the string results RESULT_FAIL and RESULT_SUCCESS. A field
         * compared with the ints needs a numeric value, while one compared with the strings needs
         * "fail" or "success". Mixing them, for example comparing "200" with the int 200, does not
         * match.
         */
        public static final int RESULT_CODE_SUCCESS = 200;
        public static final int RESULT_CODE_FAIL = 400;
        public static final String RESULT_FAIL = "fail";
        public static final String RESULT_SUCCESS = "success";
        public static final String CV_LEARN_MORE = "learn_more";
        public static final String MODULE_TYPE_MORNING_GLOW_SUNSET_GLOW = "morning_glow_sunset_glow";
        /**
         * Three constants share "learn_recommend_principle": this one, the content id on the next
         * line, and CONTENT_ID_LEARN_MORE_PRINCIPLE further down. CV_LEARN_MORE above is the
         * separate value "learn_more".
         */
        public static final String MODULE_TYPE_LEARN_MORE_PRINCIPLE = "learn_recommend_principle";
        public static final String CONTENT_ID_LEARN_RECOMMEND_PRINCIPLE = "learn_recommend_principle";
        public static final String MODULE_TYPE_POPUP = "popup";
        public static final String CONTENT_ID_ITEM = "item";
        public static final String CV_ITEM = "item";
        public static final String MODULE_TYPE_FLOAT_WINDOW = "float_window";// 悬浮窗
        public static final String CONTENT_ID_FLOAT_WINDOW = "float_window";// 悬浮窗
        public static final String MODULE_TYPE_SOLAR_TERMS = "solarTermsBanner";
        public static final String CONTENT_ID_TODAY_WEATHER = "today_weather";
        /**
         * "FA" is also the literal of FROM_FA. The same string serves as a module type and as a
         * source value.
         */
        public static final String MODULE_TYPE_FA = "FA";
        public static final String CONTENT_ID_MANAGE_CITY = "manage_city";
        public static final String MODULE_TYPE_CURRENT_LOCATION = "current_location";
        public static final String CONTENT_ID_MY_PROFILE = "my_profile";
        /**
         * "weather_community" is also PageName.COMMUNITY_TYPE, while MODULE_TYPE_COMMUNITY is the
         * shorter "community". CONTENT_ID_COMMUNITY_ITEM holds "topic_capsule", so the names
         * ending in _ITEM do not share a literal.
         */
        public static final String MODULE_TYPE_COMMUNITY_ITEM = "weather_community";
        public static final String MODULE_TYPE_DIRECT_ITEM = "weather_broadcast";

        public static final String CV_MORE = "more";
        /**
         * Entry types. "push" is also FROM_PUSH and "pic" is also SHARE_TYPE_PIC, so the same text
         * is reused across the enter, source and share fields.
         */
        public static final String ENTER_TYPE_PIC = "pic";
        public static final String ENTER_TYPE_PUSH = "push";
        public static final String ENTER_TYPE_ACTIVITY = "activity";
        public static final String CONTENT_ID_MALE_VOICE = "male_voice";
        public static final String CONTENT_ID_SERVICE_NUMBER = "service_number";
        public static final String CONTENT_ID_LEARN_MORE_PRINCIPLE = "learn_recommend_principle";
        public static final String MODULE_TYPE_FOUR_DOT = "three_dots_weather_settings";
        /**
         * "bottom" is repeated by POS_CODE_BOTTOM, BANNER_BOTTOM and PVType.PV_BOTTOM. By
         * contrast, MODULE_TYPE_BOTTOM_SINGLE_BANNER and CONTENT_ID_BOTTOM_BANNER hold longer,
         * distinct strings.
         */
        public static final String MODULE_TYPE_BOTTOM_BANNER = "bottom";
        public static final String CONTENT_ID_COMMUNITY = "community";
        public static final String SHOW_TYPE_HORIZONTAL = "show_type_horizontal";
        public static final String SHOW_TYPE_VERTICAL = "show_type_vertical";
        public static final String CONTENT_ID_THIRD_ADS = "third_ads";
        public static final String MODULE_TYPE_THIRD_SDK_LIST = "third_sdk_list";
        public static final String CONTENT_ID_THIRD_SHARE_LIST = "third_share_list";
        public static final String CONTENT_ID_HW_ADS = "hw_ads";
        public static final String CONTENT_ID_THIRD_SDK_LIST = "third_sdk_list";
        public static final String CONTENT_ID_RECOMMEND_NEWS_LIST = "recommend_news_list";

        public static final String MODULE_TYPE_COMMUNITY_CAPSULE = "topic_capsule";
        public static final String MODULE_TYPE_COMMUNITY_NEWS = "community_news";
        public static final String MODULE_TYPE_COMMUNITY_MAIN = "enter_main_topic";
        public static final String CONTENT_ID_COMMUNITY_NEWS = "community_news";
        public static final String CONTENT_ID_COMMUNITY_ITEM = "topic_capsule";
        public static final String CONTENT_ID_HOT_TOPIC = "hot_topic";

        /**
         * Snake-case literals that duplicate Key settings fields one for one, for example
         * "temperature_type" and "update_interval". These EX_KEY_ constants are therefore
         * interchangeable with the matching Key constants.
         */
        public static final String EX_KEY_TEMPERATURE_TYPE = "temperature_type";
        public static final String EX_KEY_AGREE_LOCATION = "agree_location";
        public static final String EX_KEY_CURRENT_LOCATION_ENABLE = "current_location_enable";
        public static final String EX_KEY_DOUBLE_CITY = "double_city";
        public static final String EX_KEY_CITY_COUNT = "city_count";
        public static final String EX_KEY_CITY_MORE_THAN_TEN_REMINDER = "city_more_than_ten_reminder";
        public static final String EX_KEY_ADD_CITY_USE_SEARCH = "add_city_use_search";
        public static final String EX_KEY_ADD_CITY_USE_RECOMMEND = "add_city_use_recommend";
        public static final String EX_KEY_UPDATE_INTERVAL = "update_interval";
        public static final String EX_KEY_NO_NETWORK_TURN_ON = "no_network_turn_on";
        public static final String EX_KEY_RESIDENT_CITY_SET = "resident_city_set";
        public static final String EX_KEY_SET_CURRENT_LOCATION_RESIDENT = "set_current_location_resident";

        /**
         * Vendor-id key followed by vendor value codes, with "unknown" as a listed value. Case
         * matters: "Kit" and "KIT" are different strings.
         */
        public static final String EX_KEY_VENDOR_ID = "vendor_id";
        public static final String EX_VALUE_VENDER_HAG = "HAG";
        public static final String EX_VALUE_VENDER_ZM = "ZM";
        public static final String EX_VALUE_VENDER_KIT = "Kit";
        public static final String EX_VALUE_VENDER_ACCU = "ACCU";
        public static final String EX_VALUE_VENDER_JV = "JV";
        public static final String EX_VALUE_VENDER_UNKNOWN = "unknown";

        /**
         * Source values "app" and "widget". "widget" is also MODULE_TYPE_WIDGET. The widget view
         * types that follow include "undefined" as one of their listed values.
         */
        public static final String FROM_CLICK_APP = "app";
        public static final String FROM_CLICK_WIDGET = "widget";
        public static final String WIDGET_VIEW_TYPE_UNDEFINED = "undefined";
        public static final String WIDGET_VIEW_TYPE_HUAWEI_4X1 = "huawei_4x1";
        public static final String WIDGET_VIEW_TYPE_HUAWEI_4X2 = "huawei_4x2";
        public static final String WIDGET_VIEW_TYPE_HONOR_4X1 = "honor_4x1";
        public static final String WIDGET_VIEW_TYPE_HONOR_4X2 = "honor_4x2";

        public static final String FROM_SETTING = "setting";
        public static final String FROM_HIBOARD = "hiboard";
        public static final String MODULE_TYPE_SKIN_CHANGE_LIST = "skin_change_list";
        public static final String MODULE_TYPE_PAGE_SKIN_DETAIL = "page_skin_detail";
        public static final String CONTENT_ID_TOP_LEFT_BUTTON = "top_left_button";
        public static final String CONTENT_ID_BOTTOM_BANNER = "bottom_banner";
        public static final String CONTENT_ID_MY_LATEST_POSTS = "my_latest_posts";
        public static final String CONTENT_ID_HOT_TOPIC_SEE_MORE = "hot_topic_see_more";
        public static final String CONTENT_ID_DAY_SEE_MORE = "day_see_more";
        public static final String CONTENT_ID_HOUR_SEE_MORE = "hour_see_more";
        public static final String MODULE_TYPE_MY_LATEST_POSTS = "my_latest_posts";
        public static final String MODULE_TYPE_HOT_TOPIC_ITEM = "hot_topic_item";

        public static final String MODULE_TYPE_HOT_TOPIC = "hot_topic";
        public static final String MODULE_TYPE_WATER_FALL = "water_fall";
        public static final String MODULE_TYPE_SHARE = "share";
        public static final String CONTENT_ID_SHARE = "content_share";
        public static final String MODULE_TYPE_WIDGET = "widget";
        public static final String MODULE_TYPE_PERSONAL_AD = "personalAd";
        public static final String MODULE_TYPE_SCREEN_ADS = "screen_ads";
        public static final String MODULE_TYPE_BEAUTIFUL_SCENE = "beautiful_scene";
        /**
         * Same literal as PageName.PAGE_LAUNCH_SCREEN and as MODULE_TYPE_PAGE_LAUNCH_SCREEN on the
         * next line. One string works as a page name, a module type and a content id.
         */
        public static final String CONTENT_ID_PAGE_LAUNCH_SCREEN = "page_launch_screen";
        public static final String MODULE_TYPE_PAGE_LAUNCH_SCREEN = "page_launch_screen";
        public static final String MODULE_TYPE_LOCATION = "location";
        public static final String CONTENT_ID_WARNING_CARD = "warning_card";
        public static final String CONTENT_ID_WARNING = "warning";
        /**
         * "warningButton" is shared with POS_CODE_WARNING_BUTTON and PVType.PV_WARNING_BUTTON.
         * CONTENT_ID_WARNING and CONTENT_ID_WARNING_CARD are different snake-case strings.
         */
        public static final String MODULE_TYPE_WARNING = "warningButton";
        public static final String CONTENT_ID_WEATHER_INDEX = "weather_index";
        public static final String CONTENT_ID_PERSONAL_ADS = "personal_ads";
        public static final String CONTENT_ID_SHARE_EDIT_TEXT = "share_edit_text";
        public static final String CONTENT_ID_FIND_NEW_VERSION = "find_new_version";
        public static final String CONTENT_ID_VIEW_DETAILS = "view_details";
        public static final String CONTENT_ID_PRIVACY_NOTIFICATION = "privacy_notification";
        public static final String MODULE_TYPE_INFORMATIONFLOW_AD = "informationFlow_ad";
        public static final String MODULE_TYPE_BOTTOM_SINGLE_BANNER = "bottom_single_banner";
        public static final String MODULE_TYPE_PPSAD_AD = "ppsAd_ad";
        /**
         * The literal is "sunset_card", unlike the names CONTENT_ID_SUNSET_GLOW and
         * MODULE_TYPE_SUNSET_GLOW, which hold "sunset_glow". Matching must use the literal.
         */
        public static final String CONTENT_ID_GLOW_CARD = "sunset_card";
        public static final String CONTENT_ID_MERGE_CARD = "merge_card";
        public static final String MODULE_TYPE_LANDDING_INFO = "landding_info";
        public static final String MODULE_TYPE_LANDDING_MID = "landding_mid";
        public static final String MODULE_TYPE_LANDDING_MID_AD = "landding_mid_ad";
        public static final String MODULE_TYPE_LANDDING_WATER_FALL_AD = "landding_water_fall_ad";
        public static final String MODULE_TYPE_MIDDLE = "middle";
        public static final String CONTENT_ID_MIDDLE_BANNER = "middle_banner";
        public static final String MODULE_TYPE_MIDDLE_BANNER = "middle_banner";
        public static final String POS_CODE_BOTTOM = "bottom";

        /**
         * "final static" and "static final" mean the same thing in Java. These four are constants
         * like the rest.
         */
        public final static String ACTION_ID_BACK = "back";
        public final static String ACTION_ID_SHARE = "share";
        public final static String ACTION_ID_COMPLAINT = "complaint";
        public final static String ACTION_ID_CLOSE = "close";
        /**
         * Same literal as VENDOR_NAME_AREA, "vendor_name_area". CONTENT_ID_CHINA_WEATHER instead
         * holds "china_weather", so the module type and content id for this area differ.
         */
        public final static String MODULE_TYPE_CHINA_WEATHER = "vendor_name_area";
        public static final String MODULE_TYPE_CITY_CODE = "cityCode";
        public static final String MODULE_TYPE_LANDMARK = "street_landmark";
        public static final String MODULE_TYPE_DISTRICT_COUNTY = "district_county";

        public static final String MODULE_TYPE_TWOLEAF_CLOVER = "twoLeaf_clover";
        /**
         * "CP" is repeated as EX_VALUE_JUMP_TO_CP below. JUMP_TO_FAST_APP uses the "jump_to_"
         * style shared with the H5, feed and deep-link targets.
         */
        public static final String JUMP_TO_CP = "CP";
        public static final String JUMP_TO_FAST_APP = "jump_to_fast_app";

        public static final String ACTION_TYPE_JUMP_TO_ST_PAGE = "jump_to_st_page";
        public static final String ACTION_TYPE_REPORT_CITY_CODE = "reportCityCode";
        public static final String JUMP_TO_WEATHER_HOME = "WeatherHome";
        public static final String EX_VALUE_SZ_WARN = "SZ_WARN";
        public static final String CONTENT_ID_PUSH_MESSAGE = "push_message";

        public static final String JUMP_TO_H5 = "jump_to_H5";
        public static final String JUMP_TO_WEIBO = "jump_to_weibo";
        public static final String JUMP_TO_DEEP_LINK = "jump_to_deep_link";

        public static final String MODULE_TYPE_INFORMATIONFLOW_NEWS = "informationFlow_news";
        public static final String MODULE_TYPE_WATERFALLFLOW_NEWS = "water_fall_news";
        public static final String MODULE_TYPE_NOTIFICATION_BAR_PUSH_MESSAGE = "notification_bar_push_message";

        public static final String MODULE_TYPE_PUSH_STATUS = "push_status";

        /**
         * The content id is snake case, while MODULE_TYPE_WEATHER_FORECAST_BANNER,
         * WEATHER_FORECAST_BANNER and PVType.PV_WEATHER_FORECAST_BANNER all hold the camel-case
         * "weatherForecastBanner". One banner therefore reports two spellings across fields.
         */
        public static final String CONTENT_ID_WEATHER_FORECAST_BANNER = "weather_forecast_banner";
        public static final String MODULE_TYPE_WEATHER_FORECAST_BANNER = "weatherForecastBanner";
        public static final String WEATHER_FORECAST_BANNER = "weatherForecastBanner";
        /**
         * The pos codes here equal PVType entries with the same literal: "warningButton",
         * "lifeIndex", "moonPhase" and "helpAndCustomerService".
         */
        public static final String POS_CODE_WARNING_BUTTON = "warningButton";
        public static final String POS_CODE_LIFE_INDEX = "lifeIndex";
        public static final String POS_CODE_MOON_PHASE = "moonPhase";
        public static final String POS_CODE_HELP_CUSTOMER_SERVICE = "helpAndCustomerService";

        public static final String PUSH_ALARM = "sudden_weather_push";//预警推送
        public static final String PUSH_MORNING_NIGHT = "day_night_push";//白晚推送

        public static final String FROM_FA = "FA";

        public static final String MODULE_TYPE_DOWNLOAD_COMPLETE = "download_complete";
        public static final String MODULE_TYPE_RECOMMEND_NEWS_LIST = "recommend_news_list";

        /**
         * Two candidate values for Key.PATTERN_TYPE, in snake case, distinct from each other and
         * from the other groups.
         */
        public static final String PATTERN_TYPE_WARNING_INFO = "warning_info";
        public static final String PATTERN_TYPE_FORECAST_INFO = "forecast_info";

        public static final String FROM_PUSH = "push";
        public static final String FROM_DESKTOP_SHORTCUT_DYNAMIC = "desktop_shortcut_dynamic";
        public static final String FROM_DESKTOP_SHORTCUT_STATIC = "desktop_shortcut_static";
        /**
         * The constant named for the app holds "dynamic_shortcut" and the one named for H5 holds
         * "static_shortcut". Their literals match the DYNAMIC and STATIC source values above by
         * word, not by whole string.
         */
        public static final String CONTENT_ID_SHORTCUT_CLICK_APP = "dynamic_shortcut";
        public static final String CONTENT_ID_SHORTCUT_CLICK_H5 = "static_shortcut";
        public static final String RESOURCE_PPS = "PPS";

        public static final String BANNER_BOTTOM = "bottom";
        public static final String CLICK_CITY_SWITCH_WEATHER = "click_city_switch_weather";
        public static final String CLICK_INSTRUCTIONS = "click_instructions";
        public static final String CLICK_PRIVACY_AGREE = "click_privacy_agree";
        public static final String CLICK_PRIVACY_DISAGREE = "click_privacy_disagree";
        public static final String CLICK_SEARCH_CITY_LIST = "click_search_city_list";
        public static final String CLICK_TERMS_HERE = "click_terms_here";
        public static final String CLICK_USER_AGREEMENT = "click_user_agreement";
        public static final String CLICK_WEATHER_WARM = "click_weather_warm";
        /**
         * "no" and "yes" in lower case, as stored under Key.CONSENT. A "Yes" or "YES" would not
         * match under equals().
         */
        public static final String CONSENT_NO = "no";
        public static final String CONSENT_YES = "yes";
        public static final String CONTENT_ID_DAILY_WEATHER = "daily_weather";
        public static final String CONTENT_ID_GLOBAL_SEARCH = "global_search";
        public static final String CONTENT_ID_MAPLE_LEAF_CARD = "maple_leaf";
        public static final String CONTENT_ID_MIDDLE = "middle";
        public static final String CONTENT_ID_NEGATIVE_FEEDBACK = "negative_feedback";
        public static final String CONTENT_ID_SCENE_CAPSULE = "scene_capsule";
        public static final String CONTENT_ID_SEE_MORE = "see_more";
        public static final String CONTENT_ID_VOICE_MENU = "voice_menu";
        public static final String CONTENT_ID_VOICE_SETTING = "voice_setting";
        public static final String CONTENT_ID_YESTERDAY_WEATHER_VERTICAL = "yesterday_weather_vertical";
        /**
         * EX_VALUE_JUMP_TO_CP repeats JUMP_TO_CP. The tide and weather values are different
         * strings from JUMP_TO_WEATHER_HOME and JUMP_TO_WEATHER_SECOND_PAGE.
         */
        public static final String EX_VALUE_JUMP_TO_CP = "CP";
        public static final String EX_VALUE_JUMP_TO_H5_TIDE = "page_h5_tide";
        public static final String EX_VALUE_JUMP_TO_WEATHER = "Weather";
        /**
         * Interaction kinds, including "click" and "click_no_jump". Because these are separate
         * strings, code that counts clicks must list both.
         */
        public static final String IA_CLICK = "click";
        public static final String IA_CLICK_NO_JUMP = "click_no_jump";
        public static final String IA_CONTINUOUS_CLICK = "continuous_click";
        public static final String IA_DOUBLE_CLICK = "double_click";
        public static final String IA_DRAG = "drag";
        public static final String IA_LONG_CLICK = "long_click";
        public static final String IA_PULL = "pull";
        public static final String IA_SLIDE = "slide";
        public static final String IA_SWIPE = "swipe";
        public static final String JUMP_TO_WEATHER_SECOND_PAGE = "WeatherSecondPage";
        public static final String LIFE_INDEX_AREA = "life_index_area";
        public static final String MODULE_TYPE_AVATAR = "avatar";
        public static final String MODULE_TYPE_BACK = "back";
        public static final String MODULE_TYPE_BEAUTIFUL_SCENE_VIEW_MORE = "beautiful_scene_view_more";
        public static final String MODULE_TYPE_MORE = "more";
        public static final String MODULE_TYPE_SEARCH_ICON = "search_icon";
        public static final String MODULE_TYPE_SECOND_FLOOR = "second_floor";
        public static final String MODULE_TYPE_SERVICE_NUMBER = "service_number";
        public static final String MODULE_TYPE_SETTING_COLUMNS = "setting_columns";
        public static final String MODULE_TYPE_SETTING_MENU = "setting_menu";
        public static final String MODULE_TYPE_VIDEO = "video";
        /**
         * The digit in each SCENE_ name is not part of its value. The literals are descriptive
         * words, for example SCENE_2 is "privacyChange", so recorded data shows only the words.
         */
        public static final String SCENE_1 = "welcome";
        public static final String SCENE_2 = "privacyChange";
        public static final String SCENE_3 = "userAgreementChange";
        public static final String SCENE_4 = "privacyAndAgreementChange";
        public static final String SCENE_5 = "welcomeServiceChange";
        /**
         * Picture styles for Key.PICTURE_STYLE. "simple" and "standard" are the two listed
         * choices.
         */
        public static final String SHARE_PICTURE_STYLE_SIMPLE = "simple";
        public static final String SHARE_PICTURE_STYLE_STANDARD = "standard";
        /**
         * Share targets given as lowercase or camel-case strings. "savePic" is camel case, so
         * comparisons must keep its capital P.
         */
        public static final String SHARE_TO_QQ = "qq";
        public static final String SHARE_TO_SAVE_PIC = "savePic";
        public static final String SHARE_TO_WECHAT = "wechat";
        public static final String SHARE_TO_WECHAT_FRIEND = "wechatFriend";
        public static final String SHARE_TO_WEIBO = "weibo";
        public static final String SHARE_TYPE_PIC = "pic";
        public static final String SHARE_TYPE_URL = "url";
        /**
         * Plain "0" and "1", identical to AdType, ContentType and the Key run-in-background
         * values. Which meaning applies depends on the field where the string is stored.
         */
        public static final String VALUE_0 = "0";
        public static final String VALUE_1 = "1";
        public static final String WIND_INFO_AREA = "wind_info_area";
    }

    /**
     * Page-name values stored under Key.PAGE_NAME and FROM_PAGE_NAME. Most carry a "page_" prefix,
     * but COMMUNITY_TYPE, PAGE_SHORTCUT, SMALL_VIDEO, TERMS_CONDITIONS and
     * CONTENT_RECOMMEND_SERVICE's neighbours show the prefix is not guaranteed.
     */
    public static class PageName {
        public static final String PAGE_WEATHER_HOME = "page_weather_home";
        public static final String PAGE_MY_PROFILE = "page_my_profile";
        /**
         * Holds "weather_community", equal to Value.MODULE_TYPE_COMMUNITY_ITEM, so this page name
         * and that module type cannot be told apart by the string alone.
         */
        public static final String COMMUNITY_TYPE = "weather_community";
        public static final String PAGE_MANAGE_CITY = "page_manage_city";
        public static final String PAGE_MANAGE_EDIT_CITY = "page_manage_edit_city";
        public static final String PAGE_CARD_EDIT_CITY = "page_card_edit_city";
        public static final String PAGE_SETTING = "page_setting";
        public static final String PAGE_MESSAGE_NOTIFICATION = "page_setting_message_notification";
        public static final String PAGE_LOCATION_SETTING = "page_location_setting";
        public static final String PAGE_VOICE_SETTING = "page_voice_setting";
        public static final String PAGE_SKIN_CHANGE = "page_skin_change";
        public static final String PAGE_SKIN_DETAIL = "page_skin_detail";
        public static final String PAGE_DESKTOP_WEATHER = "page_desktop_weather";
        public static final String PAGE_APP_DOWNLOAD = "page_app_download";
        public static final String PAGE_NOTIFICATION_BAR = "page_notification_bar";
        public static final String PAGE_FEEDBACK = "page_feedback";
        public static final String CONTENT_RECOMMEND_SERVICE = "page_recommend_service";
        public static final String PAGE_LAUNCH_SCREEN = "page_launch_screen";
        /**
         * The recorded page name is the bare word "desktop", with no "page_" prefix.
         */
        public static final String PAGE_SHORTCUT = "desktop";
        public static final String PAGE_LANDING_PAGE = "page_landing_page";

        /**
         * Names for H5 pages, sharing the "page_h5_" prefix. Value.EX_VALUE_JUMP_TO_H5_TIDE uses
         * the same prefix, but it lives in the value group.
         */
        public static final String PAGE_H5_DEFAULT = "page_h5_default";
        public static final String PAGE_H5_DAILY_WEATHER = "page_h5_daily_weather";
        public static final String PAGE_H5_AIR_QUALITY = "page_h5_air_quality";
        public static final String PAGE_H5_WEATHER_ALARM = "page_h5_weather_alarm";
        public static final String PAGE_H5_VIDEO_DETAIL = "page_h5_video_detail";

        public static final String SMALL_VIDEO = "small_video";
        public static final String TERMS_CONDITIONS = "terms_conditions";
        public static final String PAGE_PRIVACY_POLICY = "page_privacy_policy";
        public static final String PAGE_ABOUT = "page_setting_about";
        public static final String PAGE_AD = "page_setting_about_ads";

        public static final String PAGE_ADD_CITY = "page_add_city";
        public static final String PAGE_SERVICE_MODE = "page_service_mode";
    }

    /**
     * View-type strings recorded for page and module views. Several are the same literal as Value
     * or PageName entries, so they can stand in for those where the string is all that matters.
     */
    public static class PVType {
        public static final String ADD_TAGS = "click_to_add_tag";
        public static final String ARTICLE = "article";
        public static final String LIKE_BTN = "like_button";
        public static final String MY_TAGS = "my_tags";
        public static final String PERSONAL_RECOMMEND = "personalized_recommendation";
        public static final String PERSONAL_RECOMMEND_ALGORITHM = "personalized_recommendation_algorithm_description";
        public static final String PRIVACY_ISSUE = "privacy_issue";
        public static final String PV_ABOUT = "about";
        public static final String PV_ABOUT_AD = "aboutAd";
        public static final String PV_AD_STATUS = "adStatus";
        /**
         * Five AGD button types in camel case. PV_PPS_CLOSE_BUTTON and PV_SEAD_CLOSE_BUTTON below
         * follow the same "CloseButton" suffix.
         */
        public static final String PV_AGD_CLOSE_BUTTON = "agdCloseButton";
        public static final String PV_AGD_GO_ON_BUTTON = "agdGoOnButton";
        public static final String PV_AGD_INSTALL_BUTTON = "agdInstallButton";
        public static final String PV_AGD_OPEN_BUTTON = "agdOpenButton";
        public static final String PV_AGD_PAUSE_BUTTON = "agdPauseButton";
        public static final String PV_AIR_QUALITY_CHANGE = "air_quality_change";
        public static final String PV_BOTTOM = "bottom";
        public static final String PV_CHANGE_DETAILS = "changeDetails";
        public static final String PV_CURRENT_LOCATION = "current_location";
        public static final String PV_HELP_CUSTOMER_SERVICE = "helpAndCustomerService";
        public static final String PV_HOT_ZONE = "hot_zone";
        public static final String PV_HW_AD = "hwAd";
        /**
         * PV_LANDDING_MIDDLE holds "landing_middle" with one d, while PV_LANDDING_WATER_FALL holds
         * "landding_water_fall" with two. The matching Value module types all use "landding_", so
         * these strings must be copied exactly rather than derived from the names.
         */
        public static final String PV_LANDDING_MIDDLE = "landing_middle";
        public static final String PV_LANDDING_WATER_FALL = "landding_water_fall";
        public static final String PV_LIFE_INDEX = "lifeIndex";
        public static final String PV_MIDDLE = "middle";
        public static final String PV_MOON_PHASE = "moonPhase";
        public static final String PV_ONE_WORD = "oneword";
        public static final String PV_PAGE_ADD_CITY = "page_add_city";
        public static final String PV_PERSONAL_AD = "personalAd";
        public static final String PV_PERSONAL_AD_CONFIRM = "personalAdConfirm";
        public static final String PV_PPS_CLOSE_BUTTON = "ppsCloseButton";
        public static final String PV_PUSH_LINK = "pushLink";
        public static final String PV_SEAD_CLOSE_BUTTON = "seadCloseButton";
        public static final String PV_SERVICE_MODE = "service_mode";
        public static final String PV_SOLAR_TERMS_BANNER = "solarTermsBanner";
        public static final String PV_TEMPERTURE_CHANGE = "temperature_change";
        public static final String PV_THIRD_AD = "thirdAd";
        public static final String PV_TOP_CITY_LIST = "top_city_list";
        public static final String PV_TOP_SCENE_LIST = "top_scene_list";
        public static final String PV_VALUE_AS = "valueAS";
        public static final String PV_WARNING_BUTTON = "warningButton";
        public static final String PV_WEATHER_CHANGE = "weather_change";
        public static final String PV_WEATHER_FORECAST_BANNER = "weatherForecastBanner";
        public static final String RECOMMEND_SERVICE = "recommend_service";
        /**
         * The literal is the full word "screenshot", unlike the shortened constant name.
         */
        public static final String SCREEN_SHOR = "screenshot";
        /**
         * "clear" belongs to the tag actions, alongside Action.ACTION_DELETE_TAGS ("delete") and
         * ADD_TAGS ("click_to_add_tag").
         */
        public static final String TAGS_CLEAR = "clear";
    }
}
