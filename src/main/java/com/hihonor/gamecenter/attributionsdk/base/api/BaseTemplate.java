/*
 * Base bean for templates that holds a template type and an event bean for tracking. A static
 * lookup maps a template-type key to a Class through one TemplateClassMap.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.TemplateClassMap;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

import java.util.Map;

@Keep
public class BaseTemplate {

    /**
     * The map is static, so every instance and caller of getClassType shares one map.
     */
    private static final Map<String, Class<?>> classTypeMap = new TemplateClassMap();

    public String templateType;
    /**
     * 打点事件bean
     */
    public HnEventBean hnEventBean;

    public String getTemplateType() {
        return templateType;
    }

    public HnEventBean getHnEventBean() {
        return hnEventBean;
    }

    public void setHnEventBean(HnEventBean hnEventBean) {
        this.hnEventBean = hnEventBean;
    }

    public static Class<?> getClassType(String key) {
        return classTypeMap.get(key);
    }
}
