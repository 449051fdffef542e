/*
 * Builds the card beans for life indices, allergy and visibility from a WeatherInfo. The static
 * builders keep no state of their own; the single instance matters only for its constructor, which
 * seeds three EventTracker flags the first time it runs. buildLifeIndexBean picks the life index
 * list of the current forecast day, falling back to the first day that has one, and chooses a jump
 * link. buildAllergyBean takes such a LifeIndexCardData and, as a side effect, swaps one of its
 * entries. buildVisibilityBean reads the hourly forecast near the current time and maps it to a
 * level text.
 */
package com.hihonor.android.totemweather;

import android.util.SparseArray;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IndexBeanFactory
{

    /**
     * Shared instance created on the first getInstance and dropped by clear; the class has no
     * other fields, so its only effect is the constructor's flag seeding.
     */
    private static IndexBeanFactory instance;

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both constructing it.
     */
    public static IndexBeanFactory getInstance(){
        if(instance==null){
            synchronized(IndexBeanFactory.class){
                if(instance==null){
                    instance=new IndexBeanFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Runs for every created instance, but writes only while "is_init_data" is false; once it has
     * been set to true, later constructions, including those after clear, leave the "pollen" and
     * "mite" values untouched.
     */
    public IndexBeanFactory() {
        EventTracker tracker = EventTracker.INSTANCE;
        if (!tracker.readBoolean("is_init_data", false)) {
            tracker.putValue(true,"is_init_data");
            tracker.putValue(true, "pollen");
            tracker.putValue(true, "mite");
        }
    }

    /**
     * Clean-up of the data tasks when the UI process ends: drops the shared instance, the only
     * state this factory keeps, so the next getInstance starts afresh.
     */
    public void clear() {
        synchronized (IndexBeanFactory.class) {
            instance = null;
        }
    }

    public static ExposureManager getExposureManager() {
        return (ExposureManager)ExposureManager.getInstanceHolder().getValue();
    }

    /**
     * weatherInfo must be non-null. The life indices come from the forecast day that contains the
     * current time; when no day matches, descWeatherDayInfo is null and the parse receives a null
     * list.
     */
    public final static LifeIndexCardData buildLifeIndexBean(WeatherApplication application, WeatherInfo weatherInfo) {
        Preconditions.checkParameterNotNull(weatherInfo, "weatherInfo");
        LifeIndexCardData result = new LifeIndexCardData();
        WeatherDayInfo descWeatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
        boolean isCdcWeather = true;
        // Vendor 10002 takes the China flag from WeatherUtils2.isChinaTimeZone. Other vendors take
        // it from comparing the zone with "Asia/Shanghai".
        if (weatherInfo.mVenderId == 10002) {
            isCdcWeather = AppUtils.isChinaTimeZone(weatherInfo.mTimeZone);
        } else if (Preconditions.equalsNullable("Asia/Shanghai", weatherInfo.mTimeZone)) {
            isCdcWeather = true;
        } else {
            isCdcWeather = false;
        }
        int i = weatherInfo.mVenderId;
        result.setLifeIndices(result.parseLifeIndices(i, descWeatherDayInfo != null ? descWeatherDayInfo.mLifeIndexList : null, isCdcWeather));
        String finalJumpLink;
        Collection collection = result.getLifeIndices();
        // Fall back to the first day that has a non-empty life index list
        if (collection != null && !collection.isEmpty() ? false : true) {
            SparseArray<WeatherDayInfo> sparseArray = weatherInfo.mDayForecastInfos;
            List<String> list = new ArrayList<>();
            // Walks positions 0 to size()-1 with valueAt, so days are visited in the sparse
            // array's ascending key order.
            Iterator iter = MathUtils.rangeUntil(0, sparseArray.size()).iterator();
            while (iter.hasNext()) {
                WeatherDayInfo weatherDayInfo = sparseArray.valueAt(((kotlin.collections.IntIterator) iter).nextInt());
                String jListString = weatherDayInfo.mLifeIndexList;
                boolean isBlank = false;
                // A list counts as blank when it is null, empty or exactly "[]"; blank lists are
                // skipped, so list holds only usable strings.
                if ((jListString == null || jListString.length() == 0 ? true : false) || Preconditions.equalsNullable(jListString, "[]")) {
                    isBlank = true;
                } else {
                    isBlank = false;
                }
                if (isBlank) {
                    jListString = null;
                }
                if (jListString != null) {
                    list.add(jListString);
                }
            }
            // The first usable list wins, and with none the empty string is parsed; for example
            // days holding [null, "[]", "[{…}]"] pick the third.
            String jListString = (String) CollectionUtils.firstOrNull(list);
            if (jListString == null) {
                jListString = "";
            }
            // Cleared and refilled in place rather than replaced, so the existing list object
            // keeps its identity.
            CopyOnWriteArrayList collection2 = result.getLifeIndices();
            if (collection2 != null) {
                collection2.clear();
            }
            CopyOnWriteArrayList targetIndices = result.getLifeIndices();
            if (targetIndices != null) {
                targetIndices.addAll(result.parseLifeIndices(weatherInfo.mVenderId, jListString, isCdcWeather));
            }
        }
        // Jump link: outside China with at least one index it is the first index's own link;
        // outside China with none it is mConfortMobileLink plus "&page_type=indices"; in China it
        // is mConfortMobileLink unchanged. This check uses only the time zone, unlike the
        // vendor-dependent flag above.
        if (!AppUtils.isChinaTimeZone(weatherInfo.mTimeZone)) {

            CopyOnWriteArrayList lifeIndices = result.getLifeIndices();
            if (lifeIndices != null && !lifeIndices.isEmpty() ? true : false) {

                lifeIndices = result.getLifeIndices();
                Preconditions.checkNotNull(lifeIndices);
                String firstJumpLink = ((WeatherDayInfoLifeIndexDTO)CollectionUtils.first(lifeIndices)).getJumpLink();
                finalJumpLink = firstJumpLink;
            } else {
                finalJumpLink = StringUtils.concat(weatherInfo.mConfortMobileLink, "&page_type=indices");
            }
        } else {
            finalJumpLink = weatherInfo.mConfortMobileLink;
        }

        result.setJumpLink(finalJumpLink);
        // level and type carry the string resource for the card title and the drawable resource
        // for its icon.
        result.level = R.string.life_index;
        result.type = R.drawable.ic_main_life_index;
        String tag = result.getTag();
        CopyOnWriteArrayList parsedIndices = result.getLifeIndices();
        // Logs "Parsed null life indices" when the list is null.
        Logger2.info(tag, "Parsed " + (parsedIndices != null ? Integer.valueOf(parsedIndices.size()) : null) + " life indices");
        return result;
    }

    /**
     * Fills the allergy card from AllergyHelper and, when the life index card holds both indices
     * and candidates, rewrites that card's list in place; every path returns the same
     * allergyHomeBean.
     */
    public final static AllergyHomeBean buildAllergyBean(WeatherInfo weatherInfo, WeatherApplication application, LifeIndexCardData lifeIndexCardData) {
        AllergyHomeBean allergyHomeBean = new AllergyHomeBean();
        allergyHomeBean.setItems(AllergyHelper.getAllergyHomeBeans(
                weatherInfo,
                application,
                lifeIndexCardData,
                AllergyHelper.getBaseTypes()
        ));
        CopyOnWriteArrayList allergyList = allergyHomeBean.getItems();
        // Only a non-null empty item list returns here, before level and type are set; a null list
        // goes on.
        if (allergyList != null && allergyList.isEmpty()) {
            return allergyHomeBean;
        }

        allergyHomeBean.level = R.string.allergy_title;
        allergyHomeBean.type = R.drawable.allergy_home_icon_unselected;
        String jTypeName = allergyHomeBean.getTypeName();
        CopyOnWriteArrayList allergyList2 = allergyHomeBean.getItems();
        Logger2.info(jTypeName, "Home Parsed " + (allergyList2 != null ? allergyList2.size() : null) + " allergy indices");
        // The instanceof test is also false for null, so a null card returns with nothing
        // rewritten.
        if (!(lifeIndexCardData instanceof LifeIndexCardData) || lifeIndexCardData.getLifeIndices() == null) {
            return allergyHomeBean;
        }

        List<WeatherDayInfoLifeIndexDTO> source = lifeIndexCardData.getLifeIndices();
        // Nothing is rewritten without candidates to draw a replacement from.
        if (source == null || source.isEmpty() || lifeIndexCardData.getCandidateIndices().isEmpty()) {
            return allergyHomeBean;
        }

        // Replace the entry with life id 24 by the one with life id 34, or drop it when there is none
        int findIndex34 = 0;
        // Position of the first candidate with life id 34, or -1 when none has it; iterating a
        // toMutableList copy leaves the candidate list itself untouched.
        Iterator iterator = CollectionUtils.toMutableList(lifeIndexCardData.getCandidateIndices()).iterator();

        while (true) {
            if (!iterator.hasNext()) {
                findIndex34 = -1;
                break;
            }
            Object item = iterator.next();
            WeatherDayInfoLifeIndexDTO typeItem = (WeatherDayInfoLifeIndexDTO) item;
            if (typeItem.getLifeId() == 34) {
                break;
            }

            findIndex34++;
        }

        CopyOnWriteArrayList oridata = lifeIndexCardData.getLifeIndices();
        // Position of the first life index with id 24, kept at -1 when absent; it is null only
        // when the list itself is null.
        Integer indexOfWeatherType44 = -1;
        if (oridata != null) {
            iterator = CollectionUtils.toMutableList(oridata).iterator();
            int index = 0;

            while (iterator.hasNext()) {
                Object item = iterator.next();
                WeatherDayInfoLifeIndexDTO org = (WeatherDayInfoLifeIndexDTO) item;
                if (org.getLifeId() == 24) {
                    indexOfWeatherType44 = index;
                    break;
                }

                index++;
            }
        } else {
            indexOfWeatherType44 = null;
        }

        // Example: indices with ids [5, 24, 12] and a candidate with id 34 become [5, 34, 12];
        // without that candidate they become [5, 12]. With no id 24 the list stays as it was.
        if (indexOfWeatherType44 != null && indexOfWeatherType44.intValue() >= 0) {
            List<WeatherDayInfoLifeIndexDTO> copiedList = null;
            CopyOnWriteArrayList targetList = lifeIndexCardData.getLifeIndices();
            if (targetList != null) {
                copiedList = CollectionUtils.toMutableList(targetList);
            }

            WeatherDayInfoLifeIndexDTO target34 = null;

            if (findIndex34 >= 0) {
                target34 = (WeatherDayInfoLifeIndexDTO) lifeIndexCardData.getCandidateIndices().get(findIndex34);
            }

            if (target34 != null) {
                if (copiedList != null) {
                    copiedList.set(indexOfWeatherType44, target34);
                }
            } else if (copiedList != null) {
                copiedList.remove(indexOfWeatherType44.intValue());
            }

            // Clears and refills the card's own list so any holder of that list sees the rewrite;
            // the data was copied into copiedList beforehand, so clearing loses nothing.
            CopyOnWriteArrayList listTrans = lifeIndexCardData.getLifeIndices();
            if (listTrans != null) {
                listTrans.clear();
            }

            if (copiedList != null) {
                CopyOnWriteArrayList orgList = lifeIndexCardData.getLifeIndices();
                if (orgList != null) {
                    orgList.addAll(copiedList);
                }
            }

            return allergyHomeBean;
        } else {
            return allergyHomeBean;
        }
    }

    /**
     * application must be non-null. With a null weatherInfo, the label (level text) is "-" and the link
     * is empty.
     */
    public final static HomeVisibilityBean buildVisibilityBean(WeatherApplication application, WeatherInfo weatherInfo) {
        Preconditions.checkParameterNotNull(application, "context");
        HomeVisibilityBean homeVisibilityBean = new HomeVisibilityBean();

        WeatherDayInfo period = null;
        Integer finalDayIndex = null;
        WeatherInfo currentPeriod = null;
        int dayIndex = -1;


        if (weatherInfo != null) {
            currentPeriod = weatherInfo;
        }

        if (currentPeriod != null) {
            // Current-day index, kept at -1 when weatherInfo is null; period is then null and no
            // visibility is set.
            dayIndex = currentPeriod.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        }

        finalDayIndex = dayIndex;

        if (weatherInfo != null) {
            dayIndex = finalDayIndex != null ?
                    finalDayIndex.intValue() : -1;
            period = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
        } else {
            period = null;
        }


        if (period != null) {
            Float visibilityValue;
            // Vendor 10002 falls back to the day's mVisibility only when the hourly value is
            // exactly 0; the -1 returned for missing hourly data is not 0, so it stays -1 here as
            // it does for other vendors.
            if (weatherInfo.mVenderId == 10002) {
                visibilityValue = getCurrentVisibility(weatherInfo.mHourForecastInfos);

                if (visibilityValue == 0) {
                    visibilityValue = Float.valueOf(period.mVisibility);
                }
            } else {
                visibilityValue = getCurrentVisibility(weatherInfo.mHourForecastInfos);
            }

            homeVisibilityBean.setVisibility(visibilityValue);
        }

        LifeIndexHelper lifeIndexHelper = LifeIndexHelper.INSTANCE;
        Float visibilityNull = homeVisibilityBean.getVisibility();
        // No stored value counts as -1, which like any negative value shows "-".
        float visibility = visibilityNull !=null ? visibilityNull.floatValue() : -1.0F;
        String mobileLink;
        String levelText;
        // Each band includes its lower bound: 0.3 is below 0.5 and gets level 5, exactly 2.0 gets
        // level 2, and 10 or more gets level 1.
        if (visibility < 0.0F) {
            levelText = "-";
        } else if (visibility < 0.05F) {
            levelText = application.getString(R.string.visibility_main_level_6_desc);
            Preconditions.checkNotNullParam(levelText, "getString(...)");
        } else if (visibility < 0.5F) {
            levelText = application.getString(R.string.visibility_main_level_5_desc);
            Preconditions.checkNotNullParam(levelText, "getString(...)");
        } else if (visibility < 1.0F) {
            levelText = application.getString(R.string.visibility_main_level_4_desc);
            Preconditions.checkNotNullParam(levelText, "getString(...)");
        } else if (visibility < 2.0F) {
            levelText = application.getString(R.string.visibility_main_level_3_desc);
            Preconditions.checkNotNullParam(levelText, "getString(...)");
        } else if (visibility < 10.0F) {
            levelText = application.getString(R.string.visibility_main_level_2_desc);
            Preconditions.checkNotNullParam(levelText, "getString(...)");
        } else {
            levelText = application.getString(R.string.visibility_main_level_1_desc);
            Preconditions.checkNotNullParam(levelText, "getString(...)");
        }

        homeVisibilityBean.setLabel(levelText);
        if (weatherInfo != null) {
            mobileLink = weatherInfo.mMobileLink;
        } else {
            mobileLink = null;
        }

        // A missing mobile link becomes the empty string, so setJumpLink always receives a
        // non-null value.
        if (mobileLink == null) {
            mobileLink = "";
        }

        homeVisibilityBean.setJumpLink(mobileLink);
        homeVisibilityBean.level = R.string.visibility_title;
        homeVisibilityBean.type = R.drawable.ic_main_visibility;
        return homeVisibilityBean;
    }

    // Visibility of the hourly forecast within half an hour of now, else of the first hour
    private static float getCurrentVisibility(ArrayList<WeatherHourForecast> weatherHourForecasts) {
        float currentVisibility;
        // A null or empty list gives -1, the same no-data value the caller maps to "-".
        if (weatherHourForecasts != null && !weatherHourForecasts.isEmpty() ? false : true) {
            currentVisibility = -1.0F;
        } else {
            // Defaults to the first hour, which is used when no hour lies within the window.
            currentVisibility = weatherHourForecasts.get(0).mVisibility;
            long now = System.currentTimeMillis();

            for (Iterator h = weatherHourForecasts.iterator(); h.hasNext(); ) {
                WeatherHourForecast hourForecast = (WeatherHourForecast) h.next();
                // Takes the first hour in list order whose time lies within 1,800,000 ms before or
                // after now; for example, at 10:20 an hour stamped 10:00 matches.
                if (Math.abs(now - hourForecast.mForecastDateTime) <= 1800000L) {
                    currentVisibility = hourForecast.mVisibility;
                    break;
                }
            }
        }

        return currentVisibility;
    }
}
