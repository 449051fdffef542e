/*
 * Base class for request models that serialize themselves to JSON and sign that JSON. checkAndSign
 * first stores a signature of the filtered JSON followed by the JWT token, with a blank token
 * replaced by an empty string. It then validates the required fields and throws AmsSdkException
 * with INVALID_PARAMETER and the validation text when that text is not blank. requestBody sends
 * the same filtered JSON as UTF-8 application/json.
 */
package com.hihonor.privacy.ams.common.model;

import com.hihonor.android.totemweather.ErrorCode;
import com.hihonor.android.totemweather.JsonUtils;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.WeatherUtil;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * AbstractModel class
 */
public class AbstractModel {
    private static final MediaType JSON_MEDIA = WeatherUtil.parseMediaType("application/json; charset=utf-8");

    private String jwtToken;

    @RuntimeRetained
    private String sign;

    private Boolean escape;

    /**
     * escape starts as false rather than null.
     */
    public AbstractModel() {
        escape = false;
    }

    /**
     * checkAndSign
     *
     * @throws AmsSdkException exception
     */
    public void checkAndSign() throws AmsSdkException {
        // With a blank token the signed text is the JSON alone.
        String jwt = CoroutineContextUtils.isBlankString(getJwtToken()) ? "" : getJwtToken();
        // toJsonString is evaluated while sign still holds its earlier value. Signing happens
        // before validation, so sign is already set even when the method then throws.
        setSign(CoroutineContextUtils.offlineHmacSignString(toJsonString() + jwt));
        String valid = CoroutineContextUtils.validateRequiredFields(this);
        if (!CoroutineContextUtils.isBlankString(valid)) {
            throw new AmsSdkException(ErrorCode.INVALID_PARAMETER, valid);
        }
    }

    public Boolean getEscape() {
        return escape;
    }

    /**
     * getJwtToken
     *
     * @return String
     */
    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * getSign
     *
     * @return String
     */
    public String getSign() {
        return sign;
    }

    /**
     * requestBody
     *
     * @return RequestBody
     */
    public RequestBody requestBody() {
        // Serializes again on every call, so later field changes are included even if checkAndSign
        // is not repeated.
        return RequestBody.create(this.toJsonString(), JSON_MEDIA);
    }

    public void setEscape(Boolean escape) {
        this.escape = escape;
    }

    /**
     * Description: setJwtToken.
     *
     * @param jwtToken String
     */
    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    /**
     * Description: setSign.
     *
     * @param sign String
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String toJsonString() {
        return JsonUtils.toJsonFiltered(this);
    }

    /**
     * Uses the unfiltered serializer, unlike toJsonString, which is the text that gets signed and
     * sent.
     */
    public String toJsonStringWithHeader() {
        return JsonUtils.toJson(this);
    }
}
