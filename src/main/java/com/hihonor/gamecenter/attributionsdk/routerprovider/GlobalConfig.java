/*
 * Groups constant codes into nested interfaces, referenced as GlobalConfig.X.NAME. They cover
 * media, ad sub-types, promotion, click, start, rendering, download jump, load mode, material
 * type, actions, DP scenes, device mode, report priority and tracking-URL placeholders. As
 * interface fields they are implicitly public static final. Being compile-time constants, they are
 * inlined into calling classes, so changing a value requires recompiling those callers.
 */
package com.hihonor.gamecenter.attributionsdk.routerprovider;

import androidx.annotation.Keep;

/**
 * 全局配置常量
 *
 */
@Keep
public interface GlobalConfig {

    /**
     * 媒体类型定义
     *
     */
    @Keep
    public interface MediaType {
        /**
         * Media codes are zero-padded three-character strings, so they match only as exact text
         * with equals; "008" and "8" are different values.
         */
        String MY_HONOR = "008";
        String LOCKSCREEN = "006";
        String APP_MARKET = "001";
        String GAME_CENTER = "002";
        String INSTALLER = "017";
    }

    /**
     * 获取广告细分场景定义
     *
     */
    @Keep
    public interface SUB_TYPE {
        /**
         * Sub-type codes are also two-character strings rather than ints, so "00" does not equal
         * "0".
         */
        String ICON_PICTURE_DOWNLOAD = "00";
        String LAUNCHER_ICON_DOWNLOAD = "01";
        String INSTALL_TYPE = "02";
    }

    /**
     * 获取广告推广场景定义
     *
     */
    @Keep
    public interface POPULARIZE_TYPE {
        int APP_DIRECT = 0;
        int WEB_POPULARIZE = 1;
    }

    /**
     * 广告点击方式定义
     *
     */
    @Keep
    public interface AD_CLICK_TYPE {
        /**
         * Click types run 0 through 6, then jump to OTHER at 9, leaving 7 and 8 unnamed; a range
         * check of 0..6 would reject OTHER.
         */
        int PICTURE = 0;
        int JUMP_BUTTON = 1;
        int TEXT = 2;
        int SHAKE = 3;
        int SLIDE = 4;
        int VIDEO = 5;
        int DETAIL_BUTTON = 6;
        int OTHER = 9;
    }

    /**
     * 广告开始类型定义
     *
     */
    @Keep
    public interface AD_START_TYPE {
        int DETAILS = 0;
        int DETAILS_AND_DOWNLOAD = 1;
    }

    /**
     * 广告渲染方式定义
     *
     */
    @Keep
    public interface AD_RENDERING_TYPE {
        int TEMPLATE_RENDERING = 0;
        int SELF_RENDERING = 1;
        /**
         * Unknown rendering is the negative sentinel -1, kept apart from the two real modes 0 and
         * 1, as WRONG_JUMP_TYPE and EXCEPTION_MODE are in their groups.
         */
        int UN_KNOW = -1;
    }

    /**
     * 获取广告所属媒体下载跳转方式
     *
     */
    @Keep
    public interface GW_DOWNLOAD_JUMP_TYPE {
        /* 默认模式 */
        int DEFAULT_JUMP_TYPE = 0;
        /* 跳转到详情页后下载 */
        int JUMP_AND_DOWNLOAD = 1;
        /* 直接下载 */
        int DIRECT_DOWNLOAD = 2;
        /* 错误的下载方式*/
        int WRONG_JUMP_TYPE = -1;
    }

    /**
     * 广告加载方式定义
     *
     */
    @Keep
    public interface AD_LOAD_TYPE {
        /* 正常模式 */
        int NORMAL_REQUEST = 0;
        /* 预缓存模式 */
        int PRECACHE_REQUEST = 1;
        /* 从缓存中获取模式 */
        int CACHE_REQUEST = 2;
    }

    /**
     * 获取广告扩展信息定义
     *
     */
    @Keep
    public interface EXTRA_CONTEXT_KEY {
        /* 当前的安装包名 */
        String EXTRA_INSTALLING_PACKAGE_NAME = "packageName";
        /* 实验ID */
        String EXTRA_EXPERIMENT_SID = "experimentSId";
    }

    /**
     * 获取素材类型定义
     *
     */
    @Keep
    public interface DATA_MEDIA_TYPE {
        /**
         * Video is 0 and picture is 1 here, which is unrelated to the picture values in the click
         * and action groups.
         */
        int MEDIA_VIDEO_TYPE = 0;
        int MEDIA_PICTURE_TYPE = 1;
    }

    /**
     * 获取广告点击行为定义
     *
     */
    @Keep
    public interface AD_ACTION_TYPE {
        int ACTION_CLICK = 0;
        int ACTION_SLIDE_UP = 1;
        int ACTION_SHAKE = 2;
        /**
         * PICTURE here is 3, while AD_CLICK_TYPE.PICTURE is 0; the two groups are separate code
         * sets and their values must not be mixed.
         */
        int PICTURE = 3;
    }

    /**
     * DP场景定义
     *
     */
    @Keep
    public interface DP_SCENES {
        int AD_PAUSE_FIVE_SECOND = 0;
        int AD_RESUME_LESS_FIVE_SECOND = 1;
    }

    /**
     * 媒体设备广告能力定义
     *
     */
    @Keep
    public interface DEVICE_MODE {
        /**
         * UNKNOWN_MODE is 0, the default value of an int field, so an unset field reads as unknown
         * rather than as EXCEPTION_MODE (-1).
         */
        int UNKNOWN_MODE = 0;
        int NEW_MODE = 1;
        int OLD_MODE = 2;
        int EXCEPTION_MODE = -1;
    }

    /**
     * 上报优先级类型
     *
     */
    @Keep
    public interface REPORT_PRIORITY {
        /**
         * DEFAULT is 0, the same as an unset int, so only an explicit 1 marks a report as first
         * priority.
         */
        int DEFAULT = 0;
        int FIRST = 1;
    }

    /**
     * 上报关键字定义
     *
     */
    @Keep
    interface REPLACE_TRACKURL {
        /**
         * 请求成功码
         */
        String REQUEST_SUCCESS_CODE = "0";

        /**
         * 请求成功信息
         */
        String REQUEST_SUCCESS_MSG = "SUCCESS";

        /**
         * 结果码字段
         */
        String REPLACE_RESULT_CODE = "__RESULT_CODE__";

        /**
         * 结果信息字段
         */
        String REPLACE_RESULT_REASON = "__RESULT_REASON__";

        /**
         * 事件id字段
         */
        String REPLACE_EVENT_ID = "__EVENT_ID__";

        /**
         * 事件时间字段
         */
        String REPLACE_EVENT_TIME = "__EVENT_TIME__";

        /**
         * 扩展信息字段
         */
        String REPLACE_EXTRA_JSON = "__EXTRA_JSON__";

        /**
         * 渠道信息字段
         */
        String REPLACE_CHANNEL_INFO = "__CHANNEL_INFO__";

        /**
         * 实验ID字段
         */
        String REPLACE_EXPERIMENT_SID = "__EXPERIMENT_SID__";


        /*****************************上报事件定义********************************************/
        /**
         * 点击图片
         */
        String EVENTID_CLICK_PICTURE = "40001";

        /**
         * 点击安装
         */
        String EVENTID_CLICK_INSTALL = "40002";

        /**
         * 查看详情页
         */
        String EVENTID_CLICK_MORE = "40003";

        /**
         * 点击打开事件ID
         */
        String EVENTID_CLICK_OPEN = "40005";

        /**
         * 展示成功事件ID
         */
        String EVENTID_IMPRESSION_SUCCESS = "30001";
    }
}
