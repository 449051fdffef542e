/*
 * Response model for map card requests: a status code and message, a city code, and a list of
 * MapCard entries, each with an image path, a type and a url. No @SerializedName is used, so the
 * JSON keys must match the field names exactly for Gson-style binding.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * MoJi地图卡片的返回基础结构
 */
@Keep
public class MoJiMapCardsResponse {
    private List<MapCard> cards;

    private String cityCode;

    private int code;

    private String msg;

    public List<MapCard> getCards() {
        return cards;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCards(List<MapCard> cards) {
        this.cards = cards;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns this, so a response can be built and returned in one expression, for example new
     * MoJiMapCardsResponse().setCode(code).
     */
    public MoJiMapCardsResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Keep
    public static class MapCard {
        // 图片路径
        private String img;

        /**
         * The type is an int with no named constants here; 0 when absent.
         */
        private int type;

        private String url;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
