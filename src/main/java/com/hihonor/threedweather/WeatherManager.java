/*
 * Describes the 3D weather kinds as one enum, each constant bundling an id, a day and a night pair
 * of gradient colours, and a frame rate. The scenes read those values through the getters when
 * they paint the sky. Each constant is a single instance shared by every user, so anything stored
 * in its mutable fields, such as the bitmap, is seen everywhere. The class itself holds nothing
 * but the enum.
 */
package com.hihonor.threedweather;

import android.graphics.Bitmap;

/**
 * Holder of the 3D weather kinds that the weather views and scenes are built for.
 */
public final class WeatherManager {
    /**
     * Private so that no holder object is ever made; only the nested enum is used.
     */
    private WeatherManager() {
    }

    /**
     * 天气枚举类
     */
    public enum Weather {
        /**
         * Arguments are id, day top colour, day bottom colour, night top colour, night bottom
         * colour, then frame rate. The ids run 0 to 14 in declaration order, so each id equals the
         * constant's ordinal. TUNDERSHOWER and HEAVYRAIN share every colour and a rate of 30.
         */
        TUNDERSHOWER(0, 0xFF546171, 0xFF3A424B, 0xFF222932, 0xFF1E252E, 30),
        SHOWER(1, 0xFF112629, 0xFF4F6E72, 0xFF1B3553, 0xFF2C4460, 12), // 阵雨
        COLD(2, 0xFF1A4F79, 0xFF639CBB, 0xFF191745, 0xFF1C245F, 12), // 寒冷
        OVERCAST(3, 0xFF6B747F, 0xFF5E6670, 0xFF373A40, 0xFF2C2E35, 15), // 阴
        HOT(4, 0xFF872204, 0xFFC36D25, 0xFF191745, 0xFF1C245F, 12), // 天气热
        DUST(5, 0xFF531F04, 0xFFA06A27, 0xFF252C34, 0xFF41494F, 12), // 风沙
        FOG(6, 0xFF7F8FA1, 0xFF303D4A, 0xFF47515E, 0xFF1A222A, 15), // 雾
        SNOW(7, 0xFF73849E, 0xFF5D6A7F, 0xFF3C485D, 0xFF2B303A, 30), // 飘雪
        SUNNY(8, 0xFF234580, 0xFF82A1CE, 0xFF040B19, 0xFF303D63, 10), // 晴天
        HAZE(9, 0xFF9FA0A3, 0xFF363738, 0xFF4D5052, 0xFF18191A, 15), // 雾霾
        CLOUDY(10, 0xFF234580, 0xFF82A1CE, 0xFF040B19, 0xFF303D63, 15), // 多云
        RAIN(11, 0xFF6C7C8E, 0xFF4D5C6F, 0xFF232C37, 0xFF232C38, 15), // 下  雨
        WIND(12, 0xFF063475, 0xFF4A94C3, 0xFF191745, 0xFF1C245F, 12), // 风
        HEAVYSNOW(13, 0xFF8291A6, 0xFF67768B, 0xFF48546A, 0xFF384251, 30), // 暴雪
        HEAVYRAIN(14, 0xFF546171, 0xFF3A424B, 0xFF222932, 0xFF1E252E, 30); // 暴雨

        /**
         * Package-private and not final: on a shared enum constant, a change made by any caller is
         * seen by all others for the life of the process.
         */
        int id;
        Bitmap bitmap;
        int topColor;
        int bottomColor;
        int topNightColor;
        int bottomNightColor;
        /**
         * Frame rate returned by getFps; for example SUNNY renders at 10 and SNOW at 30.
         */
        int fps;
        boolean isTextureBackground;
        int backgroundResId;

        Weather(
                int id,
                int topColor,
                int bottomColor,
                int topNightColor,
                int bottomNightColor,
                int fps) {
            this.id = id;
            this.topColor = topColor;
            this.bottomColor = bottomColor;
            this.topNightColor = topNightColor;
            this.bottomNightColor = bottomNightColor;
            this.fps = fps;
            // Every constant starts without a texture background and with resource id 0, whatever
            // its arguments.
            isTextureBackground = false;
            backgroundResId = 0;
        }

        /**
         * 获取背景资源
         *
         * @return 背景资源id
         */
        public final int getBackgroundResId() {
            return backgroundResId;
        }

        /**
         * 获取背景位图
         *
         * @return 位图
         */
        public final Bitmap getBackgroundBitmap() {
            return bitmap;
        }

        /**
         * 获取背景底部颜色
         *
         * @return 背景底部颜色
         */
        public final int getBottomColor() {
            return bottomColor;
        }

        /**
         * 获取背景晚上底部颜色
         *
         * @return 背景晚上底部颜色
         */
        public final int getBottomNightColor() {
            return bottomNightColor;
        }

        /**
         * 获取帧率
         *
         * @return 帧率
         */
        public final int getFps() {
            return fps;
        }

        /**
         * 获取id
         *
         * @return id
         */
        public final int getId() {
            return id;
        }

        /**
         * 获取顶部颜色
         *
         * @return 顶部颜色
         */
        public final int getTopColor() {
            return topColor;
        }

        /**
         * 获取晚上顶部颜色
         *
         * @return 背景晚上顶部颜色
         */
        public final int getTopNightColor() {
            return topNightColor;
        }

        /**
         * 是否使用纹理背景
         *
         * @return 是否使用纹理背景
         */
        public final boolean isTextureBackground() {
            return isTextureBackground;
        }

        /**
         * 清除位图
         */
        public final void clearBitmap() {
            // Drops the shared reference only, so the next getBackgroundBitmap call on this
            // constant returns null for every caller.
            bitmap = null;
        }
    }
}
