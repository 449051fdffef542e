/*
 * Holds the string keys and values that the analytics code puts into event parameter maps, grouped
 * into nested holders: event names, parameter keys, parameter values, page names, view types and
 * ad types. Nothing here has state or behaviour; every member is a compile-time constant, so other
 * classes inline the text and must be recompiled when a value changes. ReportClient.Builder writes
 * Key constants as map keys and Value constants as map values or as fields inside the JSON
 * content_list. OpExpHelper stamps Value constants onto the exposure records it builds. Several
 * constants in different groups share the same string, so a receiver of a report sees only the
 * text and cannot tell which constant produced it.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

public class OpConstants {
    /**
     * Map key under which setCommonReportData stores the event id. The id is then carried both as
     * the event name and inside the parameters, and it is written only when non-empty.
     */
    public static final String ACTION = "action";

    /**
     * Ad-type codes written as the digits "0" to "4". Interface fields are implicitly public,
     * static and final, so no modifiers are needed. "0" and "1" are the same strings as
     * Value.VALUE_0 and VALUE_1.
     */
    public interface AdType {
        String BIG_PIC_TYPE = "0";
        String LIST_TYPE = "1";
        String SINGLE_ICON_TYPE = "2";
        String SINGLE_LIST_TYPE = "3";
        String SINGLE_TEXT_IMG_TYPE = "4";
    }

    /**
     * Event names, each passed as the id to ReportClient.get. The builder copies a non-empty id
     * into the parameters under ACTION only when setCommonReportData is called.
     */
    public static class Action {
        public static final String ACTION_MODULE_FUNCTION = "action_module_function";
        public static final String ACTION_MODULE_POPUP = "action_module_popup";
        public static final String ACTION_MODULE_STATUS = "action_module_status";
        public static final String ACTION_MODULE_VIEW = "action_module_view";
        public static final String ACTION_PAGE_VIEW = "action_page_view";
        public static final String WT_111 = "WT_111";
    }

    /**
     * Values written into report parameters or content_list items. Members are sorted by name, so
     * constants that share a prefix such as EX_KEY_, EX_VALUE_, FROM_, IA_, MODULE_TYPE_ or
     * THREE_DOTS_ sit together; keep that order when adding one so that repeated strings are
     * easier to spot.
     */
    public static class Value {
        public static final String ACTION_ID_CLOSE = "close";
        public static final String ACTION_TYPE_JUMP_TO_ST_PAGE = "jump_to_st_page";
        public static final String ACTION_TYPE_REPORT_CITY_CODE = "reportCityCode";
        public static final String ACTION_TYPE_SHOW = "show";
        public static final String ACTION_TYPE_SHOW_ONCE = "show_once";
        public static final String ADD_CITY_BTN = "add_city_btn";
        public static final String ADD_CITY_TEXT = "add_city_text";
        public static final String AIR_QUALITY_INFORMATION_AREA = "air_quality_information_area";
        /**
         * Used by OpExpHelper and by the bottom-banner content list in ReportClient as both
         * module_type and content_id. It is the same string "bottom" as MODULE_TYPE_BOTTOM_BANNER
         * and PVType.PV_BOTTOM, so reports built from any of the three are identical.
         */
        public static final String BANNER_BOTTOM = "bottom";
        public static final String CLICK_CITY_SWITCH_WEATHER = "click_city_switch_weather";
        public static final String CLICK_SEARCH_CITY_LIST = "click_search_city_list";
        public static final String CLICK_SUBMIT = "click_submit";
        public static final String CLICK_WEATHER_WARM = "click_weather_warm";
        public static final String COMFORT_AREA = "comfort_area";
        public static final String CONTENT_ID_ENTER_BEAUTIFUL_SCENE = "enter_beautiful_scene";
        public static final String CONTENT_ID_VIEW_MORE = "view_more";
        public static final String CONTENT_ID_WATER_FALL = "water_fall";
        public static final String CONTENT_ID_WEATHER_FORECAST_BANNER = "weather_forecast_banner";
        public static final String CURRENT_WEATHER_AREA = "current_weather_area";
        public static final String DELETE_CITY = "delete_city";
        public static final String DRAG_CLICK_EDIT_CITY = "drag_click_edit_city";
        public static final String DRAG_LEFT_DELETE_CITY = "drag_left_delete_city";
        public static final String EDIT_CITY_CANCEL = "edit_city_cancel";
        public static final String EX_KEY_ADD_CITY_USE_RECOMMEND = "add_city_use_recommend";
        public static final String EX_KEY_ADD_CITY_USE_SEARCH = "add_city_use_search";
        public static final String EX_KEY_AGREE_LOCATION = "agree_location";
        public static final String EX_KEY_CITY_COUNT = "city_count";
        public static final String EX_KEY_CITY_MORE_THAN_TEN_REMINDER = "city_more_than_ten_reminder";
        public static final String EX_KEY_CURRENT_LOCATION_ENABLE = "current_location_enable";
        public static final String EX_KEY_DOUBLE_CITY = "double_city";
        public static final String EX_KEY_NO_NETWORK_TURN_ON = "no_network_turn_on";
        public static final String EX_KEY_RESIDENT_CITY_SET = "resident_city_set";
        public static final String EX_KEY_SET_CURRENT_LOCATION_RESIDENT = "set_current_location_resident";
        public static final String EX_KEY_TEMPERATURE_TYPE = "temperature_type";
        public static final String EX_KEY_UPDATE_INTERVAL = "update_interval";
        /**
         * Same text as Key.VENDOR_ID, which setCommonReportData fills from preferences. Writing
         * both into one map would therefore leave a single entry holding whichever value was put
         * last.
         */
        public static final String EX_KEY_VENDOR_ID = "vendor_id";
        /**
         * The vendor values below are named EX_VALUE_VENDER_ while the matching key above is
         * EX_KEY_VENDOR_ID, so search for both spellings when tracing vendor values.
         */
        public static final String EX_VALUE_JUMP_TO_CP = "CP";
        public static final String EX_VALUE_JUMP_TO_H5_TIDE = "page_h5_tide";
        public static final String EX_VALUE_JUMP_TO_WEATHER = "Weather";
        public static final String EX_VALUE_SZ_WARN = "SZ_WARN";
        public static final String EX_VALUE_VENDER_ACCU = "ACCU";
        public static final String EX_VALUE_VENDER_HAG = "HAG";
        public static final String EX_VALUE_VENDER_JV = "JV";
        public static final String EX_VALUE_VENDER_KIT = "Kit";
        public static final String EX_VALUE_VENDER_UNKNOWN = "unknown";
        public static final String EX_VALUE_VENDER_ZM = "ZM";
        public static final String FROM_CLICK_APP = "app";
        public static final String FROM_CLICK_WIDGET = "widget";
        public static final String FROM_DESKTOP_SHORTCUT_DYNAMIC = "desktop_shortcut_dynamic";
        public static final String FROM_DESKTOP_SHORTCUT_STATIC = "desktop_shortcut_static";
        public static final String FROM_FA = "FA";
        public static final String FROM_HIBOARD = "hiboard";
        public static final String FROM_PUSH = "push";
        public static final String FROM_SETTING = "setting";
        public static final String FUTURE_WEATHER_INFO = "future_weather_info";
        public static final String HOUR_24_WEATHER_AREA = "24_hour_weather_area";
        /**
         * IA_CLICK is "click" while IA_DOUBLE_CLICK, IA_LONG_CLICK and IA_CONTINUOUS_CLICK end in
         * "_click". Any match on these values must be exact rather than by substring.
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
        public static final String JUMP_TO_DEEP_LINK = "jump_to_deep_link";
        public static final String JUMP_TO_FAST_APP = "jump_to_fast_app";
        public static final String JUMP_TO_H5 = "jump_to_H5";
        /**
         * LIFE_INDEX is camel case "lifeIndex" while its neighbours use snake case, so it and
         * LIFE_INDEX_AREA are unrelated strings for any comparison.
         */
        public static final String LIFE_INDEX = "lifeIndex";
        public static final String LIFE_INDEX_AREA = "life_index_area";
        public static final String LONG_CLICK_EDIT_CITY = "long_click_edit_city";
        public static final String MANAGER_DELETE_CITY = "manager_delete_city";
        /**
         * MODULE_TYPE_ONE_WORD is what OpExpHelper and setOneWordContentList put as both
         * module_type and content_id for one-tip items. It is the same text as PVType.PV_ONE_WORD.
         */
        public static final String MODULE_TYPE_BEAUTIFUL_SCENE = "beautiful_scene";
        public static final String MODULE_TYPE_BOTTOM_BANNER = "bottom";
        public static final String MODULE_TYPE_INFORMATIONFLOW_AD = "informationFlow_ad";
        public static final String MODULE_TYPE_INFORMATIONFLOW_NEWS = "informationFlow_news";
        public static final String MODULE_TYPE_MIDDLE_BANNER = "middle_banner";
        public static final String MODULE_TYPE_MORE = "more";
        public static final String MODULE_TYPE_ONE_WORD = "oneword";
        public static final String MODULE_TYPE_TOP_LEFT = "top_left";
        public static final String MODULE_TYPE_WATERFALLFLOW_NEWS = "water_fall_news";
        /**
         * Same text as WEATHER_FORECAST_BANNER further down and as
         * PVType.PV_WEATHER_FORECAST_BANNER.
         */
        public static final String MODULE_TYPE_WEATHER_FORECAST_BANNER = "weatherForecastBanner";
        public static final String SUNRISE_AND_SUNSET_INFO_AREA = "sunrise_and_sunset_info_area";
        public static final String THREE_DOTS_DROP_DOWN_APP_SETTING = "three_dots_drop_down_app_setting";
        public static final String THREE_DOTS_DROP_DOWN_DESKTOP_WEATHER = "three_dots_drop_down_desktop_weather";
        public static final String THREE_DOTS_DROP_DOWN_FEEDBACK_WEATHER = "three_dots_drop_down_feedback_weather";
        public static final String THREE_DOTS_DROP_DOWN_MANAGE_CITY = "three_dots_drop_down_manage_city";
        public static final String THREE_DOTS_DROP_DOWN_MESSAGE_NOTIFICATION = "three_dots_drop_down_message_notification";
        public static final String THREE_DOTS_DROP_DOWN_SETTING = "three_dots_drop_down_setting";
        public static final String THREE_DOTS_DROP_DOWN_TEMP_UNIT = "three_dots_drop_down_temp_unit";
        public static final String THREE_DOTS_DROP_DOWN_UPDATE_INTERVAL = "three_dots_drop_down_update_interval";
        public static final String THREE_DOTS_WEATHER_SETTINGS = "three_dots_weather_settings";
        /**
         * String forms of 0 and 1. OpExpHelper writes a literal "0" as the resource code of
         * one-tip items, which equals VALUE_0.
         */
        public static final String VALUE_0 = "0";
        public static final String VALUE_1 = "1";
        public static final String VENDOR_NAME_AREA = "vendor_name_area";
        public static final String VIEW_MULTI_DAY_FORECAST = "view_multi_day_forecast";
        public static final String WEATHER_FORECAST_BANNER = "weatherForecastBanner";
        public static final String WIND_INFO_AREA = "wind_info_area";
    }

    /**
     * Parameter map keys, most written by exactly one ReportClient.Builder setter. ADTYPE
     * ("adType") and AD_TYPE_S ("ad_type") are distinct keys, and setAdType writes only AD_TYPE_S.
     * TASK_ID and TASK_ID_H5 likewise differ in style, so a value stored under one is not found
     * under the other.
     */
    public static class Key {
        public static final String ACTION_ID = "action_id";
        public static final String ACTION_TYPE = "action_type";
        public static final String ADTYPE = "adType";
        public static final String AD_TYPE_S = "ad_type";
        public static final String CONTENT_ID = "content_id";
        public static final String CONTENT_LIST = "content_list";
        public static final String CONTENT_TYPE = "content_type";
        public static final String COUNTRY_CODES = "country_code";
        public static final String ENTER_TYPE = "enter_type";
        public static final String FROM = "from";
        public static final String FROM_PAGE_NAME = "from_page_name";
        public static final String INDEX = "index";
        public static final String IS_AD = "is_ad";
        public static final String JUMP_TO = "jump_to";
        public static final String JUMP_TYPE = "jump_type";
        public static final String MESSAGE = "message";
        public static final String MODULE_TYPE = "module_type";
        public static final String NAME = "name";
        public static final String OPEN_SOURCE = "opensource";
        public static final String PAGE_NAME = "page_name";
        public static final String PATTERN_TYPE = "pattern_type";
        /**
         * PIC_URL, POS_CODE and the RESOURCE_ keys are camel case, unlike most keys here. The
         * bottom-banner and one-word content_list items use PIC_URL, RESOURCE_CODE and RESOURCE_ID
         * as JSON field names, together with MODULE_TYPE, CONTENT_ID, INDEX and NAME.
         */
        public static final String PIC_URL = "picUrl";
        public static final String POS = "pos";
        public static final String POS_CODE = "posCode";
        public static final String POS_TYPE = "pos_type";
        public static final String PROJECT_ID = "project_id";
        public static final String PUSH_TYPE = "push_type";
        public static final String QUICK_BAR = "quick_bar";
        public static final String READ_HIGH = "read_high";
        public static final String RESOURCE = "resource";
        public static final String RESOURCE_CODE = "resourceCode";
        public static final String RESOURCE_ID = "resourceId";
        public static final String RESOURCE_TYPE = "resourceType";
        public static final String RESOURCE_URL = "resourceUrl";
        public static final String SLOT_ID = "slot_id";
        public static final String SOURCE = "source";
        public static final String SOURCE_TITLE = "source_title";
        /**
         * Not a report key but the preference name that setCommonReportData passes to SpUtils to
         * read the vendor id from the named preferences file. The value found is then stored under
         * VENDOR_ID.
         */
        public static final String SP_VENDOR_KEY = "sp_vendor_key";
        public static final String STAY_TIME = "stay_time";
        public static final String SUB_NAME = "sub_name";
        public static final String TAB_NAME = "tab_name";
        public static final String TASK_ID = "task_id";
        public static final String TASK_ID_H5 = "taskId";
        public static final String TEXT = "text";
        public static final String TOTAL_HIGH = "total_high";
        public static final String TOTAL_TIME = "total_time";
        public static final String TYPE_ENTER_H5 = "enterH5Type";
        public static final String TYPE_PPN = "ppn";
        public static final String VENDOR_ID = "vendor_id";
    }

    /**
     * Page names for the page_name parameter set through setPageName.
     */
    public static class PageName {
        public static final String PAGE_LANDING_PAGE = "page_landing_page";
        public static final String PAGE_WEATHER_HOME = "page_weather_home";
    }

    /**
     * View-type strings; ARTICLE belongs here despite lacking the PV_ prefix. PV_BOTTOM,
     * PV_ONE_WORD and PV_WEATHER_FORECAST_BANNER repeat Value constants text for text, so they are
     * interchangeable in any string comparison.
     */
    public static class PVType {
        public static final String ARTICLE = "article";
        public static final String PV_ABOUT_AD = "aboutAd";
        public static final String PV_AGD_INSTALL_BUTTON = "agdInstallButton";
        public static final String PV_BOTTOM = "bottom";
        public static final String PV_MIDDLE = "middle";
        public static final String PV_ONE_WORD = "oneword";
        public static final String PV_PUSH_LINK = "pushLink";
        public static final String PV_THIRD_AD = "thirdAd";
        public static final String PV_WEATHER_FORECAST_BANNER = "weatherForecastBanner";
    }
}
