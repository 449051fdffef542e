/*
 * Fields are filled only from outside, by name, which is why the class is kept from renaming. Only
 * the landing page has a setter, and any key missing from the data leaves its getter returning
 * null.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

/**
 * One entry of a cloud module: its texts, type ("2" a self-run ad), picture, landing page and
 * data sources.
 */
@NoProguard
public class DataInfo {
    private String type;

    private String name;

    private String title;

    private String desc;

    private Image image;

    private LandingPage landingPage;

    /**
     * Null when the entry lists no sources, so callers must check before iterating.
     */
    private List<DataSource> dataSources;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Image getImage() {
        return image;
    }

    public LandingPage getLandingPage() {
        return landingPage;
    }

    /**
     * Lets a caller replace the landing page after parsing; the other fields keep their parsed
     * values.
     */
    public void setLandingPage(LandingPage landingPage) {
        this.landingPage = landingPage;
    }

    public List<DataSource> getDataSources() {
        return dataSources;
    }
}
