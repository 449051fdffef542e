package com.dorbebex.mage.weather;

public final class R {

    // 私有构造函数
    private R() {}

    public static final class drawable {

        public final static int hnanim_noise = 2131231451;

        private drawable() {}
    }
}
