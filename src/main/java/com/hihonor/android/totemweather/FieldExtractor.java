package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.moji.bean.Unit;
import com.hihonor.android.totemweather.parser.moji.bean.Wind;
import com.hihonor.android.totemweather.parser.moji.bean.WindValue;

import java.util.function.Function;

/**
 * One step of an hourly-forecast field lookup, picked by kind (see LogUtils.mapField): reads a
 * value out of a Unit or WindValue, or converts a read value for the forecast bundle.
 */
public final class FieldExtractor implements Function {
    public final int kind;

    public FieldExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object x) {
        switch (kind) {
            case 9:
                return ((WindValue) x).getSpeed();
            case 11:
                return ((WindValue) x).getDirection();
            case 12:
                return ((Wind.DirectionDTO) x).getEnglish();
            case 13:
                return ParseUtils.getWindDirectionCode((String) x);
            case 5:
            case 7:
            case 8:
                return ParseUtils.toFahrenheit(((Float) x).floatValue());
            default:
                return ((Unit) x).getValue();
        }
    }
}
