package com.hihonor.android.totemweather;

/**
 * One row of a level table in the second page's "about" dialogs (wind, visibility, air quality,
 * allergy ...): the level, its range and its description, or the column titles when it is the
 * header row.
 */
public final class AboutLevelItem {
    private boolean header;

    private String firstColumn;

    private String secondColumn;

    private String thirdColumn;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getFirstColumn() {
        return firstColumn;
    }

    public void setFirstColumn(String firstColumn) {
        this.firstColumn = firstColumn;
    }

    public String getSecondColumn() {
        return secondColumn;
    }

    public void setSecondColumn(String secondColumn) {
        this.secondColumn = secondColumn;
    }

    public String getThirdColumn() {
        return thirdColumn;
    }

    public void setThirdColumn(String thirdColumn) {
        this.thirdColumn = thirdColumn;
    }
}
