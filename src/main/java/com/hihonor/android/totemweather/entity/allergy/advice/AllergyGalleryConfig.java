/*
 * Gson-mapped configuration holding a list of allergy gallery entries under the JSON key "pollen",
 * each entry pairing a picture id with a picture URL. The @Keep annotations stop code shrinking
 * from removing the classes and members that Gson fills by reflection.
 */
package com.hihonor.android.totemweather.entity.allergy.advice;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ClassName: AllergyGalleryConfig
 * Description: json数据结构信息.
 * Function List: 1.getPollenList 2.setPollenList.
 */
@Keep
public class AllergyGalleryConfig {
    /**
     * Stays null until set or deserialized; Gson leaves it null when the JSON has no "pollen" key.
     */
    @SerializedName("pollen")
    List<AllergyGalleryItem> pollenList;

    public List<AllergyGalleryItem> getPollenList() {
        return pollenList;
    }

    public void setPollenList(List<AllergyGalleryItem> pollenList) {
        this.pollenList = pollenList;
    }

    @Keep
    public class AllergyGalleryItem {
        @SerializedName("picId")
        private String picId;

        @SerializedName("picUrl")
        private String picUrl;

        public String getPicId() {
            return picId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
