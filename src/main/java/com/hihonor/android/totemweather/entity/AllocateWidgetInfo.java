/*
 * Reads one widget reallocation record from JSON: an item type, the old and new widget IDs, and a
 * nested component made of a class name and a package name. parseAllocateJson builds a
 * ComponentInfo from the componentName object before reading the flat fields. toString nests the
 * component's own toString.
 */
package com.hihonor.android.totemweather.entity;

import org.json.JSONObject;

public class AllocateWidgetInfo {
    public int itemType;
    public long newWidgetId;
    public long oldWidgetId;
    public AllocateWidgetInfo.ComponentInfo componentName;

    public AllocateWidgetInfo.ComponentInfo getComponentName() {
        return componentName;
    }

    public int getItemType() {
        return itemType;
    }

    public long getNewWidgetId() {
        return newWidgetId;
    }

    public long getOldWidgetId() {
        return oldWidgetId;
    }

    public void parseAllocateJson(JSONObject widget) {
        if (widget == null) {
            return;
        }
        // A ComponentInfo is always attached, even when componentName is missing; its two names
        // then stay null because parseCompontJson returns early on null.
        AllocateWidgetInfo.ComponentInfo componentInfo = new AllocateWidgetInfo.ComponentInfo();
        componentInfo.parseCompontJson(widget.optJSONObject("componentName"));
        setComponentName(componentInfo);
        // Missing numeric keys read as 0.
        setItemType(widget.optInt("itemType"));
        setNewWidgetId(widget.optLong("newWidgetId"));
        setOldWidgetId(widget.optLong("oldWidgetId"));
    }

    public void setComponentName(AllocateWidgetInfo.ComponentInfo componentInfo) {
        this.componentName = componentInfo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNewWidgetId(long newWidgetId) {
        this.newWidgetId = newWidgetId;
    }

    public void setOldWidgetId(long oldWidgetId) {
        this.oldWidgetId = oldWidgetId;
    }

    @Override
    public String toString() {
        return "AllocateWidgetInfo{componentName=" + this.componentName + ", itemType=" + this.itemType +
                ", newWidgetId=" + this.newWidgetId + ", oldWidgetId=" + this.oldWidgetId + "}";
    }

    public static class ComponentInfo {
        public String className;
        public String packageName;

        public String getClassName() {
            return this.className;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void parseCompontJson(JSONObject allocateWidget) {
            if (allocateWidget == null) {
                return;
            }
            // The nested keys are mClass and mPackage, not the field names; a missing key gives an
            // empty string.
            setClassName(allocateWidget.optString("mClass"));
            setPackageName(allocateWidget.optString("mPackage"));
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return "ComponentInfo{mClass='" + this.className + '\'' + ", mPackage='" + this.packageName + '\'' + '}';
        }
    }
}
