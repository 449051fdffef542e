/*
 * Builds agreement and privacy-statement page URLs from string resources plus a country and
 * language taken from the issue country group id (DR1 to DR4), and attaches clickable link spans
 * to text. buildAgreementUrlNoVersion assembles the base query, and buildAgreementUrl adds a
 * version parameter only when the version is positive. getLanguage fills a static per-region
 * language map on its first call and falls back to fixed codes when a region's map is missing or
 * empty.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AmsUtils {
   public static final Integer[] AGREEMENT_NUMBERS = new Integer[]{1654, 1655};
   /**
    * Maps a region id to its language map; it is filled once, on the first getLanguage call, and
    * never cleared.
    */
   private static HashMap LANGUAGE_CACHE = new HashMap<>();

   private static String buildAgreementUrlNoVersion(int agreementNo, Context context) {
      String linkUrl = context.getString(R.string.AMS_LINK_URL);
      String path = context.getString(R.string.AMS_PATH);
      String country = getCountry();
      String language = getLanguage();
      Logger2.d("AmsUtils", StringUtils.builderOf("getAgreementUrlWithNoVersion agrNo:", agreementNo, ",country:", country, ",language:").append(language).toString());
      // The resource path is appended directly, so it supplies any separator before agrNo; for
      // 1661 in DR1 this yields linkUrl + path + "agrNo=1661&country=cn&branchId=0&langCode="
      // followed by the looked-up language.
      StringBuilder builder = new StringBuilder();
      builder.append(linkUrl);
      builder.append(path);
      builder.append("agrNo=");
      builder.append(agreementNo);
      builder.append("&country=");
      builder.append(country);
      builder.append("&branchId=0&langCode=");
      builder.append(language);
      return builder.toString();
   }

   private static String buildAgreementUrl(int agreementNo, long version, Context context) {
      StringBuilder builder = new StringBuilder();
      builder.append(buildAgreementUrlNoVersion(agreementNo, context));
      Logger2.d("AmsUtils", "getAgreementUrlWithVersion agrNo:" + agreementNo + ",version:" + version);
      // A version of 0 or below leaves the URL unversioned, which is why getAgreementUrl and
      // getPrivacyUrl pass 0L.
      if (version > 0L) {
         builder.append("&version=");
         builder.append(version);
      }

      return builder.toString();
   }

   public static String getLanguage() {
      String regionId = Preconditions.getIssueCountryGroupId();
      String originalLanguage = CommonUtils.getLangCountryForAmsUrl(regionId);
      // HashMap keeps even null values, so after this block the map is no longer empty and the
      // four region maps are loaded only once per process.
      if (LANGUAGE_CACHE.isEmpty()) {
         LANGUAGE_CACHE.put("DR1", WeatherUtils.loadLanguageMap("DR1"));
         LANGUAGE_CACHE.put("DR2", WeatherUtils.loadLanguageMap("DR2"));
         LANGUAGE_CACHE.put("DR3", WeatherUtils.loadLanguageMap("DR3"));
         LANGUAGE_CACHE.put("DR4", WeatherUtils.loadLanguageMap("DR4"));
      }

      Map languages = (Map) LANGUAGE_CACHE.get(regionId);
      StringBuildLog.appendAndDebug(new StringBuilder("ams language size: ").append(languages == null ? 0 : languages.size())
              .append(", regionId:").append(regionId).append(", originalLanguage:"), originalLanguage, "AmsUtils");
      // A known region with no usable map still gets a fixed code, e.g. DR2 and DR3 both give
      // en-gb; an unknown region with no map returns the empty string.
      if (languages == null || languages.isEmpty()) {
         if ("DR1".equals(regionId)) {
            return "zh-cn";
         }

         if ("DR2".equals(regionId)) {
            return "en-gb";
         }

         if ("DR3".equals(regionId)) {
            return "en-gb";
         }

         if ("DR4".equals(regionId)) {
            return "ru-ru";
         }
      }

      if (languages == null) {
         return "";
      }

      // Tries the device language key first, then the map's "default" entry; if both are missing
      // or empty, the result is the empty string.
      String language = (String) languages.get(originalLanguage);
      if (TextUtils.isEmpty(language)) {
         language = (String) languages.get("default");
      }

      return TextUtils.isEmpty(language) ? "" : language;
   }

   public static String getCountry() {
      String regionId = Preconditions.getIssueCountryGroupId();
      if ("DR1".equals(regionId)) {
         return "cn";
      } else if ("DR2".equals(regionId)) {
         return "aala";
      } else if ("DR3".equals(regionId)) {
         return "euro";
      } else {
         // Any other region id, including null, gives an empty country, which then appears as an
         // empty country parameter in the URL.
         return "DR4".equals(regionId) ? "ru" : "";
      }
   }

   public static String getUserAgreementUrl(Context activity) {
      return buildAgreementUrlNoVersion(1661, activity);
   }

   public static String getPrivacyStatementUrl(Context activity) {
      return buildAgreementUrlNoVersion(1656, activity);
   }

   public static String getAgreementUrl(Context context) {
      return buildAgreementUrl(1654, 0L, context);
   }

   public static String getAgreementUrlWithVersion(Context context, long version) {
      return buildAgreementUrl(1654, version, context);
   }

   public static String getPrivacyUrlWithVersion(Context activity, long version) {
      return buildAgreementUrl(1655, version, activity);
   }

   public static String getPrivacyUrl(Context context) {
      return buildAgreementUrl(1655, 0L, context);
   }

   public static void addClickableSpan(Context context, SpannableString spannable, String text, int type, String url) {
      // Only the first occurrence of text is linked, so text is expected to appear in spannable;
      // indexOf returns -1 when it does not.
      int start = spannable.toString().indexOf(text);
      int end = text.length() + start;
      // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not extend
      // the link.
      spannable.setSpan(new LinkClickableSpan(context, type, url, new AdCallbackDispatcher(context, 9)), start, end, 33);
   }

   public static void addLinkSpan(Context context, SpannableString spannable, String text, RefreshCallback callback) {
      int start = spannable.toString().indexOf(text);
      int end = text.length() + start;
      spannable.setSpan(new LinkClickableSpan(context, 3, "", new AdCallbackDispatcher(callback, 10)), start, end, 33);
   }
}
