package com.hihonor.android.totemweather;

import java.util.Map;

public abstract interface Headers2 {

    /**
     * One shared instance from a fresh builder. Every UrlCacheKey uses it, so equality and hash
     * depend on its header map.
     */
    final LazyHeaders DEFAULT_HEADERS = new HeadersBuilder().build();

    /**
     * 获取请求头
     *
     * @return Map
     */
    public abstract Map getHeaderMap();
}
