/*
 * Base model for a card, held in public mutable fields. Subclasses supply the kind and a copy.
 * Equality and hash cover every field except active.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;
import java.util.TimeZone;

public abstract class BaseCard {
    public int kind;

    public int level;

    public int type;

    public String name;

    public TimeZone timeZone;

    public boolean enabled;

    public boolean active = true;

    public BackgroundIcon config;

    public int priority;

    // 由子类提供种类
    abstract int computeKind();

    // 数据拷贝
    public abstract BaseCard copy();

    /**
     * computeKind runs from this constructor before subclass field initializers, so it must not
     * depend on subclass instance fields.
     */
    public BaseCard() {
        kind = computeKind();
        enabled = ConfigManager2.getInstance().isEnabled();
    }

    /**
     * Uses getClass, so two different subclasses are never equal even with matching fields; active
     * is ignored, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseCard baseCard = (BaseCard) obj;
        return kind == baseCard.kind && level == baseCard.level && type == baseCard.type
                && enabled == baseCard.enabled && priority == baseCard.priority && Objects.equals(name, baseCard.name)
                && Objects.equals(timeZone, baseCard.timeZone) && Objects.equals(config, baseCard.config);
    }

    @Override
    public int hashCode() {
        int hashCode = Objects.hash(Integer.valueOf(kind), Integer.valueOf(level), Integer.valueOf(type), name,
                timeZone, Boolean.valueOf(enabled), config, Integer.valueOf(priority));
        return hashCode;
    }
}
