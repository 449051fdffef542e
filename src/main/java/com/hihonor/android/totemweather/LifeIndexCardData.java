package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home life index card (kind 7, LifeIndexViewHolder). Holds the life indices the card shows, in
 * the order of one of the home card id lists of LifeIndexHelper, and the parsed entries that were
 * left out (candidates, e.g. life id 34 that IndexBeanFactory may put in place of allergy id 24).
 */
public final class LifeIndexCardData extends BaseCard {
    private static final String TAG = "LifeIndexCardData";

    /** Card id lists: index 0 for CDC weather, index 1..3 the alternate sets. */
    private final List<List<Integer>> cardIds = new ArrayList<>();

    private CopyOnWriteArrayList<WeatherDayInfoLifeIndexDTO> lifeIndices = new CopyOnWriteArrayList<>();

    private final List<WeatherDayInfoLifeIndexDTO> candidateIndices = new ArrayList<>();

    private String jumpLink;

    public LifeIndexCardData() {
        cardIds.add(new ArrayList<Integer>(LifeIndexHelper.getWeatherCodes()));
        cardIds.add(new ArrayList<Integer>(LifeIndexHelper.getWeatherCodesAlt1()));
        cardIds.add(new ArrayList<Integer>(LifeIndexHelper.getWeatherCodesAlt2()));
        cardIds.add(new ArrayList<Integer>(LifeIndexHelper.getWeatherCodesAlt3()));
    }

    @Override
    int computeKind() {
        return 7;
    }

    /** The id list at index, the order LifeIndexComparator sorts by. */
    public static List<Integer> getLifeIndexes(LifeIndexCardData data, int index) {
        return data.cardIds.get(index);
    }

    /**
     * Parses the day's life index JSON, keeps the entries whose life id is in the card id list
     * (CDC weather uses list 0, other weather list 1) ordered as that list, and keeps the others
     * as candidates. Blank or unparsable JSON gives an empty list.
     */
    public CopyOnWriteArrayList<WeatherDayInfoLifeIndexDTO> parseLifeIndices(int vendorId, String json,
            boolean isCdcWeather) {
        CopyOnWriteArrayList<WeatherDayInfoLifeIndexDTO> result = new CopyOnWriteArrayList<>();
        List<WeatherDayInfoLifeIndexDTO> parsed = null;
        try {
            parsed = (List<WeatherDayInfoLifeIndexDTO>) WeatherJsonUtils.parseJsonType(json,
                    new LifeIndexListTypeToken().getType());
        } catch (RuntimeException e) {
            Logger2.error(TAG, "parseLifeIndices error: " + e.getMessage());
        }
        if (parsed == null) {
            return result;
        }
        int listIndex = isCdcWeather ? 0 : 1;
        List<Integer> ids = cardIds.get(listIndex);
        List<WeatherDayInfoLifeIndexDTO> shown = new ArrayList<>();
        candidateIndices.clear();
        for (WeatherDayInfoLifeIndexDTO dto : parsed) {
            if (dto == null || dto.getLifeId() == -1) {
                continue;
            }
            if (ids.contains(dto.getLifeId())) {
                shown.add(dto);
            } else {
                candidateIndices.add(dto);
            }
        }
        Collections.sort(shown, new LifeIndexComparator(this, listIndex));
        result.addAll(shown);
        Logger2.info(TAG, "vendor " + vendorId + ", cdc " + isCdcWeather + ", shown " + shown.size()
                + ", candidates " + candidateIndices.size());
        return result;
    }

    public CopyOnWriteArrayList<WeatherDayInfoLifeIndexDTO> getLifeIndices() {
        return lifeIndices;
    }

    public void setLifeIndices(CopyOnWriteArrayList<WeatherDayInfoLifeIndexDTO> lifeIndices) {
        this.lifeIndices = lifeIndices;
    }

    /** The list the card's grid shows: the life indices. */
    public CopyOnWriteArrayList<WeatherDayInfoLifeIndexDTO> getItems() {
        return lifeIndices;
    }

    public List<WeatherDayInfoLifeIndexDTO> getCandidateIndices() {
        return candidateIndices;
    }

    public List<List<Integer>> getCardIds() {
        return cardIds;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getTag() {
        return TAG;
    }

    @Override
    public BaseCard copy() {
        LifeIndexCardData card = new LifeIndexCardData();
        card.lifeIndices = lifeIndices;
        card.candidateIndices.addAll(candidateIndices);
        card.jumpLink = jumpLink;
        card.kind = kind;
        card.level = level;
        card.name = name;
        card.type = type;
        card.timeZone = timeZone;
        card.enabled = enabled;
        card.config = config;
        card.priority = priority;
        return card;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LifeIndexCardData other = (LifeIndexCardData) obj;
        return Objects.equals(lifeIndices, other.lifeIndices) && Objects.equals(jumpLink, other.jumpLink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), lifeIndices, jumpLink);
    }
}
