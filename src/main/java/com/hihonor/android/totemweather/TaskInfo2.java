/*
 * Holds nineteen values of one record (strings such as url, path, md5, version and package name,
 * ints such as size, progress, type, level and flag, a long time and an enabled switch) with no
 * logic between them. Writes go through instance setters and reads through static getters that
 * take the instance, so reading from a null TaskInfo2 throws NullPointerException. Nothing is
 * validated or derived: a field never set reads as null, 0 or false, and any setter can overwrite
 * a value at any time.
 */
package com.hihonor.android.totemweather;

public final class TaskInfo2 {
    private int code;
    private String extra;
    private String icon;
    private String md5;
    private String name;
    private String note;
    private String packageName;
    private String path;
    private String subtitle;
    private String title;
    private String url;
    private String version;
    private int flag;
    private int level;
    /**
     * Stored as given; no range is enforced, so negative values or values above 100 pass through.
     */
    private int progress;
    /**
     * An int, so it cannot exceed Integer.MAX_VALUE; no unit is fixed here.
     */
    private int size;
    private int type;
    private long time;
    private boolean enabled;

    /**
     * Each getter returns the field exactly as stored; string results are null when the matching
     * setter was never called.
     */
    public static int getType(TaskInfo2 info) {
        return info.type;
    }

    public static boolean isEnabled(TaskInfo2 info) {
        return info.enabled;
    }

    public static String getUrl(TaskInfo2 info) {
        return info.url;
    }

    public static String getPath(TaskInfo2 info) {
        return info.path;
    }

    public static String getMd5(TaskInfo2 info) {
        return info.md5;
    }

    public static String getVersion(TaskInfo2 info) {
        return info.version;
    }

    public static String getPackageName(TaskInfo2 info) {
        return info.packageName;
    }

    public static int getSize(TaskInfo2 info) {
        return info.size;
    }

    public static String getIcon(TaskInfo2 info) {
        return info.icon;
    }

    public static int getCode(TaskInfo2 info) {
        return info.code;
    }

    public static String getName(TaskInfo2 info) {
        return info.name;
    }

    public static int getProgress(TaskInfo2 info) {
        return info.progress;
    }

    public static int getLevel(TaskInfo2 info) {
        return info.level;
    }

    public static int getFlag(TaskInfo2 info) {
        return info.flag;
    }

    public static String getNote(TaskInfo2 info) {
        return info.note;
    }

    public static long getTime(TaskInfo2 info) {
        return info.time;
    }

    public static String getExtra(TaskInfo2 info) {
        return info.extra;
    }

    public static String getTitle(TaskInfo2 info) {
        return info.title;
    }

    public static String getSubtitle(TaskInfo2 info) {
        return info.subtitle;
    }

    /**
     * Setters accept any value, null strings included, and replace the old value without notice.
     */
    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }
}
