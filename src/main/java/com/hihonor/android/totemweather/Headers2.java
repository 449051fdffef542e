package com.hihonor.android.totemweather;

import java.util.HashMap;
import java.util.Map;

public abstract interface Headers2 {

    /**
     * One shared instance without headers. Every UrlCacheKey uses it, so equality and hash
     * depend on its header map.
     */
    final LazyHeaders DEFAULT_HEADERS = new LazyHeaders(new HashMap());

    /**
     * 获取请求头
     *
     * @return Map
     */
    public abstract Map getHeaderMap();
}
