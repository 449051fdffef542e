package com.hihonor.android.totemweather;

import java.util.concurrent.Callable;

/**
 * Reads the cached life index of the parser's city, off the calling thread.
 */
public final class ParserCallable implements Callable {
    private final CaiyunWeatherParser parser;

    public ParserCallable(CaiyunWeatherParser parser, int type) {
        this.parser = parser;
    }

    @Override
    public Object call() {
        return CaiyunWeatherParser.queryLifeIndexCache(parser);
    }
}
