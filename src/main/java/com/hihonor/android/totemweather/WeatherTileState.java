package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * WeatherTileState
 */
public final class WeatherTileState extends BaseCard {
    private AdState config;

    private int index;

    private int limit;

    /**
     * constructor
     *
     * @param config config
     * @param index  index
     * @param limit  limit
     * @param level  level
     * @param type   type
     */
    public WeatherTileState(AdState config, int index, int limit, int level, int type) {
        // level and type are fields of the base class, set here alongside the tile's own values.
        this.config = config;
        this.index = index;
        this.limit = limit;
        this.level = level;
        this.type = type;
    }

    /**
     * copy method
     *
     * @return requestBase
     */
    @Override
    public BaseCard copy() {
        // The constructor covers only this class's fields plus level and type; the other base
        // fields are copied one by one below.
        BaseCard newTarget = new WeatherTileState(config, index, limit, level, type);
        newTarget.kind = kind;
        newTarget.level = level;
        newTarget.name = name;
        newTarget.type = type;
        newTarget.timeZone = timeZone;
        newTarget.enabled = enabled;
        newTarget.config = super.config;
        newTarget.priority = priority;
        return newTarget;
    }

    @Override
    int computeKind() {
        // Constant for every instance; it does not depend on index, limit or config.
        return 33;
    }

    /**
     * getIndex
     *
     * @return index
     */
    public int getIndex() {
        return index;
    }

    /**
     * getConfig
     *
     * @return config
     */
    public AdState getConfig() {
        return config;
    }

    /**
     * getLimit
     *
     * @return limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * equals
     *
     * @param object object
     * @return true if equal, false if not equal
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class match rather than instanceof, so a subclass instance never equals a
        // WeatherTileState and equals stays symmetric.
        if (object == null || WeatherTileState.class != object.getClass()) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        WeatherTileState that = (WeatherTileState) object;
        // config may be null; Objects.equals treats two nulls as equal.
        return limit == that.limit
                && index == that.index
                && Objects.equals(config, that.config);
    }

    /**
     * hashCode
     *
     * @return hashcode
     */
    public int hashCode() {
        // Hashes the same fields equals compares, so equal states hash alike; keep both in step
        // when adding fields.
        return Objects.hash(super.hashCode(), config, limit, index);
    }
}
