/*
 * Handles the reply to a config-data request for a set of requested config categories. On success
 * it saves the returned item for each requested category through ConfigCache, using null where the
 * reply has none. It then sends one load report with a per-category code and removes the stored
 * GPS guide popup data when that category was not requested. On failure it sets the cached version
 * of each requested category to -1 and reports the server code for every category. The optional
 * callback gets TRUE after either success branch and FALSE after a failure.
 */
package com.hihonor.android.totemweather;

import kotlin.collections.MapsKt;
import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ConfigItemReportBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigDataCallback extends RequestCallback {
  /**
   * Passed unchanged into every load report as its expired value.
   */
  final int expired;

  /**
   * The requested items; their categories decide what is saved and reported, so a reply item whose
   * category was not requested is neither saved nor reported per category.
   */
  final List configItems;

  final String cityName;

  final long requestStartTime;

  /**
   * May be null; each outcome checks it before invoking.
   */
  final AdContext resultCallback;

  /**
   * Only dereferenced through getClass, so a null helper fails at that point; the splash lookup
   * itself is static.
   */
  final ConfigHelper helper;

  ConfigDataCallback(int expired, ArrayList configItems, String cityName, long requestStartTime,
      AdContext resultCallback, ConfigHelper helper) {
    this.expired = expired;
    this.configItems = configItems;
    this.cityName = cityName;
    this.requestStartTime = requestStartTime;
    this.resultCallback = resultCallback;
    this.helper = helper;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse response1 = (BaseResponse) response;
    Preconditions.checkParameterNotNull(response1, "response");
    List data_response = (List) response1.getData();
    // A null data list and an empty one are handled the same way.
    boolean isEmptyData = data_response == null || data_response.isEmpty();
    final AdContext success = resultCallback;
    final long startTime = requestStartTime;
    final int reportExpired = expired;
    List configItems = this.configItems;
    if (isEmptyData) {
      long endTime = System.currentTimeMillis();
      Logger2.info("ConfigDataModel", "requestConfigData-succeed,but configDataList is empty, "
          + "save data is [] ");
      ConfigItemReportBean reportBean = new ConfigItemReportBean().setExpired(reportExpired);
      for (Object element : configItems) {
        ConfigItemsVersion.ConfigItem item = (ConfigItemsVersion.ConfigItem) element;
        String category = item.getConfigCategory();
        Preconditions.checkNotNullParam(category, "getConfigCategory(...)");
        // Each requested category gets null saved as its data and is reported with code -801079.
        ConfigCache.saveConfigData(category, (ConfigItemBean) null);
        reportBean.addConfigReportCategory((new ConfigItemReportBean.ConfigItemReportCategory())
            .setCategory(item.getConfigCategory()).setCode("-801079").setMessage("noData"));
      }
      // The duration runs from requestStartTime to now, and both reply counts are 0 because
      // nothing came back.
      AnalyticsUtils.reportConfigItemLoad("-801079", "NoDataAll", cityName, endTime - startTime,
          reportBean, configItems.size(), 0, 0);
      if (success != null) {
        success.invoke(Boolean.TRUE);
      }
    } else {
      Iterable dataItems = (Iterable) data_response;
      // A capacity below 16 is raised to 16; one of 16 or more is used as is.
      int capacity =
          MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(dataItems));
      int expectedSize = 16;
      if (capacity >= expectedSize) {
        expectedSize = capacity;
      }
      LinkedHashMap categoryMap = new LinkedHashMap(expectedSize);
      Iterator dataIterator = dataItems.iterator();
      while (dataIterator.hasNext()) {
        Object element = dataIterator.next();
        ConfigItemBean bean = (ConfigItemBean) element;
        String category = bean.getConfigCategory();
        // Keyed by category, so if the reply holds two items of one category the later one wins,
        // and data_response.size() can then exceed the map size in the report.
        categoryMap.put(category, element);
      }
      Map data_response_map = categoryMap;
      boolean isHasNoGpsGuidePopupData = true;
      long endTime = System.currentTimeMillis();
      ConfigItemReportBean reportBean = new ConfigItemReportBean().setExpired(reportExpired);
      String reportCityName = cityName;
      Iterator itemIterator = configItems.iterator();
      while (itemIterator.hasNext()) {
        Object element = itemIterator.next();
        ConfigItemsVersion.ConfigItem configItem = (ConfigItemsVersion.ConfigItem) element;
        String category = configItem.getConfigCategory();
        Preconditions.checkNotNullParam(category, "getConfigCategory(...)");
        // Every requested category is saved even when the reply lacks it, in which case null is
        // saved.
        ConfigCache.saveConfigData(category,
            (ConfigItemBean) data_response_map.get(configItem.getConfigCategory()));
        ConfigItemBean configItemBean =
            (ConfigItemBean) data_response_map.get(configItem.getConfigCategory());
        ConfigItemReportBean.ConfigItemReportCategory reportCategory;
        if (configItemBean != null) {
          reportCategory = (new ConfigItemReportBean.ConfigItemReportCategory())
              .setCategory(configItem.getConfigCategory())
              .setCode("0")
              .setMessage("Success");
          // For the splash ad category the report also carries the channel-0 splash config's
          // show-channel string (empty if absent) and its status (0 if absent).
          if (Preconditions.equalsNullable(configItem.getConfigCategory(), "SPLASH_SCREEN_AD")) {
            helper.getClass();
            ConfigItemBean.SplashConfigValue splashConfig =
                ConfigHelper.getSplashConfigForChannel(
                    0, configItemBean);
            String showChannelStr = splashConfig != null ? splashConfig.getShowChannelStr() : null;
            reportCategory.setValue(showChannelStr != null ? showChannelStr : "");
            reportCategory.setStatus(String.valueOf(splashConfig != null ? splashConfig.getStatus() : 0));
          }
          reportBean.addConfigReportCategory(reportCategory);
        } else {
          reportBean.addConfigReportCategory((new ConfigItemReportBean.ConfigItemReportCategory())
              .setCategory(configItem.getConfigCategory()).setCode("-801079").setMessage("noData"));
        }
        // Set whether or not the reply had data for it, so the flag tracks only whether
        // GPS_GUIDE_POPUP was requested.
        if (Preconditions.equalsNullable(configItem.getConfigCategory(),
            "GPS_GUIDE_POPUP")) {
          isHasNoGpsGuidePopupData = false;
        }
      }
      // One report after the loop carries all categories, together with the request size,
      // response size and distinct-category count.
      AnalyticsUtils.reportConfigItemLoad("0", "Success", reportCityName, endTime - startTime,
          reportBean, configItems.size(), data_response.size(), data_response_map.size());
      // Removes the stored key_config_data_GPS_GUIDE_POPUP preference when that category was not
      // among the requested items.
      if (isHasNoGpsGuidePopupData) {
        PreferenceStore.remove(("key_config_data_" + "GPS_GUIDE_POPUP"));
      }
      if (success != null) {
        success.invoke(Boolean.TRUE);
      }
    }
  }

  @Override
  protected final void onFailure(String code, String msg) {
    Preconditions.checkParameterNotNull(code, "code");
    Logger2.error("ConfigDataModel", "requestConfigData-onFail code: " + code + ", msg: " + msg);
    long endTime = System.currentTimeMillis();
    long startTime = requestStartTime;
    final int reportExpired = expired;
    List configItems = this.configItems;
    Iterable requestItems = (Iterable) configItems;
    // This category-keyed map of the requested items serves only the membership checks below, with
    // the same 16-minimum sizing as in onSuccess.
    int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(requestItems));
    int expectedSize = 16;
    if (capacity >= expectedSize) {
      expectedSize = capacity;
    }
    LinkedHashMap categoryMap = new LinkedHashMap(expectedSize);
    Iterator requestIterator = requestItems.iterator();
    while (requestIterator.hasNext()) {
      Object element = requestIterator.next();
      ConfigItemsVersion.ConfigItem item = (ConfigItemsVersion.ConfigItem) element;
      String key = item.getConfigCategory();
      categoryMap.put(key, element);
    }
    Map requestMap = categoryMap;
    ConfigItemsVersion readVersionBean = ConfigCache.readConfigVersionCache();
    // Every cached version entry whose category was requested gets version -1, and the whole bean
    // is then saved back. Entries for other categories keep their versions, and with no cached
    // bean nothing is written.
    if (readVersionBean != null) {
      List configItemVersion = readVersionBean.getConfigItemVersion();
      if (configItemVersion != null) {
        Iterator versionIterator = configItemVersion.iterator();
        while (versionIterator.hasNext()) {
          Object element = versionIterator.next();
          ConfigItemsVersion.ConfigItem item = (ConfigItemsVersion.ConfigItem) element;
          if (requestMap.containsKey(item.getConfigCategory())) {
            item.setVersion(-1);
          }
        }
      }
      ConfigCache.saveConfigVersion(readVersionBean);
    }
    // Each requested category is reported with the server's code and message, and both reply
    // counts are 0.
    ConfigItemReportBean reportBean = new ConfigItemReportBean().setExpired(reportExpired);
    Iterator itemIterator = requestItems.iterator();
    while (itemIterator.hasNext()) {
      Object element = itemIterator.next();
      ConfigItemsVersion.ConfigItem item = (ConfigItemsVersion.ConfigItem) element;
      reportBean.addConfigReportCategory(
          (new ConfigItemReportBean.ConfigItemReportCategory())
              .setCategory(item.getConfigCategory())
              .setCode(code)
              .setMessage(msg));
    }
    AnalyticsUtils.reportConfigItemLoad(code, msg, cityName, endTime - startTime, reportBean,
        configItems.size(), 0, 0);
    AdContext callback = resultCallback;
    if (callback != null) {
      callback.invoke(Boolean.FALSE);
    }
  }
}
