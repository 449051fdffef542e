/*
 * Gson-mapped reminder phrase with a short description and an icon reference, each bound to a JSON
 * key of the same name; setters replace fields and toString prints all three for logging.
 */
package com.hihonor.android.totemweather.entity.allergy.advice;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ClassName: PhraseItem
 * Function List: 1.getIcon 2.getPhrase 3.getShortDesc
 * 4.setIcon 5.setPhrase 6.setShortDesc 7.toString.
 */
@Keep
public class PhraseItem {
    @SerializedName("phrase")
    private String phrase; // 提醒短语

    /**
     * A key missing from the JSON leaves its field null, and toString then prints null inside the
     * quotes.
     */
    @SerializedName("shortDesc")
    private String shortDesc;

    @SerializedName("icon")
    private String icon; // 提醒短语图标

    public String getIcon() {
        return icon;
    }

    public String getPhrase() {
        return phrase;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    @Override
    public String toString() {
        return "PhraseItem{" + "phrase='" + phrase + '\'' + ", shortDesc='" + shortDesc + '\'' + ", icon='" + icon
            + '\'' + '}';
    }
}
