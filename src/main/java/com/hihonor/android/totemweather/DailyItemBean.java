/*
 * Immutable pair of content and title with value equality. Content must be non-null, while title
 * may be null.
 */
package com.hihonor.android.totemweather;

public final class DailyItemBean {
    private final String content;
    private final String title;

    public DailyItemBean(String content, String title) {
        Preconditions.checkParameterNotNull(content, "content");
        this.content = content;
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyItemBean)) {
            return false;
        }
        DailyItemBean dailyItemBean = (DailyItemBean) obj;
        // Two beans are equal only when both content and title match.
        if (!Preconditions.equalsNullable(this.content, dailyItemBean.content) || !Preconditions.equalsNullable(this.title, dailyItemBean.title)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with `equals`. A null title adds 0, so content hash h with a null title gives
     * 31*h.
     */
    @Override
    public final int hashCode() {
        return (this.title == null ? 0 : this.title.hashCode()) + (this.content.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Produces text of the form "DailyItemBean(content=…, title=…)".
        return StringUtils.concat(new StringBuilder("DailyItemBean(content=").append(this.content).append(", title="), this.title, ")");
    }
}
