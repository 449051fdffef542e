/*
 * Maps a failed allergy request to an empty AllergyInfoDTO, so the stream gets a value instead of
 * the error. Before that it logs the parsed error and the request host under the parser's tag. The
 * incoming object must be a Throwable.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoDTO;

import io.reactivex.rxjava3.functions.Function;

final class AllergyErrorHandler implements Function {
    final AllergyParser parser;
    final String host;

    AllergyErrorHandler(AllergyParser parser, String host) {
        this.parser = parser;
        this.host = host;
    }

    @Override
    public final Object apply(final Object error) {
        ErrorResultBean errorInfo = WeatherUtils.parseThrowable((Throwable) error);
        Logger2.info(AllergyParser.getTag(parser),
                "host: " + host + "--> request Allergy Error error : " + errorInfo + " ");
        return new AllergyInfoDTO();
    }
}
