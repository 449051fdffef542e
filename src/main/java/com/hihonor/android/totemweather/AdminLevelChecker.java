/*
 * Picks a preferred administrative level for a country and uses it to rename a city. The
 * constructor lowercases the ISO code and takes that country's rule from a class-wide cache,
 * parsing the bundled country_admin_level_map XML when the cache has none. checkAdminInfo then
 * asks the given AdminInfoTable for the entry at the rule's level. When that entry's key differs
 * from the city name, it writes the key and value into the CityInfo and saves the code and name
 * through CityDataFacade. An instance built with an empty code or an unmatched country keeps a
 * null rule, so checkAdminInfo returns false for it.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.HashMap;
import java.util.Locale;

public final class AdminLevelChecker {
    /**
     * Rules keyed by lowercased ISO code, shared by all instances and read or written only inside
     * the class-level lock in the constructor. A lookup that finds no rule stores null, so the
     * next construction for that code parses the XML again.
     */
    private static HashMap ruleCache = new HashMap(16);
    private AdminRule adminRule;

    /**
     * AdminLevelChecker initialization.
     *
     * @param context Context
     * @param isoCode isoCode
     */
    public AdminLevelChecker(Context context, String isoCode) {
        // Locking on the class serializes cache reads and writes across threads that build
        // checkers at the same time.
        synchronized (AdminLevelChecker.class) {
            AdminRule rule = null;
            if (TextUtils.isEmpty(isoCode)) {
                // Returns with adminRule left null.
                return;
            }
            // convert to lower case
            if (!TextUtils.isEmpty(isoCode)) {
                isoCode = isoCode.toLowerCase(Locale.ENGLISH);
            }
            rule = (AdminRule) ruleCache.get(isoCode);
            Logger2.d("AdminLevelChecker", "loadRule AdminRule=" + rule);
            if (rule == null) {
                rule = loadRuleFromConfig(context, isoCode);
                Logger2.d("AdminLevelChecker", "loadRule rule=" + rule);
                ruleCache.put(isoCode, rule);
            }
            adminRule = rule;
        }
    }

    /**
     * Walks the XML events in order. Each country start tag opens a fresh rule, and its iso and
     * level children fill it in. The matching country end tag returns the rule if its iso equalled
     * isoCode, and drops it otherwise. For example, for "cn" a block with iso CN and level 2
     * yields a rule with level 2. Returns null for a null context, a null parser, an unmatched
     * code or an exception while reading.
     */
    private static AdminRule loadRuleFromConfig(Context context, String isoCode) {
        AdminRule rule = null;
        if (context == null) {
            Logger2.e("AdminLevelChecker", "loadRuleFromConfig->context is null");
            return null;
        }
        boolean parseIsoResult = false;
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.country_admin_level_map);
            int event = 1;
            // With no parser the event stays at end-of-document, so the loop is skipped and the
            // method returns null.
            if (parser != null) {
                event = parser.getEventType();
            }
            // 1: end of document, 2: start tag, 3: end tag
            while (event != 1) {
                if (event == 2) {
                    String tagName = parser.getName();
                    if ("country".equalsIgnoreCase(tagName)) {
                        rule = new AdminRule();
                    } else if (rule == null) {
                        Logger2.d("AdminLevelChecker", "parser.getName() is invalid");
                    } else if ("iso".equalsIgnoreCase(tagName)) {
                        String curIso = parser.nextText();
                        if (!TextUtils.isEmpty(curIso)) {
                            curIso = curIso.toLowerCase(Locale.ENGLISH);
                        }
                        parseIsoResult = isoCode.equalsIgnoreCase(curIso);
                    } else if ("level".equalsIgnoreCase(tagName)) {
                        try {
                            // A non-numeric level is logged, and the rule keeps whatever level
                            // value it already had.
                            rule.suggestAdminLevel = Integer.parseInt(parser.nextText());
                            Logger2.d("AdminLevelChecker",
                                "loadRuleFromConfig mSuggestAdminlevel=" + rule.suggestAdminLevel);
                        } catch (NumberFormatException e) {
                            Logger2.logException("AdminLevelChecker", "parse from string to int error:");
                        } catch (Exception e2) {
                            Logger2.logException("AdminLevelChecker", "an exception occurs:");
                        }
                    } else {
                        Logger2.d("AdminLevelChecker", "parser.getName() is neither 'iso' nor 'level'");
                    }
                } else if (event == 3 && "country".equalsIgnoreCase(parser.getName()) && rule != null) {
                    if (parseIsoResult) {
                        try {
                            // The parser is closed here because returning early skips the close
                            // that follows the loop.
                            parser.close();
                        } catch (Exception e3) {
                            Logger2.logException("AdminLevelChecker", "loadRuleFromConfig->e:");
                        }
                        return rule;
                    } else {
                        rule = null;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e2) {
            Logger2.logException("AdminLevelChecker", "loadRuleFromConfig->e:");
        } catch (Throwable th) {
            if (parser != null) {
                try {
                    parser.close();
                } catch (Exception e3) {
                    Logger2.logException("AdminLevelChecker", "loadRuleFromConfig->e:");
                }
            }
            throw th;
        }
        if (parser != null) {
            try {
                parser.close();
            } catch (Exception e4) {
                Logger2.logException("AdminLevelChecker", "loadRuleFromConfig->e:");
            }
        }
        Logger2.d("AdminLevelChecker", "loadRuleFromConfig->can not find rule for isoCode");
        return null;
    }

    /**
     * Upgrades the city name to the suggested admin level of the rule.
     *
     * @param context context
     * @param adminInfoTable newest AdminInfoTable
     * @param cityInfo city info
     * @return true if the city name was changed
     */
    public final boolean checkAdminInfo(Context context, AdminInfoTable adminInfoTable,
                                        CityInfo cityInfo) {
        // Only the rule is checked here; adminInfoTable and cityInfo are dereferenced directly, so
        // both must be non-null.
        if (adminRule == null) {
            Logger2.e("AdminLevelChecker", "checkAdminInfo->paramers are invalid");
            return false;
        }
        LogUtils.appendAndLogInfo(new StringBuilder("checkAdminInfo mSuggestAdminlevel="),
            adminRule.suggestAdminLevel, "AdminLevelChecker");
        // The table may hand back an entry whose own code differs from the requested level; that
        // case is only logged below.
        ConfigHolder adminInfo = adminInfoTable.getAdminInfo(adminRule.suggestAdminLevel);
        if (adminInfo == null) {
            Logger2.d("AdminLevelChecker",
                "checkAdminInfo->can not find suitable admin level from weather data");
            return false;
        }
        // Returning false here means the name already matches and nothing is saved.
        if (TextUtils.equals(cityInfo.mCityName, adminInfo.getKey())) {
            Logger2.d("AdminLevelChecker", "checkAdminInfo->no need to upgrade level");
            return false;
        }
        cityInfo.mCityName = adminInfo.getKey();
        cityInfo.mCityNativeName = adminInfo.getValue();
        // Runs only after both names are replaced, so the saved pair carries the new name.
        CityDataFacade.getInstance(context)
                .saveKeyValue(BuildersKt.getCityCode(cityInfo),
                    BuildersKt.getCityName(cityInfo));
        LogUtils.appendAndLogInfo(new StringBuilder("checkAdminInfo->use checked admin, level:"),
            adminInfo.getCode(), "AdminLevelChecker");
        if (adminInfo.getCode() != adminRule.suggestAdminLevel) {
            Logger2.d("AdminLevelChecker", "getAdminLevel not match mSuggestAdminlevel");
        }
        return true;
    }
}
