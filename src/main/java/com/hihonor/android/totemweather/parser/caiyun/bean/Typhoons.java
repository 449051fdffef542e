/*
 * Wraps the top-level "typhoons" JSON array so that Gson parses it into a list of Typhoon; the
 * list stays null if the key is absent.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Typhoons {

    @SerializedName("typhoons")
    private List<Typhoon> typhoons;

    public List<Typhoon> getTyphoons() {
        return typhoons;
    }

    public void setTyphoons(List<Typhoon> typhoons) {
        this.typhoons = typhoons;
    }
}
