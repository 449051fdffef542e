/*
 * Builds the report for configuration-item results. A top-level bean holds an expired int and a
 * list of categories, and each category records one item's category, status, value, code and
 * message as strings. Setters return this so reports can be assembled in one chained expression.
 * Entries can be appended one at a time through addConfigReportCategory, which creates the list on
 * first use.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置项列表Item的上报数据
 *
 */
@Keep
public class ConfigItemReportBean {
    private List<ConfigItemReportCategory> categoryList;
    private int expired;

    /**
     * Returns null if nothing has been added and no list was set.
     */
    public List<ConfigItemReportCategory> getCategoryList() {
        return categoryList;
    }

    public ConfigItemReportBean setCategoryList(List<ConfigItemReportCategory> categoryList) {
        this.categoryList = categoryList;
        return this;
    }

    public int getExpired() {
        return expired;
    }

    public ConfigItemReportBean setExpired(int expired) {
        this.expired = expired;
        return this;
    }

    /**
     * Creates the list lazily, so a bean with no categories keeps a null list instead of an empty
     * one. Adding after setCategoryList appends to the caller's list object, and a list that does
     * not support add will throw. Duplicates and null entries are appended without checks.
     */
    public void addConfigReportCategory(ConfigItemReportCategory category) {
        if (null == categoryList) {
            categoryList = new ArrayList<>();
        }
        categoryList.add(category);
    }

    /**
     * item列表汇报
     *
     */
    @Keep
    public static class ConfigItemReportCategory {
        /**
         * 公共类型
         */
        private String category;
        /**
         * 请求具体状态
         */
        private String status;
        /**
         *  Item类型
         */
        private String value;
        /**
         *  规范状态码
         */
        private String code;
        /**
         * 具体的异常信息描述
         */
        private String message;

        public String getCategory() {
            return category;
        }

        public String getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Each setter returns the same instance for chaining, e.g. new
         * ConfigItemReportCategory().setCategory(c).setStatus(s).setCode(k).
         */
        public ConfigItemReportCategory setCategory(String category) {
            this.category = category;
            return this;
        }

        public ConfigItemReportCategory setStatus(String status) {
            this.status = status;
            return this;
        }

        public ConfigItemReportCategory setValue(String value) {
            this.value = value;
            return this;
        }

        public ConfigItemReportCategory setCode(String code) {
            this.code = code;
            return this;
        }

        public ConfigItemReportCategory setMessage(String message) {
            this.message = message;
            return this;
        }
    }

}
