package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.configvalue.AllergyConfigElement;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoDTO;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Allergy client of vendor 10002 (WeatherRequestExecutor builds one from a valid allergy config):
 * asks the configured service for a city's allergy data with the same query names and gzip
 * headers as the vendor's other reads, and hands back the data of a valid reply.
 */
public final class AllergyParser {
    private final String tag = "AllergyParser";

    private final AllergyConfigElement config;

    public AllergyParser(AllergyConfigElement config) {
        this.config = config;
    }

    static String getTag(AllergyParser parser) {
        return parser.tag;
    }

    /**
     * The service URL with the vendor's query: apikey, citycode, lon, lat.
     */
    public String buildUrl(String cityCode, String lon, String lat) {
        return config.getServiceUrl() + "?apikey=" + config.getApiKey() + "&citycode=" + cityCode
                + "&lon=" + lon + "&lat=" + lat;
    }

    /**
     * Blocks until the reply arrives; a failed request gives AllergyErrorHandler's empty reply, and
     * an empty or invalid reply gives null.
     */
    @SuppressWarnings("unchecked")
    public AllergyInfo requestAllergyInfo(String url, String host) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Response-Content-Encoding", "gzip");
        headers.put("enable-Accept-Encode-GZIP", "identity");
        AllergyInfoDTO reply = (AllergyInfoDTO) ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class))
                .fetchAllergyInfo(url, headers)
                .onErrorReturn(new AllergyErrorHandler(this, host))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst();
        if (reply == null || !reply.isValid()) {
            Logger2.info(tag, "host: " + host + "--> allergy reply invalid");
            return null;
        }
        return reply.getAllergyInfo();
    }
}
