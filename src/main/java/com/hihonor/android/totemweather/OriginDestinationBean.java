/*
 * Mutable list item for a travel-plan card. It holds an origin and a destination city, each with a
 * display time, a time description and a time in milliseconds, plus a loading state. A new item
 * starts with localized prompt texts as the city names, empty time strings, zero millisecond times
 * and the LOADED state. The string setters reject null through Preconditions, so every string
 * field stays non-null, while the load state and the two long times have no such check.
 * getLayoutResId and getModelName tie the item to its layout resource and to the travel_plan
 * model.
 */
package com.hihonor.android.totemweather;

public final class OriginDestinationBean extends SecondItemData {
    /**
     * Both millisecond times are 0 until set.
     */
    private long desTimeMills;
    private long oriTimeMills;
    private String oriCity;
    private String desCity;
    private String oriCityTime;
    private String desCityTime;
    private String oriCityTimeDesc;
    private String desCityTimeDesc;
    /**
     * The only field that may become null, through setLoadingState.
     */
    private LoadState loadingState;

    public OriginDestinationBean() {
        // Reads the prompt text through the application context, so no Activity is needed. The
        // check throws if getString returns null.
        String string = WeatherApplication.getAppContext().getString(R.string.select_ori_city);
        Preconditions.checkNotNullExpressionValue(string, "getString(...)");
        this.oriCity = string;
        String string2 = WeatherApplication.getAppContext().getString(R.string.select_des_city);
        Preconditions.checkNotNullExpressionValue(string2, "getString(...)");
        this.desCity = string2;
        this.oriCityTime = "";
        this.desCityTime = "";
        this.oriCityTimeDesc = "";
        this.desCityTimeDesc = "";
        // Starts as LOADED, so a fresh item is not treated as waiting for data.
        this.loadingState = LoadState.LOADED;
    }

    public final String getDesCity() {
        return this.desCity;
    }

    public final String getDesCityTime() {
        return this.desCityTime;
    }

    public final String getDesCityTimeDesc() {
        return this.desCityTimeDesc;
    }

    public final long getDesTimeMills() {
        return this.desTimeMills;
    }

    public final LoadState getLoadingState() {
        return this.loadingState;
    }

    public final String getOriCity() {
        return this.oriCity;
    }

    public final String getOriCityTime() {
        return this.oriCityTime;
    }

    public final String getOriCityTimeDesc() {
        return this.oriCityTimeDesc;
    }

    public final long getOriTimeMills() {
        return this.oriTimeMills;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_origin_destination_city;
    }

    @Override
    public final String getModelName() {
        return "travel_plan";
    }

    @Override
    public final boolean isEmptyView() {
        // Always reports a populated item, even while only the prompt texts are shown.
        return false;
    }

    public final void setDesCity(String str) {
        // Throws rather than storing null. The same check guards every string setter below.
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.desCity = str;
    }

    public final void setDesCityTime(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.desCityTime = str;
    }

    public final void setDesCityTimeDesc(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.desCityTimeDesc = str;
    }

    public final void setDesTimeMills(long j) {
        this.desTimeMills = j;
    }

    /**
     * Unlike the string setters, this accepts null.
     */
    public final void setLoadingState(LoadState state) {
        this.loadingState = state;
    }

    public final void setOriCity(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.oriCity = str;
    }

    public final void setOriCityTime(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.oriCityTime = str;
    }

    public final void setOriCityTimeDesc(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.oriCityTimeDesc = str;
    }

    public final void setOriTimeMills(long j) {
        this.oriTimeMills = j;
    }

    @Override
    public final String toString() {
        // Every field is copied into a local before the text is built. The output labels the
        // cities oriCityName and desCityName rather than using their field names.
        String str = this.oriCity;
        String str2 = this.desCity;
        String str3 = this.oriCityTime;
        String str4 = this.desCityTime;
        String str5 = this.oriCityTimeDesc;
        String str6 = this.desCityTimeDesc;
        LoadState state = this.loadingState;
        long j = this.oriTimeMills;
        long j2 = this.desTimeMills;
        StringBuilder strTo =
                StringUtils.builderOf("OriginDestinationBean(oriCityName='", str, "', desCityName='", str2, "', " +
                        "oriCityTime='");
        ExceptionLogger.appendAll(strTo, str3, "', desCityTime='", str4, "', oriCityTimeDesc='");
        ExceptionLogger.appendAll(strTo, str5, "', desCityTimeDesc='", str6, "', loadingState=");
        strTo.append(state);
        // The millisecond values come last, after the load state.
        strTo.append(", oriTimeMills=");
        strTo.append(j);
        strTo.append(", desTimeMills=");
        strTo.append(j2);
        strTo.append(")");
        return strTo.toString();
    }
}
