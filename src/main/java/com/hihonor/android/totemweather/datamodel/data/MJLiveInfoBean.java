/*
 * Gson mapping of a reply with code, msg and data, where data.index holds the LiveInfoBean
 * entries.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MJLiveInfoBean {
    /**
     * No success test is defined here; a missing code key leaves 0.
     */
    @SerializedName(value = "code")
    private int code;

    @SerializedName(value = "msg")
    private String msg;

    @SerializedName(value = "data")
    private LifeData data;

    public int getCode() {
        return code;
    }

    public LifeData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LifeData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * LifeData is a non-static inner class, so each instance is tied to an enclosing
     * MJLiveInfoBean; index stays null when its key is absent.
     */
    @Keep
    public class LifeData {
        private List<LiveInfoBean> index;

        public List<LiveInfoBean> getIndex() {
            return index;
        }

        public void setIndex(List<LiveInfoBean> index) {
            this.index = index;
        }
    }
}
