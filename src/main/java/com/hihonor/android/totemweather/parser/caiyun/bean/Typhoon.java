/*
 * Models typhoon data as Gson parses it from JSON. Each Typhoon carries identity text and an
 * active flag. It also holds a history track of PointInfo positions, per-source Forecast tracks
 * that each hold their own PointInfo list, entries of the "land" list as LandInfo, and name
 * details as NameInfo. Nested objects are filled only by Gson's reflection against the
 * @SerializedName keys, so field types must match the JSON. Absent objects and lists stay null,
 * and absent primitives fall to 0, 0.0 or false, so consumers cannot tell a missing number from a
 * real zero.
 */
package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Typhoon {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("enname")
    private String enname;

    /**
     * active is a primitive boolean, so a typhoon whose JSON lacks the key reads as inactive.
     */
    @SerializedName("active")
    private boolean active;

    /**
     * history and each Forecast's points share the PointInfo type, so a change to PointInfo alters
     * the history track and every forecast track alike.
     */
    @SerializedName("history")
    private List<PointInfo> history;

    /**
     * The list holds one Forecast per source; the list may be null, and a Forecast may itself hold
     * a null points list.
     */
    @SerializedName("forecast")
    private List<Forecast> forecast;

    @SerializedName("name_info")
    private NameInfo nameInfo;

    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("map_url")
    private String mapUrl;

    /**
     * The JSON key is "land", while the field and its accessors use lands.
     */
    @SerializedName("land")
    private List<LandInfo> lands;

    public String getEnname() {
        return enname;
    }

    public List<Forecast> getForecast() {
        return forecast;
    }

    public List<PointInfo> getHistory() {
        return history;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<LandInfo> getLands() {
        return lands;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getName() {
        return name;
    }

    public NameInfo getNameInfo() {
        return nameInfo;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setForecast(List<Forecast> forecast) {
        this.forecast = forecast;
    }

    public void setHistory(List<PointInfo> history) {
        this.history = history;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLands(List<LandInfo> lands) {
        this.lands = lands;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameInfo(NameInfo nameInfo) {
        this.nameInfo = nameInfo;
    }

    /**
     * lands is left out of this string. PointInfo has no toString of its own, so history and
     * forecast points print as class name and hash code rather than their values.
     */
    @Override
    public String toString() {
        return "Typhoon{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", enname='" + enname + '\'' +
                ", active=" + active +
                ", history=" + history +
                ", forecast=" + forecast +
                ", nameInfo=" + nameInfo +
                ", imgUrl='" + imgUrl + '\'' +
                ", mapUrl='" + mapUrl + '\'' +
                '}';
    }

    /**
     * PointInfo is one position of the storm at a time value, with intensity and wind-radius data;
     * it has only getters and setters.
     */
    @Keep
    public static class PointInfo {
        /**
         * time is a long whose unit this class does not fix; an absent key gives 0.
         */
        @SerializedName("time")
        private long time;

        /**
         * The coordinates are doubles defaulting to 0.0, which is itself a valid position, so a
         * point missing them looks like a real point at 0,0.
         */
        @SerializedName("longitude")
        private double longitude;  //台风经度

        @SerializedName("latitude")
        private double latitude;  //台风纬度

        /**
         * strong, speed, power, pressure and moveSpeed are ints that read as 0 when absent; strong
         * is an int here, while LandInfo.strong under the same key is a String.
         */
        @SerializedName("strong")
        private int strong;

        @SerializedName("jl")
        private String jl;

        @SerializedName("speed")
        private int speed;

        @SerializedName("power")
        private int power;

        @SerializedName("pressure")
        private int pressure;

        @SerializedName("ckposition")
        private String ckposition;

        @SerializedName("moveDirection")
        private String moveDirection;

        @SerializedName("moveSpeed")
        private int moveSpeed;

        /**
         * The three radius lists hold boxed Integer, so a JSON null element becomes a null entry
         * that throws NullPointerException if unboxed to int; a missing key leaves the list itself
         * null.
         */
        @SerializedName("radius7")
        private List<Integer> radius7;

        @SerializedName("radius10")
        private List<Integer> radius10;

        @SerializedName("radius12")
        private List<Integer> radius12;

        public String getCkposition() {
            return ckposition;
        }

        public String getJl() {
            return jl;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getMoveDirection() {
            return moveDirection;
        }

        public int getMoveSpeed() {
            return moveSpeed;
        }

        public int getPower() {
            return power;
        }

        public int getPressure() {
            return pressure;
        }

        public List<Integer> getRadius10() {
            return radius10;
        }

        public List<Integer> getRadius12() {
            return radius12;
        }

        public List<Integer> getRadius7() {
            return radius7;
        }

        public int getSpeed() {
            return speed;
        }

        public int getStrong() {
            return strong;
        }

        public long getTime() {
            return time;
        }

        public void setCkposition(String ckposition) {
            this.ckposition = ckposition;
        }

        public void setJl(String jl) {
            this.jl = jl;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setMoveDirection(String moveDirection) {
            this.moveDirection = moveDirection;
        }

        public void setMoveSpeed(int moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public void setRadius10(List<Integer> radius10) {
            this.radius10 = radius10;
        }

        public void setRadius12(List<Integer> radius12) {
            this.radius12 = radius12;
        }

        public void setRadius7(List<Integer> radius7) {
            this.radius7 = radius7;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setStrong(int strong) {
            this.strong = strong;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Forecast groups one predicted track under a source text that is kept exactly as sent.
     */
    @Keep
    public static class Forecast {
        @SerializedName("source")
        private String source;

        @SerializedName("points")
        private List<PointInfo> points;

        public List<PointInfo> getPoints() {
            return points;
        }

        public String getSource() {
            return source;
        }

        public void setPoints(List<PointInfo> points) {
            this.points = points;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public String toString() {
            return "Forecast{" +
                    "source='" + source + '\'' +
                    ", points=" + points +
                    '}';
        }
    }

    /**
     * LandInfo is one entry of the "land" list: a time, a position, and the texts info,
     * landaddress and strong, all kept as sent.
     */
    @Keep
    public static class LandInfo {
        /**
         * time and the coordinates are primitives that default to 0 and 0.0 when absent, unlike
         * the String fields, which stay null.
         */
        @SerializedName("time")
        private long time;

        @SerializedName("longitude")
        private double longitude;

        @SerializedName("latitude")
        private double latitude;

        @SerializedName("info")
        private String info;

        @SerializedName("landaddress")
        private String landaddress;

        /**
         * strong is text here, and Gson reads a JSON number for it as its string form, so
         * comparing it with PointInfo.getStrong() needs a conversion.
         */
        @SerializedName("strong")
        private String strong;

        public String getInfo() {
            return info;
        }

        public String getLandaddress() {
            return landaddress;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getStrong() {
            return strong;
        }

        public long getTime() {
            return time;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setLandaddress(String landaddress) {
            this.landaddress = landaddress;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setStrong(String strong) {
            this.strong = strong;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "LandInfo{" +
                    "time=" + time +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", info='" + info + '\'' +
                    ", landaddress='" + landaddress + '\'' +
                    ", strong='" + strong + '\'' +
                    '}';
        }
    }

    /**
     * NameInfo holds two descriptive texts about the typhoon's name; the whole object is null when
     * name_info is absent.
     */
    @Keep
    public static class NameInfo {
        @SerializedName("country_region")
        private String countryRegion;

        @SerializedName("meaning")
        private String meaning;

        public String getCountryRegion() {
            return countryRegion;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setCountryRegion(String countryRegion) {
            this.countryRegion = countryRegion;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        @Override
        public String toString() {
            return "NameInfo{" +
                    "countryRegion='" + countryRegion + '\'' +
                    ", meaning='" + meaning + '\'' +
                    '}';
        }
    }
}
