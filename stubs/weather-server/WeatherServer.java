// Stand-in for the weather app's remote servers (cloud config, supplier list and the BigJson weather vendor 10002),
// run on this machine: java stubs/weather-server/WeatherServer.java [port]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Local stand-in for the app's weather, city search and settings servers. It answers the requests the app's own
 * parsers send (BigJsonWeatherParser, SearchCityParser, ApiInfoConfigManager, ConfigVersionRequest, WeatherApi),
 * with weather computed by a plain deterministic rule from each city's latitude, longitude, code and the date.
 */
public final class WeatherServer {
    static final int VENDOR_BIG_JSON = 10002;
    static final String API_KEY = "local-stand-in";
    static final String[] MOON_PHASES = {"New", "Waxing Crescent", "First", "Waxing Gibbous", "Full",
        "Waning Gibbous", "Last", "Waning Crescent"};
    static final String[] WIND_DIRS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW",
        "W", "WNW", "NW", "NNW"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DAY_TIME_SEC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final List<City> cities;
    final Map<String, Object> configItems;
    final int port;
    /** Vote counts: "cityCode|activityCode" to option code to count. */
    final Map<String, Map<String, Integer>> votes = new ConcurrentHashMap<>();
    /** Device registrations from PUT /weather/devices/{udid}: udid to the last body. */
    final Map<String, Object> devices = new ConcurrentHashMap<>();
    final List<Object> feedback = new ArrayList<>();

    WeatherServer(List<City> cities, Map<String, Object> configItems, int port) {
        this.cities = cities;
        this.configItems = configItems;
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dir = findDataDir();
        List<City> cities = City.load(dir.resolve("cities.csv"));
        Path configFile = dir.resolve("config-items.json");
        @SuppressWarnings("unchecked")
        Map<String, Object> items = Files.exists(configFile)
            ? (Map<String, Object>) Json.parse(Files.readString(configFile)) : new LinkedHashMap<>();
        WeatherServer server = new WeatherServer(cities, items, port);
        // The server binds to the loopback address only, so only clients on this machine can reach
        // it, unlike the remote servers it stands in for.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("weather stand-in on http://localhost:" + port + " with " + cities.size() + " cities");
    }

    /** The data files sit next to this source; the working directory may be the project root or this folder. */
    static Path findDataDir() {
        String prop = System.getProperty("weather.data");
        if (prop != null) {
            return Path.of(prop);
        }
        Path inProject = Path.of("stubs", "weather-server");
        return Files.exists(inProject.resolve("cities.csv")) ? inProject : Path.of(".");
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        if (path.equals("/ams/agreement") || path.equals("/ams/summary")) {
            agreementPage(ex, q, path.equals("/ams/summary"));
            return;
        }
        if (path.startsWith("/map/")) {
            mapPage(ex, q, path.substring("/map/".length()).split("/"));
            return;
        }
        if (path.equals("/contact") || path.equals("/privacy") || path.equals("/privacy/cn")) {
            plainPage(ex, path);
            return;
        }
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object reply;
        int status = 200;
        try {
            reply = route(ex, method, path, q, body);
        } catch (RuntimeException e) {
            reply = null;
            status = 400;
            System.err.println(method + " " + path + " failed: " + e);
        }
        if (reply == null) {
            if (status == 200) {
                status = 404;
            }
            reply = cloud(status == 404 ? "404" : "400", status == 404 ? "not found" : "bad request", null);
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
        // The app asks for vendor replies gzipped whatever Accept-Encoding says (its interceptor gunzips every reply
        // to a request marked Response-Content-Encoding: gzip), so vendor paths are always compressed.
        send(ex, status, Json.write(reply), !path.startsWith("/weather/"));
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> q, String body) {
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
            ? ex.getRequestHeaders().getFirst("Host") : "localhost:" + port);
        if (path.startsWith("/weather/")) {
            return routeCloud(base, method, path, body);
        }
        // Vendor endpoints: the service-name prefix comes from the app's resources, so only the suffix counts.
        if (path.endsWith("/searchcity") || path.endsWith("/searchcityintention")) {
            return searchCity(q);
        }
        if (path.endsWith("/getAllergy")) {
            City city = isEmpty(q.get("apikey")) ? null : findCity(q);
            return city == null ? vendorError(1002, "no apikey, or no city for citycode or lat/lon")
                : Allergy.reply(new Forecast(city, Instant.now()));
        }
        if (!path.endsWith("/getweather") && !path.endsWith("/getHourly") && !path.endsWith("/getweatherdailys")
            && !path.endsWith("/getDailyIndex") && !path.endsWith("/getHourTides")) {
            return null;
        }
        if (isEmpty(q.get("apikey"))) {
            return vendorError(1001, "apikey is missing");
        }
        City city = findCity(q);
        if (city == null) {
            return vendorError(1002, "no city for citycode or lat/lon");
        }
        Forecast f = new Forecast(city, Instant.now());
        String lang = q.getOrDefault("language", "en");
        if (path.endsWith("/getweather")) {
            return vendorOk(f.weather(lang, q.get("cityType"), !isEmpty(q.get("lat"))));
        }
        if (path.endsWith("/getHourly")) {
            return vendorOk(f.hourly(72, true));
        }
        if (path.endsWith("/getweatherdailys")) {
            return vendorOk(map("dailyweathers", f.dailies(45)));
        }
        if (path.endsWith("/getDailyIndex")) {
            return vendorOk(map("life", f.lifeIndexes(lang, true)));
        }
        return vendorOk(map("tides", f.city.coastal ? List.of(f.tides()) : List.of()));
    }

    Object routeCloud(String base, String method, String path, String body) {
        if (path.equals("/weather/config/configItemsVersion")) {
            List<Object> versions = new ArrayList<>();
            for (Object category : asList(Json.parse(body.isEmpty() ? "[]" : body))) {
                Map<String, Object> item = configItem(String.valueOf(category), base);
                if (item != null) {
                    versions.add(map("configCategory", category, "version", item.get("version"),
                        "expired", item.get("expired")));
                }
            }
            return cloud("0", "success", map("expired", 3600, "configItemVersion", versions));
        }
        if (path.equals("/weather/config/configItems")) {
            List<Object> beans = new ArrayList<>();
            for (Object request : asList(Json.parse(body.isEmpty() ? "[]" : body))) {
                String category = String.valueOf(((Map<?, ?>) request).get("configItem"));
                Map<String, Object> item = configItem(category, base);
                if (item != null) {
                    beans.add(configBean(category, item));
                }
            }
            return cloud("0", "success", beans);
        }
        if (path.startsWith("/weather/config/")) {
            String rest = path.substring("/weather/config/".length());
            boolean version = rest.endsWith("/version");
            String category = version ? rest.substring(0, rest.length() - "/version".length()) : rest;
            Map<String, Object> item = configItem(category, base);
            if (item == null) {
                return cloud("0", "no data", null);
            }
            return version
                ? cloud("0", "success", map("configCategory", category, "version", item.get("version"),
                    "expired", item.get("expired")))
                : cloud("0", "success", configBean(category, item));
        }
        if (path.equals("/weather/vote/activities")) {
            return cloud("0", "success", voteActivities());
        }
        if (path.equals("/weather/vote/query") || path.equals("/weather/vote")) {
            Map<?, ?> req = (Map<?, ?>) Json.parse(body);
            String key = req.get("cityCode") + "|" + req.get("activityCode");
            Map<String, Integer> counts = votes.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
            String voted = path.equals("/weather/vote") ? String.valueOf(req.get("optionCode")) : null;
            if (voted != null) {
                counts.merge(voted, 1, Integer::sum);
            }
            List<Object> ratios = voteRatios(counts, voted);
            long now = System.currentTimeMillis();
            if (voted != null) {
                return cloud("0", "success", map("optionRatioList", ratios, "validTime", now + 3_600_000L,
                    "updateTime", now));
            }
            return cloud("0", "success", map("voteInfoList", List.of(map("optionRatioList", ratios, "ext", null)),
                "validTime", now + 3_600_000L, "updateTime", now));
        }
        if (path.equals("/weather/v1/userFeedBack")) {
            synchronized (feedback) {
                if (method.equals("GET")) {
                    return cloud("0", "success", new ArrayList<>(feedback));
                }
                feedback.add(Json.parse(body));
                return cloud("0", "success", map("feedbackId", feedback.size()));
            }
        }
        if (path.startsWith("/weather/devices/") && method.equals("PUT")) {
            String udid = path.substring("/weather/devices/".length());
            boolean known = devices.put(udid, Json.parse(body.isEmpty() ? "{}" : body)) != null;
            return cloud("0", known ? "updated" : "registered", map("udid", udid, "devices", devices.size()));
        }
        if (path.equals("/weather/data/v1/whiteConfig")) {
            // No device of this machine is on a white list.
            return map("resultCode", "0", "info", "success", "data", List.of());
        }
        if (path.equals("/weather/clientCallback/whiteConfig")) {
            return cloud("0", "success", null);
        }
        return null;
    }

    /** The supplier item is built here (its serviceUrl is this server); the others come from config-items.json. */
    @SuppressWarnings("unchecked")
    Map<String, Object> configItem(String category, String base) {
        if (category.equals("supplier")) {
            Map<String, Object> vendor = map("vendorId", VENDOR_BIG_JSON, "vendorName", "local stand-in",
                "apiKey", API_KEY, "cpId", "local-cp", "serviceUrl", base, "apiType", "", "expired", 3600);
            return map("version", 1, "expired", 3600, "configValue", map("strategy", List.of(vendor)));
        }
        if (category.equals("ALLERGY_CONFIG")) {
            return Allergy.config(base);
        }
        return (Map<String, Object>) configItems.get(category);
    }

    static Map<String, Object> configBean(String category, Map<String, Object> item) {
        return map("configCategory", category, "enabled", true, "version", String.valueOf(item.get("version")),
            "configValue", item.get("configValue"));
    }

    /** One poll: how the weather feels today, with the three options counted per city in votes. */
    static Object voteActivities() {
        LocalDate today = LocalDate.now(ZoneId.of("UTC"));
        long start = today.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli();
        List<Object> options = List.of(map("optionCode", "hot", "optionName", "Hot"),
            map("optionCode", "comfortable", "optionName", "Comfortable"), map("optionCode", "cold", "optionName", "Cold"));
        Object activity = map("activityCode", "feel-" + today.format(DAY), "activityTitle", "How does the weather feel?",
            "startTime", start, "endTime", start + 86_400_000L - 1, "options", options, "ext", null);
        return map("activityResult", List.of(map("scene", "home", "activityInfoList", List.of(activity))),
            "validTime", start + 86_400_000L, "updateTime", System.currentTimeMillis());
    }

    static List<Object> voteRatios(Map<String, Integer> counts, String voted) {
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        List<Object> ratios = new ArrayList<>();
        for (String option : List.of("hot", "comfortable", "cold")) {
            int n = counts.getOrDefault(option, 0);
            ratios.add(map("optionCode", option, "ratio", total == 0 ? 0 : Math.round(100f * n / total),
                "voted", option.equals(voted) ? 1 : 0));
        }
        return ratios;
    }

    /** Case-insensitive substring of the English or the local name; localizedname follows the request language. */
    Object searchCity(Map<String, String> q) {
        String name = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        if (isEmpty(q.get("apikey"))) {
            return vendorError(1001, "apikey is missing");
        }
        String lang = q.getOrDefault("language", "en");
        List<Object> found = new ArrayList<>();
        for (City c : cities) {
            if (!name.isEmpty() && (c.name.toLowerCase(Locale.ROOT).contains(name)
                || c.localName.toLowerCase(Locale.ROOT).contains(name)) && found.size() < 20) {
                boolean local = c.isLocal(lang);
                found.add(map("citycode", c.code, "localizedname", local ? c.localName : c.name,
                    "sparelocalizedname", "",
                    "administrativearea", map("id", c.provinceId, "localizedname", local ? c.provinceLocal : c.province),
                    "country", map("id", c.countryId, "localizedname", local ? c.countryLocal : c.country),
                    "ca", fmt(c.lat), "co", fmt(c.lon)));
            }
        }
        return map("resultcode", 0, "resultinfo", "success", "citys", found);
    }

    /** By citycode when given, else the nearest city to lat/lon (great-circle distance). */
    City findCity(Map<String, String> q) {
        String code = q.get("citycode");
        if (!isEmpty(code)) {
            for (City c : cities) {
                if (c.code.equals(code)) {
                    return c;
                }
            }
            return null;
        }
        if (isEmpty(q.get("lat")) || isEmpty(q.get("lon"))) {
            return null;
        }
        double lat = Double.parseDouble(q.get("lat"));
        double lon = Double.parseDouble(q.get("lon"));
        City best = null;
        double bestDist = Double.MAX_VALUE;
        for (City c : cities) {
            double d = c.distanceKm(lat, lon);
            if (d < bestDist) {
                bestDist = d;
                best = c;
            }
        }
        return best;
    }

    static Map<String, Object> vendorOk(Object data) {
        return map("resultcode", 0, "resultinfo", "success", "data", data);
    }

    static Map<String, Object> vendorError(int code, String info) {
        return map("resultcode", code, "resultinfo", info);
    }

    static Map<String, Object> cloud(String code, String info, Object data) {
        return map("resultCode", code, "resultInfo", info, "data", data);
    }

    static void send(HttpExchange ex, int status, String json, boolean alwaysGzip) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (alwaysGzip || accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(bytes);
            }
            bytes = out.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : List.of();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * The agreement service's page (the app's AMS_LINK_URL + AMS_PATH + agrNo, country, langCode, version): a plain
     * page naming the document of that number in the language asked. 1654 and 1661 are the user agreement, 1655 and
     * 1656 the privacy statement (AmsUtils); other numbers are not found. The summary route (AMS_SUMMARY_PATH, with
     * "language") answers the document's summary.
     */
    static void agreementPage(HttpExchange ex, Map<String, String> q, boolean summary) throws IOException {
        String number = q.getOrDefault("agrNo", "");
        // the summary page (AMS_SUMMARY_PATH) names its language "language"
        String lang = q.getOrDefault("langCode", q.getOrDefault("language", "")).replaceAll("[^A-Za-z-]", "");
        String title;
        String about;
        if (number.equals("1654") || number.equals("1661")) {
            title = "User agreement";
            about = "The terms under which you use the Weather app and its weather services.";
        } else if (number.equals("1655") || number.equals("1656")) {
            title = "Privacy statement";
            about = "How the Weather app collects, uses and shares your data; Settings lists the data collected and "
                + "shared.";
        } else {
            title = null;
            about = null;
        }
        if (summary && title != null) {
            title = "Summary of the " + title.toLowerCase(Locale.ROOT);
        }
        String html = title == null ? "<!DOCTYPE html><html><body><p>No agreement " + number.replaceAll("\\D", "")
            + "</p></body></html>"
            : "<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
            + title + "</h1><p>" + about + "</p><p>Agreement " + number + ", language " + lang + "</p></body></html>";
        sendPage(ex, title == null ? 404 : 200, html);
    }

    /**
     * The other pages that the app's strings point here: contact_us_url (/contact) and the consumer privacy statement,
     * hw_consumer_policy_url (/privacy) and, on a device issued for China, hw_consumer_policy_cn_url (/privacy/cn).
     * A plain page naming it.
     */
    static void plainPage(HttpExchange ex, String path) throws IOException {
        String title = path.equals("/contact") ? "Contact us" : "Privacy statement";
        String about = path.equals("/contact") ? "How to reach the makers of the Weather app."
            : "How your device's maker handles your data"
            + (path.endsWith("/cn") ? " on a device issued for China." : ".");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
            + "content=\"width=device-width\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + about
            + "</p></body></html>";
        sendPage(ex, 200, html);
    }

    /** Answers an HTML page with the given status. */
    static void sendPage(HttpExchange ex, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The vendors' map and H5 pages that the app's strings point here, /map/{vendor}/{kind}: a plain page naming the
     * map, and the place the app's parameters give (a city code as id, cityId, cityCode or citycode; a position as
     * lnglat or lonlat "lon,lat", longitude and latitude, or the geohash z) with its date there.
     */
    void mapPage(HttpExchange ex, Map<String, String> q, String[] vendorKind) throws IOException {
        String title = vendorKind.length != 2 ? null : Map.of("aqi", "Air quality map", "rain", "Rain map",
            "typhoon", "Typhoon map", "morning-glow", "Morning glow", "evening-glow", "Evening glow").get(vendorKind[1]);
        Map<String, String> at = new LinkedHashMap<>();
        for (String key : new String[] {"id", "cityId", "cityCode", "citycode"}) {
            if (!isEmpty(q.get(key))) {
                at.put("citycode", q.get(key));
            }
        }
        String lonLat = q.getOrDefault("lnglat", q.getOrDefault("lonlat", ""));
        if (lonLat.contains(",")) {
            at.put("lon", lonLat.substring(0, lonLat.indexOf(',')));
            at.put("lat", lonLat.substring(lonLat.indexOf(',') + 1));
        } else if (!isEmpty(q.get("longitude")) && !isEmpty(q.get("latitude"))) {
            at.put("lon", q.get("longitude"));
            at.put("lat", q.get("latitude"));
        } else if (!isEmpty(q.get("z"))) {
            double[] lat = {-90, 90};
            double[] lon = {-180, 180};
            int bit = 0;
            for (char c : q.get("z").toCharArray()) {
                int value = "0123456789bcdefghjkmnpqrstuvwxyz".indexOf(c);
                for (int mask = 16; mask > 0; mask >>= 1, bit++) {
                    double[] range = bit % 2 == 0 ? lon : lat;
                    range[(value & mask) != 0 ? 0 : 1] = (range[0] + range[1]) / 2;
                }
            }
            at.put("lat", fmt((lat[0] + lat[1]) / 2));
            at.put("lon", fmt((lon[0] + lon[1]) / 2));
        }
        City city = title == null ? null : findCity(at);
        String place = city == null ? "" : "<p>" + city.name + ", " + LocalDate.now(city.zone).format(DAY) + "</p>";
        String html = title == null ? "<!DOCTYPE html><html><body><p>No such map</p></body></html>"
            : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + place + "<p>Map of vendor "
            + vendorKind[0].replaceAll("[^a-z]", "") + "</p></body></html>";
        sendPage(ex, title == null ? 404 : 200, html);
    }

    /**
     * The rule that computes one city's weather. Climate: annual mean and seasonal swing from the latitude (the warm
     * peak in July north of the equator, in January south of it). Day to day: a hash of the city code and the date
     * gives the wetness, wind and temperature departures, each day blended with the one before so the weather
     * drifts. Sun times come from the solar declination, the moon phase from the synodic month, tides from an M2
     * tide whose range follows the moon phase.
     */
    static final class Forecast {
        static final long HOUR = 3_600_000L;
        static final double SYNODIC_DAYS = 29.530588;
        /** A new moon: 2000-01-06 18:14 UTC. */
        static final long NEW_MOON_MS = 947_182_440_000L;
        static final int[] BEAUFORT_KMH = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

        final City city;
        final Instant now;
        final LocalDate today;
        final Map<LocalDate, Day> days = new LinkedHashMap<>();

        Forecast(City city, Instant now) {
            this.city = city;
            this.now = now;
            this.today = now.atZone(city.zone).toLocalDate();
        }

        /** A value in [0, 1) fixed by the city code, a day or hour number and a salt. */
        double noise(long n, int salt) {
            long h = city.code.hashCode() * 0x9E3779B97F4A7C15L + n * 0xC2B2AE3D27D4EB4FL + salt * 0x165667B19E3779F9L;
            h ^= h >>> 33;
            h *= 0xff51afd7ed558ccdL;
            h ^= h >>> 33;
            h *= 0xc4ceb9fe1a85ec53L;
            h ^= h >>> 33;
            return (h >>> 11) * 0x1.0p-53;
        }

        double blended(long n, int salt) {
            return 0.6 * noise(n, salt) + 0.4 * noise(n - 1, salt);
        }

        /** Solar declination in degrees for a day of the year. */
        static double declination(int dayOfYear) {
            return 23.44 * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
        }

        double climateMean(LocalDate d) {
            double absLat = Math.abs(city.lat);
            double annual = 28 - 0.42 * Math.max(0, absLat - 12);
            int peak = city.lat >= 0 ? 200 : 17;
            return annual + 0.22 * absLat * Math.cos(2 * Math.PI * (d.getDayOfYear() - peak) / 365.0);
        }

        Day day(LocalDate d) {
            return days.computeIfAbsent(d, Day::new);
        }

        /** One date's values, all in °C, km/h, %, hPa, km and epoch ms. */
        final class Day {
            final LocalDate date;
            final long n;
            final double wet;
            final int maxTemp;
            final int minTemp;
            final int cloud;
            final int rainProb;
            final int humidity;
            final int pressure;
            final int windDay;
            final int windNight;
            final String windDir;
            final double precip;
            final int weatherDay;
            final int weatherNight;
            final int uv;
            final double visibility;
            final double pm25;
            final long sunRise;
            final long sunSet;
            final double moonAge;

            Day(LocalDate date) {
                this.date = date;
                this.n = date.toEpochDay();
                double aridity = 0.3 * noise(0, 9);
                wet = Math.max(0, Math.min(1, blended(n, 2) - aridity + 0.1));
                double mean = climateMean(date) + (blended(n, 1) - 0.5) * 6 - wet * 2;
                double range = 4 + 7 * (1 - wet);
                maxTemp = (int) Math.round(mean + range / 2);
                minTemp = (int) Math.round(mean - range / 2);
                cloud = clamp((int) Math.round(100 * (wet * 1.3 - 0.1)), 0, 100);
                rainProb = clamp((int) Math.round(100 * (wet - 0.45) * 2.2), 0, 100);
                humidity = clamp((int) Math.round(35 + 55 * wet + (city.coastal ? 8 : 0)), 5, 100);
                pressure = (int) Math.round(1016 - 18 * (wet - 0.3));
                double gust = noise(n, 3);
                int wind = (int) Math.round(6 + 35 * gust * gust);
                precip = rainProb >= 40 ? Math.round((wet - 0.4) * 70 * 10) / 10.0 : 0;
                int dayId = weatherId(maxTemp, minTemp, rainProb, cloud, humidity, wind, noise(n, 5));
                if (dayId == 15) {
                    wind += 25;
                }
                windDay = wind;
                windNight = (int) Math.round(wind * 0.7);
                windDir = WIND_DIRS[(int) (noise(n, 4) * 16)];
                weatherDay = dayId;
                weatherNight = nightId(dayId);
                double noonElevation = 90 - Math.abs(city.lat - declination(date.getDayOfYear()));
                double s = Math.sin(Math.toRadians(Math.max(0, noonElevation)));
                uv = (int) Math.round(12.5 * Math.pow(s, 2.5) * (1 - 0.7 * cloud / 100.0));
                visibility = dayId == 11 ? 0.8 : rainProb >= 50 ? 8 : Math.round((30 - 20 * wet) * 10) / 10.0;
                double dust = noise(n, 6);
                pm25 = Math.round((5 + 50 * dust * dust) * (1.2 - 0.6 * wet) * 10) / 10.0;
                double noonUtcHours = 12 - city.lon / 15;
                double tanProduct = -Math.tan(Math.toRadians(city.lat)) * Math.tan(Math.toRadians(declination(date.getDayOfYear())));
                double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, tanProduct)))) / 15;
                long utcMidnight = date.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli();
                sunRise = utcMidnight + (long) ((noonUtcHours - halfDayHours) * HOUR);
                sunSet = utcMidnight + (long) ((noonUtcHours + halfDayHours) * HOUR);
                long noonMs = utcMidnight + (long) (noonUtcHours * HOUR);
                moonAge = ((noonMs - NEW_MOON_MS) / 86_400_000.0 % SYNODIC_DAYS + SYNODIC_DAYS) % SYNODIC_DAYS;
            }

            long midnight() {
                return date.atStartOfDay(city.zone).toInstant().toEpochMilli();
            }

            int moonPhaseIndex() {
                return (int) Math.floor(moonAge / SYNODIC_DAYS * 8 + 0.5) % 8;
            }

            /** The moon rises about 50 minutes later each day: at sunrise when new, at sunset when full. */
            long moonRise() {
                return sunRise + (long) (moonAge / SYNODIC_DAYS * 24 * HOUR);
            }

            int aqi() {
                return aqiFromPm25(pm25);
            }

            Map<String, Object> toJson() {
                Map<String, Object> dayCond = map("weatherid", weatherDay, "winddir", windDir, "windspeed", windDay,
                    "windlevel", beaufort(windDay), "rainProb", rainProb, "precProb", rainProb, "humidity", humidity,
                    "cloudCover", cloud);
                Map<String, Object> nightCond = map("weatherid", weatherNight, "winddir", windDir,
                    "windspeed", windNight, "windlevel", beaufort(windNight), "rainProb", rainProb * 8 / 10,
                    "precProb", rainProb * 8 / 10, "humidity", Math.min(100, humidity + 8),
                    "cloudCover", Math.max(0, cloud - 10));
                return map("publictime", midnight(), "sunRise", sunRise, "sunSet", sunSet, "moonRise", moonRise(),
                    "moonSet", moonRise() + (long) (12.4 * HOUR), "moonphase", MOON_PHASES[moonPhaseIndex()],
                    "mintemp", minTemp, "maxtemp", maxTemp, "visibility", visibility, "stationPressure", pressure,
                    "realFeelTempMax", feel(maxTemp, humidity, windDay), "realFeelTempMin", feel(minTemp, humidity, windNight),
                    "uvIndex", uv, "aqi", aqi(), "precipitation", precip, "airAndPollen", map("value", aqi()),
                    "mobilelink", "", "currentlink", "", "conditionDay", dayCond, "conditionNight", nightCond);
            }
        }

        /** The weather code (the 1-44 icon scheme the app draws) from the day's values. */
        static int weatherId(int max, int min, int rainProb, int cloud, int humidity, int wind, double storm) {
            if (rainProb >= 60) {
                if (max <= 1) {
                    return 22;
                }
                if (min <= 1) {
                    return 29;
                }
                return max >= 26 && storm > 0.4 ? 15 : 18;
            }
            if (rainProb >= 40) {
                return max <= 1 ? 19 : 12;
            }
            if (humidity >= 85 && wind < 10) {
                return 11;
            }
            if (cloud < 20) {
                return max >= 35 ? 30 : 1;
            }
            if (cloud < 40) {
                return 2;
            }
            if (cloud < 55) {
                return 3;
            }
            if (cloud < 70) {
                return 4;
            }
            return cloud < 85 ? 6 : 7;
        }

        static int nightId(int id) {
            switch (id) {
                case 1: case 30: return 33;
                case 2: return 34;
                case 3: return 35;
                case 4: return 36;
                case 6: return 38;
                case 12: return 39;
                case 15: return 41;
                case 19: return 43;
                default: return id;
            }
        }

        static String conditionText(int id) {
            switch (id) {
                case 1: case 33: return "Clear";
                case 30: return "Hot and sunny";
                case 2: case 34: return "Mostly clear";
                case 3: case 4: case 35: case 36: return "Partly cloudy";
                case 6: case 38: return "Mostly cloudy";
                case 7: return "Cloudy";
                case 11: return "Fog";
                case 12: case 39: return "Showers";
                case 15: case 41: return "Thunderstorms";
                case 18: return "Rain";
                case 19: case 43: return "Flurries";
                case 22: return "Snow";
                case 29: return "Rain and snow";
                default: return "Cloudy";
            }
        }

        static int beaufort(int kmh) {
            int level = 0;
            while (level < BEAUFORT_KMH.length && kmh >= BEAUFORT_KMH[level]) {
                level++;
            }
            return level;
        }

        /** Apparent temperature: wind chill when cold, a humidity rise when hot. */
        static int feel(double t, int humidity, int windKmh) {
            if (t <= 10 && windKmh > 4.8) {
                double v = Math.pow(windKmh, 0.16);
                return (int) Math.round(13.12 + 0.6215 * t - 11.37 * v + 0.3965 * t * v);
            }
            if (t >= 27) {
                return (int) Math.round(t + Math.max(0, humidity - 40) / 8.0);
            }
            return (int) Math.round(t);
        }

        /** Magnus formula. */
        static int dewPoint(double t, int humidity) {
            double g = Math.log(Math.max(1, humidity) / 100.0) + 17.62 * t / (243.12 + t);
            return (int) Math.round(243.12 * g / (17.62 - g));
        }

        /** US EPA breakpoints for 24-hour PM2.5 (µg/m³). */
        static int aqiFromPm25(double pm) {
            double[][] bp = {{0, 12, 0, 50}, {12.1, 35.4, 51, 100}, {35.5, 55.4, 101, 150}, {55.5, 150.4, 151, 200},
                {150.5, 250.4, 201, 300}, {250.5, 500.4, 301, 500}};
            for (double[] b : bp) {
                if (pm <= b[1]) {
                    return (int) Math.round((b[3] - b[2]) / (b[1] - b[0]) * (Math.max(pm, b[0]) - b[0]) + b[2]);
                }
            }
            return 500;
        }

        static int clamp(int v, int lo, int hi) {
            return Math.max(lo, Math.min(hi, v));
        }

        /** Temperature at an instant: cosine steps from the day's low at 05:00 to its high at 15:00 and back. */
        double tempAt(ZonedDateTime t) {
            double h = t.getHour() + t.getMinute() / 60.0;
            Day d = day(t.toLocalDate());
            if (h < 5) {
                Day prev = day(t.toLocalDate().minusDays(1));
                return ease(prev.maxTemp, d.minTemp, (h + 9) / 14);
            }
            if (h < 15) {
                return ease(d.minTemp, d.maxTemp, (h - 5) / 10);
            }
            Day next = day(t.toLocalDate().plusDays(1));
            return ease(d.maxTemp, next.minTemp, (h - 15) / 14);
        }

        static double ease(double a, double b, double frac) {
            return a + (b - a) * (1 - Math.cos(Math.PI * frac)) / 2;
        }

        /** Sun elevation and azimuth in degrees at an instant. */
        double[] sunPosition(Instant t, double hourAngleShift) {
            ZonedDateTime utc = t.atZone(ZoneId.of("UTC"));
            double decl = Math.toRadians(declination(utc.getDayOfYear()));
            double utcHours = utc.getHour() + utc.getMinute() / 60.0;
            double hourAngle = Math.toRadians(15 * (utcHours + city.lon / 15 - 12) - hourAngleShift);
            double phi = Math.toRadians(city.lat);
            double elevation = Math.asin(Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle));
            double azimuth = Math.atan2(-Math.sin(hourAngle), Math.tan(decl) * Math.cos(phi) - Math.sin(phi) * Math.cos(hourAngle));
            return new double[] {Math.toDegrees(elevation), (Math.toDegrees(azimuth) + 360) % 360};
        }

        /** One hour's values, from the hour's day and its own noise. */
        Map<String, Object> hour(Instant t, boolean secondPage) {
            ZonedDateTime local = t.atZone(city.zone);
            Day d = day(local.toLocalDate());
            long hn = t.toEpochMilli() / HOUR;
            double temp = tempAt(local);
            int rain = clamp(d.rainProb + (int) Math.round((noise(hn, 8) - 0.5) * 30), 0, 100);
            int cloud = clamp(d.cloud + (int) Math.round((noise(hn, 10) - 0.5) * 30), 0, 100);
            int humidity = clamp(d.humidity + (int) Math.round((10 - temp + d.minTemp) * 1.5), 5, 100);
            int wind = (int) Math.round(ease(d.windNight, d.windDay, Math.max(0, Math.sin(Math.PI * (local.getHour() - 6) / 12))));
            boolean daylight = sunPosition(t, 0)[0] > 0;
            int id = weatherId((int) Math.round(temp), (int) Math.round(temp), rain, cloud, humidity, wind, noise(d.n, 5));
            Map<String, Object> m = map("date", t.toEpochMilli(), "weatherid", daylight ? id : nightId(id),
                "temp", (int) Math.round(temp), "realfeel", feel(temp, humidity, wind), "rainprobability", rain,
                "precipitation", rain >= 50 ? Math.round(d.precip / 8 * 10) / 10.0 : 0, "humidity", humidity,
                "ws", wind, "wp", beaufort(wind), "wd", d.windDir, "dewTemp", dewPoint(temp, humidity),
                "uvindex", daylight ? (int) Math.round(d.uv * Math.max(0, sunPosition(t, 0)[0]) / 90 * 1.4) : 0,
                "visibility", d.visibility, "cloudCover", cloud, "pressure", d.pressure, "aqi", d.aqi(),
                "mobilelink", "");
            if (secondPage) {
                m.put("uVIndex", m.get("uvindex"));
                m.put("isdaynight", !daylight);
            } else {
                m.put("Isdaynight", daylight);
            }
            return m;
        }

        List<Object> hourly(int count, boolean secondPage) {
            Instant start = now.truncatedTo(ChronoUnit.HOURS);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(hour(start.plus(i, ChronoUnit.HOURS), secondPage));
            }
            return list;
        }

        /** From yesterday on, so that the app finds yesterday's entry by date. */
        List<Object> dailies(int count) {
            List<Object> list = new ArrayList<>();
            for (int i = -1; i < count; i++) {
                list.add(day(today.plusDays(i)).toJson());
            }
            return list;
        }

        Map<String, Object> weather(String lang, String cityType, boolean byLocation) {
            ZonedDateTime local = now.atZone(city.zone);
            Day d = day(today);
            Map<String, Object> current = hour(now, false);
            double temp = tempAt(local);
            int humidity = (int) current.get("humidity");
            int wind = (int) current.get("ws");
            boolean local0 = city.isLocal(lang);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("condition", map("updatetime", now.truncatedTo(ChronoUnit.MINUTES).toEpochMilli() / 600_000L * 600_000L,
                "weatherid", current.get("weatherid"), "temperature", Math.round(temp * 10) / 10.0,
                "realfeel", feel(temp, humidity, wind), "humidity", humidity, "winddir", d.windDir,
                "windspeed", wind, "stationPressure", d.pressure, "pressure", d.pressure, "uVIndex", current.get("uvindex"),
                "mobilelink", "", "comfortlink", ""));
            data.put("aqi", map("pm25", d.pm25, "pm10", Math.round(d.pm25 * 16) / 10.0,
                "o3", Math.max(10, 40 + d.maxTemp * 2), "no2", Math.round(15 + 30 * noise(d.n, 7)),
                "so2", Math.round(3 + 8 * noise(d.n, 11)), "co", Math.round((0.4 + 0.6 * noise(d.n, 12)) * 10) / 10.0,
                "aqivalue", d.aqi(), "mobilelink", ""));
            data.put("city", map("citycode", city.code, "name", local0 ? city.localName : city.name,
                "ca", fmt(city.lat), "co", fmt(city.lon), "countryname", local0 ? city.countryLocal : city.country,
                "provincename", local0 ? city.provinceLocal : city.province, "timezone", city.zone.getId(),
                "parentcity", city.code, "cityType", isEmpty(cityType) ? 0 : Integer.parseInt(cityType), "level", 3,
                "supplementalAdminAreas", List.of(map("level", 2, "id", city.code, "englishName", city.name,
                    "localizedName", local0 ? city.localName : city.name))));
            Day tomorrow = day(today.plusDays(1));
            data.put("desc", map("summary", summary("Now", (int) current.get("weatherid"), d),
                "summary2", summary("Tomorrow", tomorrow.weatherDay, tomorrow), "mobilelink", "", "mobilelink2", "",
                "icontype", d.rainProb >= 40 ? 1 : 0));
            data.put("dailys", map("mobilelink", "", "dailyweathers", dailies(15)));
            data.put("hourlys", hourly(24, false));
            data.put("dailyLiveInfos", lifeIndexes(lang, false));
            List<Object> live = new ArrayList<>();
            for (Object index : lifeIndexes(lang, false)) {
                Map<?, ?> entry = (Map<?, ?>) index;
                Map<String, Object> first = new LinkedHashMap<>(castMap(((List<?>) entry.get("levelList")).get(0)));
                first.put("code", entry.get("code"));
                first.put("name", entry.get("name"));
                first.put("mobilelink", "");
                first.put("updatetime", String.valueOf(d.midnight()));
                live.add(first);
            }
            data.put("liveInfos", live);
            data.put("alert", alerts());
            if (byLocation) {
                data.put("radar", radar(d));
            }
            data.put("sunTimes", sunTimes());
            data.put("astronomical", map("sunMoonAngle", sunMoonAngles()));
            data.put("hasTide", city.coastal);
            return data;
        }

        String summary(String when, int id, Day d) {
            String text = when + ": " + conditionText(id) + ", " + d.minTemp + "–" + d.maxTemp + "°C";
            return d.rainProb >= 40 ? text + ", " + d.rainProb + "% chance of precipitation." : text + ".";
        }

        /** Minute precipitation for the next two hours from the current hour's rain chance. */
        Map<String, Object> radar(Day d) {
            long hn = now.toEpochMilli() / HOUR;
            int rain = clamp(d.rainProb + (int) Math.round((noise(hn, 8) - 0.5) * 30), 0, 100);
            int startMinute = rain >= 50 ? (int) ((100 - rain) * 2.4) : -1;
            List<Object> series = new ArrayList<>();
            for (int m = 0; m < 120; m++) {
                series.add(startMinute >= 0 && m >= startMinute ? Math.round(d.precip / 8 * (0.5 + noise(hn * 120 + m, 13)) * 100) / 100.0 : 0.0);
            }
            String text = startMinute < 0 ? "No rain in the next two hours."
                : startMinute == 0 ? "Rain now, continuing for the next two hours."
                : "Rain starting in about " + startMinute + " minutes.";
            return map("radarType", 1, "dataTime", String.valueOf(now.truncatedTo(ChronoUnit.MINUTES).toEpochMilli()),
                "summary", text, "summaryShort", startMinute < 0 ? "No rain" : "Rain", "mobilelink", "",
                "dataseries", series);
        }

        List<Object> sunTimes() {
            List<Object> list = new ArrayList<>();
            for (int i = -1; i <= 1; i++) {
                Day d = day(today.plusDays(i));
                long dayMinutes = (d.sunSet - d.sunRise) / 60_000L;
                list.add(map("date", d.date.format(DAY), "sunMiddle",
                    Instant.ofEpochMilli((d.sunRise + d.sunSet) / 2).atZone(city.zone).format(DateTimeFormatter.ofPattern("HH:mm")),
                    "sunTotalTime", dayMinutes, "nightTotalTime", 24 * 60 - dayMinutes));
            }
            return list;
        }

        /** The moon is placed at the sun's declination, its hour angle behind the sun by its phase. */
        List<Object> sunMoonAngles() {
            List<Object> list = new ArrayList<>();
            for (int i = -1; i <= 1; i++) {
                Instant t = now.plus(i, ChronoUnit.DAYS);
                Day d = day(t.atZone(city.zone).toLocalDate());
                double[] sun = sunPosition(t, 0);
                double[] moon = sunPosition(t, d.moonAge / SYNODIC_DAYS * 360);
                list.add(map("date", LocalDateTime.ofInstant(t, city.zone).format(DAY_TIME_SEC),
                    "sunElevation", String.format(Locale.ROOT, "%.1f", sun[0]), "sunAzimuth", String.format(Locale.ROOT, "%.1f", sun[1]),
                    "moonElevation", String.format(Locale.ROOT, "%.1f", moon[0]), "moonAzimuth", String.format(Locale.ROOT, "%.1f", moon[1])));
            }
            return list;
        }

        /**
         * Alerts where today's or tomorrow's values pass a threshold. Types and levels follow the usual national
         * scheme: 2 rainstorm, 3 snowstorm, 4 cold wave, 5 gale, 7 high temperature, 9 thunder and lightning,
         * 12 heavy fog; levels 1 blue, 2 yellow, 3 orange, 4 red.
         */
        List<Object> alerts() {
            List<Object> list = new ArrayList<>();
            ZonedDateTime issued = today.atTime(6, 0).atZone(city.zone);
            if (issued.toInstant().isAfter(now)) {
                issued = now.atZone(city.zone).truncatedTo(ChronoUnit.HOURS);
            }
            for (int i = 0; i <= 1; i++) {
                Day d = day(today.plusDays(i));
                Day prev = day(today.plusDays(i - 1));
                String when = i == 0 ? "Today" : "Tomorrow";
                if (d.maxTemp >= 35) {
                    addAlert(list, d, issued, 7, "High Temperature", d.maxTemp >= 40 ? 4 : d.maxTemp >= 37 ? 3 : 2,
                        when + " the temperature rises to " + d.maxTemp + "°C.",
                        "Avoid outdoor work at midday, drink water often and keep cool.");
                }
                if (d.weatherDay == 15) {
                    addAlert(list, d, issued, 9, "Thunder and Lightning", d.windDay >= 62 ? 3 : 2,
                        when + " thunderstorms with gusts up to " + d.windDay + " km/h.",
                        "Stay indoors, keep away from tall trees and unplug electrical appliances.");
                }
                if (d.windDay >= 62) {
                    addAlert(list, d, issued, 5, "Gale", d.windDay >= 75 ? 3 : 2,
                        when + " winds reach " + d.windDay + " km/h (Beaufort " + beaufort(d.windDay) + ").",
                        "Secure loose objects outdoors and take care near the coast.");
                }
                if (d.precip >= 25 && d.maxTemp > 1) {
                    addAlert(list, d, issued, 2, "Rainstorm", d.precip >= 50 ? 2 : 1,
                        when + " about " + d.precip + " mm of rain is expected.",
                        "Avoid low-lying roads and underpasses that may flood.");
                }
                if (d.maxTemp <= 1 && d.precip >= 5) {
                    addAlert(list, d, issued, 3, "Snowstorm", d.precip >= 20 ? 2 : 1,
                        when + " heavy snow, about " + d.precip + " mm water equivalent.",
                        "Drive slowly and keep roads and paths clear.");
                }
                if (prev.minTemp - d.minTemp >= 8 || d.minTemp <= -20) {
                    addAlert(list, d, issued, 4, "Cold Wave", d.minTemp <= -20 ? 2 : 1,
                        when + " the low falls to " + d.minTemp + "°C (" + prev.minTemp + "°C the day before).",
                        "Dress warmly and protect water pipes and crops from frost.");
                }
                if (d.weatherDay == 11) {
                    addAlert(list, d, issued, 12, "Heavy Fog", 2,
                        when + " dense fog, visibility under 1 km.", "Drive with fog lights and keep your distance.");
                }
            }
            return list;
        }

        void addAlert(List<Object> list, Day d, ZonedDateTime issued, int type, String typeName, int level,
            String content, String guide) {
            String[] levels = {"", "Blue", "Yellow", "Orange", "Red"};
            list.add(map("id", city.code + "-" + d.date.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + type,
                "type", type, "TypeName", typeName, "level", level, "levelName", levels[level],
                "content", levels[level] + " " + typeName.toLowerCase(Locale.ROOT) + " warning for " + city.name + ". " + content,
                "publictime", issued.toInstant().toEpochMilli(), "releaseAgency", "Local weather stand-in",
                "mobilelink", "", "guide", guide, "gradeDesc", levels[level] + " (level " + level + " of 4)",
                "defense_guide", guide));
        }

        /**
         * Life indexes for 15 days from today: 1 dressing, 2 sport, 3 cold risk, 4 car washing, 5 UV. Levels
         * count up from the most favourable.
         */
        List<Object> lifeIndexes(String lang, boolean withLinks) {
            String[] codes = {"1", "2", "3", "4", "5"};
            String[] names = {"Dressing", "Sport", "Cold risk", "Car washing", "UV"};
            List<Object> list = new ArrayList<>();
            for (int k = 0; k < codes.length; k++) {
                List<Object> levels = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    Day d = day(today.plusDays(i));
                    levels.add(lifeLevel(k, d));
                }
                Map<String, Object> entry = map("code", codes[k], "name", names[k], "levelList", levels);
                if (withLinks) {
                    entry.put("mobilelink", "");
                }
                list.add(entry);
            }
            return list;
        }

        Map<String, Object> lifeLevel(int kind, Day d) {
            int level;
            String status;
            String content;
            double mean = (d.maxTemp + d.minTemp) / 2.0;
            switch (kind) {
                case 0:
                    level = mean >= 28 ? 1 : mean >= 23 ? 2 : mean >= 18 ? 3 : mean >= 13 ? 4 : mean >= 8 ? 5
                        : mean >= 0 ? 6 : mean >= -10 ? 7 : 8;
                    String[] dress = {"", "Very light clothes", "Light clothes", "Shirt and trousers", "Light layers", "Jacket",
                        "Coat", "Warm coat", "Heavy winter clothes"};
                    status = dress[level];
                    content = "Between " + d.minTemp + " and " + d.maxTemp + "°C: " + status.toLowerCase(Locale.ROOT) + ".";
                    break;
                case 1:
                    level = d.rainProb >= 60 || d.windDay >= 50 || d.maxTemp >= 35 || d.maxTemp <= -10 ? 3
                        : d.rainProb >= 30 || d.windDay >= 30 || d.maxTemp >= 31 ? 2 : 1;
                    status = level == 1 ? "Suitable" : level == 2 ? "Fairly suitable" : "Unsuitable";
                    content = status + " for outdoor exercise.";
                    break;
                case 2:
                    int swing = d.maxTemp - d.minTemp;
                    level = mean < 5 || swing >= 12 ? 3 : mean < 12 || swing >= 9 ? 2 : 1;
                    status = level == 1 ? "Low" : level == 2 ? "Moderate" : "High";
                    content = status + " risk of catching a cold; the day's range is " + swing + "°C.";
                    break;
                case 3:
                    int wetDays = 0;
                    for (int j = 0; j < 3; j++) {
                        if (day(d.date.plusDays(j)).rainProb >= 40) {
                            wetDays++;
                        }
                    }
                    level = wetDays == 0 ? 1 : wetDays == 1 ? 2 : 3;
                    status = level == 1 ? "Suitable" : level == 2 ? "Fairly suitable" : "Unsuitable";
                    content = status + ": rain is expected on " + wetDays + " of the next 3 days.";
                    break;
                default:
                    level = d.uv <= 2 ? 1 : d.uv <= 5 ? 2 : d.uv <= 7 ? 3 : d.uv <= 10 ? 4 : 5;
                    String[] uv = {"", "Low", "Moderate", "High", "Very high", "Extreme"};
                    status = uv[level];
                    content = "UV index " + d.uv + " (" + status.toLowerCase(Locale.ROOT) + ").";
            }
            return map("day", d.date.format(DAY), "level", level, "status", status, "content", content);
        }

        /**
         * Tides for yesterday and the next 6 days (the app checks that the second day is today). The M2 tide's
         * half range is larger at new and full moon (spring) and smaller at the quarters (neap).
         */
        Map<String, Object> tides() {
            double period = 12.42 * HOUR;
            double phase0 = noise(0, 14) * period;
            double meanCm = 150 + 100 * noise(0, 15);
            List<Object> tideDays = new ArrayList<>();
            for (int i = -1; i < 7; i++) {
                Day d = day(today.plusDays(i));
                double amplitude = (60 + 60 * noise(0, 16)) * (1 + 0.3 * Math.cos(4 * Math.PI * d.moonAge / SYNODIC_DAYS));
                long start = d.midnight();
                long end = day(d.date.plusDays(1)).midnight();
                List<Object> detail = new ArrayList<>();
                // Extremes fall where the cosine is 1 (high) or -1 (low): every half period from the phase origin.
                long k = (long) Math.floor((start - phase0) / (period / 2));
                for (long t = (long) (phase0 + k * period / 2); t < end; t = (long) (phase0 + ++k * period / 2)) {
                    if (t >= start) {
                        boolean high = Math.floorMod(k, 2) == 0;
                        detail.add(map("date", LocalDateTime.ofInstant(Instant.ofEpochMilli(t), city.zone).format(DAY_TIME),
                            "type", high ? "3" : "1", "level", (int) Math.round(meanCm + (high ? amplitude : -amplitude))));
                    }
                }
                List<Object> hours = new ArrayList<>();
                for (long t = start; t < end; t += HOUR) {
                    double h = meanCm + amplitude * Math.cos(2 * Math.PI * (t - phase0) / period);
                    hours.add(map("date", LocalDateTime.ofInstant(Instant.ofEpochMilli(t), city.zone).format(DAY_TIME),
                        "level", (int) Math.round(h)));
                }
                String size = amplitude >= 1.2 * (60 + 60 * noise(0, 16)) ? "spring" : amplitude <= 0.8 * (60 + 60 * noise(0, 16)) ? "neap" : "middle";
                tideDays.add(map("date", d.date.format(DAY), "tideSize", size,
                    "flood", detail.isEmpty() ? "" : ((Map<?, ?>) detail.get(0)).get("date"), "detail", detail,
                    "hourTides", hours));
            }
            return map("seaLevel", Math.round(meanCm), "stationid", "T" + city.code, "stationName", city.localName,
                "stationNameEn", city.name, "lat", fmt(city.lat), "long", fmt(city.lon), "tidesDay", tideDays);
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> castMap(Object o) {
            return (Map<String, Object>) o;
        }
    }

    /**
     * The allergy vendor (AllergyConfigElement of ALLERGY_CONFIG, vendor 10002) and its reply (AllergyInfoDTO): for
     * each allergy type, levels 1-5 for a week from today and for 24 hours from now, computed from the day's
     * weather: pollen from the tree, grass and weed seasons (shifted half a year south of the equator), damped by
     * rain and raised by wind; mites, fungi, cockroaches and mosquitoes from warmth and damp; pets from the cold
     * (time indoors); the complaints (rhinitis, asthma, conjunctivitis, cough, urticaria, dermatitis) from pollen,
     * PM2.5, cold, dryness, UV and the day's temperature range; "city" the highest of them.
     */
    static final class Allergy {
        static final String[] TYPES = {"pollen", "mite", "fungi", "cockroach", "mosquito", "pet", "rhinitis", "asthma",
            "conjunctivitis", "cough", "urticaria", "dermatitis"};
        /** Pollen kinds: the code the app names, the season's peak day of the year (north) and half width in days. */
        static final String[] POLLEN_KINDS = {"TREE", "GRASS", "WEED"};
        static final int[][] POLLEN_SEASONS = {{105, 35}, {170, 40}, {245, 30}};
        static final DateTimeFormatter FC_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
        static final DateTimeFormatter FC_HOUR = DateTimeFormatter.ofPattern("yyyyMMddHH");

        static Map<String, Object> config(String base) {
            Map<String, Object> vendor = map("vendorId", VENDOR_BIG_JSON, "apiKey", API_KEY, "cpId", "local-cp",
                "serviceUrl", base + "/allergy/getAllergy", "switchStatus", 1, "voteSwitch", 1, "graphSwitch", 1);
            return map("version", 2, "expired", 3600, "configValue", map("configList", List.of(vendor)));
        }

        static Map<String, Object> reply(Forecast f) {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> cityDays = new ArrayList<>();
            List<Object> cityHours = new ArrayList<>();
            for (String type : TYPES) {
                List<Object> days = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    Forecast.Day d = f.day(f.today.plusDays(i));
                    days.add(bean(f, type, d.date.format(FC_DAY), level(f, type, d, d.n)));
                }
                List<Object> hours = new ArrayList<>();
                Instant start = f.now.truncatedTo(ChronoUnit.HOURS);
                for (int h = 0; h < 24; h++) {
                    ZonedDateTime t = start.plus(h, ChronoUnit.HOURS).atZone(f.city.zone);
                    Forecast.Day d = f.day(t.toLocalDate());
                    hours.add(bean(f, type, t.format(FC_HOUR), level(f, type, d, t.toEpochSecond() / 3600)));
                }
                data.put(type, map("allergyType", type, "days", days, "hourly", hours));
                highest(cityDays, days);
                highest(cityHours, hours);
            }
            data.put("city", map("allergyType", "city", "days", retype(cityDays), "hourly", retype(cityHours)));
            return map("resultcode", "0", "resultinfo", "OK", "servertime", f.now.toEpochMilli(), "data", data);
        }

        static Map<String, Object> bean(Forecast f, String type, String fcTime, int level) {
            Map<String, Object> bean = map("fcTime", fcTime, "allergyLevel", level, "allergyType", type);
            if (type.equals("pollen")) {
                Forecast.Day d = f.day(LocalDate.parse(fcTime.substring(0, 8), FC_DAY));
                List<Object> kinds = new ArrayList<>();
                List<Object> allergens = new ArrayList<>();
                for (int k = 0; k < POLLEN_KINDS.length; k++) {
                    double season = season(f, d, k);
                    // the pollen kind's own level counts from 0 (out of season) to 4
                    kinds.add(map("inSeason", season > 0.2, "code", POLLEN_KINDS[k],
                        "level", step(season * outdoors(d)) - 1));
                    if (season > 0.2) {
                        // two plants of the kind (gallery codes P01-P22 trees, P23-P44 grasses, P45-P66 weeds)
                        for (int j = 0; j < 2; j++) {
                            allergens.add(String.format(Locale.ROOT, "P%02d", 22 * k + 1 + (int) (22 * f.noise(j, 30 + k))));
                        }
                    }
                }
                bean.put("pollenTypeInfo", kinds);
                bean.put("allergenList", allergens);
            }
            return bean;
        }

        /** Level 1-5 of a type on a day, nudged by the hour's or day's own noise (n). */
        static int level(Forecast f, String type, Forecast.Day d, long n) {
            double mean = (d.maxTemp + d.minTemp) / 2.0;
            double damp = unit((d.humidity - 40) / 50.0);
            double warm = unit((mean - 10) / 18.0);
            double cold = unit((10 - mean) / 20.0);
            double pm = unit(d.pm25 / 75.0);
            double swing = unit((d.maxTemp - d.minTemp - 4) / 10.0);
            double pollen = 0;
            for (int k = 0; k < POLLEN_KINDS.length; k++) {
                pollen = Math.max(pollen, season(f, d, k) * outdoors(d));
            }
            double x;
            switch (type) {
                case "pollen": x = pollen; break;
                case "mite": x = damp * warm; break;
                case "fungi": x = (0.6 * d.wet + 0.4 * damp) * unit((mean - 5) / 20.0); break;
                case "cockroach": x = unit((mean - 12) / 18.0) * (0.6 + 0.4 * damp); break;
                case "mosquito": x = unit((d.minTemp - 10) / 16.0) * (0.5 + 0.5 * d.wet); break;
                case "pet": x = 0.2 + 0.6 * cold + 0.2 * (1 - damp); break;
                case "rhinitis": x = 0.5 * pollen + 0.3 * pm + 0.2 * swing; break;
                case "asthma": x = 0.4 * pm + 0.3 * cold + 0.3 * pollen; break;
                case "conjunctivitis": x = 0.5 * pollen + 0.3 * unit(d.uv / 10.0) + 0.2 * pm; break;
                case "cough": x = 0.4 * cold + 0.3 * (1 - damp) + 0.3 * pm; break;
                case "urticaria": x = 0.4 * swing + 0.3 * damp + 0.3 * pollen; break;
                default: x = 0.4 * unit(d.uv / 10.0) + 0.3 * (1 - damp) + 0.3 * warm; break;
            }
            return step(x + 0.15 * (f.noise(n, type.hashCode()) - 0.5));
        }

        /** How far into a pollen kind's season the day is: 1 at the peak, near 0 out of season. */
        static double season(Forecast f, Forecast.Day d, int kind) {
            int peak = POLLEN_SEASONS[kind][0] + (f.city.lat < 0 ? 182 : 0);
            int off = Math.floorMod(d.date.getDayOfYear() - peak + 182, 365) - 182;
            double z = off / (double) POLLEN_SEASONS[kind][1];
            return Math.exp(-z * z);
        }

        /** Pollen in the air: less when it rains, more with wind. */
        static double outdoors(Forecast.Day d) {
            return (1 - 0.7 * d.wet) * (0.7 + 0.3 * unit(d.windDay / 40.0));
        }

        static double unit(double v) {
            return Math.max(0, Math.min(1, v));
        }

        static int step(double x) {
            return 1 + Math.min(4, (int) Math.floor(unit(x) * 5));
        }

        /** Keeps in "into" the entry of the higher level at each position. */
        @SuppressWarnings("unchecked")
        static void highest(List<Object> into, List<Object> entries) {
            for (int i = 0; i < entries.size(); i++) {
                Map<String, Object> e = (Map<String, Object>) entries.get(i);
                if (i >= into.size()) {
                    into.add(e);
                } else if ((int) e.get("allergyLevel") > (int) ((Map<String, Object>) into.get(i)).get("allergyLevel")) {
                    into.set(i, e);
                }
            }
        }

        /** The highest entries as the city's own: its type, time and level only. */
        @SuppressWarnings("unchecked")
        static List<Object> retype(List<Object> entries) {
            List<Object> list = new ArrayList<>();
            for (Object o : entries) {
                Map<String, Object> e = (Map<String, Object>) o;
                list.add(map("fcTime", e.get("fcTime"), "allergyLevel", e.get("allergyLevel"), "allergyType", "city"));
            }
            return list;
        }
    }

    /** One row of cities.csv. */
    static final class City {
        String code;
        String name;
        String localName;
        String lang;
        String province;
        String provinceLocal;
        String provinceId;
        String country;
        String countryLocal;
        String countryId;
        double lat;
        double lon;
        ZoneId zone;
        boolean coastal;

        static List<City> load(Path file) throws IOException {
            List<City> list = new ArrayList<>();
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split(",", -1);
                City c = new City();
                c.code = p[0];
                c.name = p[1];
                c.localName = p[2];
                c.lang = p[3];
                c.province = p[4];
                c.provinceLocal = p[5];
                c.provinceId = p[6];
                c.country = p[7];
                c.countryLocal = p[8];
                c.countryId = p[9];
                c.lat = Double.parseDouble(p[10]);
                c.lon = Double.parseDouble(p[11]);
                c.zone = ZoneId.of(p[12]);
                c.coastal = "1".equals(p[13]);
                list.add(c);
            }
            return list;
        }

        /** Request languages look like "zh-CN" or "en_US"; only the language part is compared. */
        boolean isLocal(String language) {
            return language != null && language.toLowerCase(Locale.ROOT).startsWith(lang);
        }

        double distanceKm(double la, double lo) {
            double p1 = Math.toRadians(lat);
            double p2 = Math.toRadians(la);
            double dp = p2 - p1;
            double dl = Math.toRadians(lo - lon);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
    }

    /** Minimal JSON: write maps, lists, strings, numbers, booleans and null; parse request bodies. */
    static final class Json {
        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    writeString(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object v : (List<?>) o) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(v, sb);
                }
                sb.append(']');
            } else if (o instanceof Double || o instanceof Float) {
                double d = ((Number) o).doubleValue();
                sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else {
                writeString(String.valueOf(o), sb);
            }
        }

        static void writeString(String s, StringBuilder sb) {
            sb.append('"');
            for (char ch : s.toCharArray()) {
                switch (ch) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (ch < 0x20) {
                            sb.append(String.format("\\u%04x", (int) ch));
                        } else {
                            sb.append(ch);
                        }
                }
            }
            sb.append('"');
        }

        static Object parse(String s) {
            int[] pos = {0};
            Object v = value(s, pos);
            skip(s, pos);
            if (pos[0] != s.length()) {
                throw new IllegalArgumentException("trailing text at " + pos[0]);
            }
            return v;
        }

        static void skip(String s, int[] pos) {
            while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
                pos[0]++;
            }
        }

        static Object value(String s, int[] pos) {
            skip(s, pos);
            if (pos[0] >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(pos[0]);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                pos[0]++;
                skip(s, pos);
                if (s.charAt(pos[0]) == '}') {
                    pos[0]++;
                    return m;
                }
                while (true) {
                    skip(s, pos);
                    String k = string(s, pos);
                    skip(s, pos);
                    expect(s, pos, ':');
                    m.put(k, value(s, pos));
                    skip(s, pos);
                    if (s.charAt(pos[0]) == ',') {
                        pos[0]++;
                    } else {
                        expect(s, pos, '}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                pos[0]++;
                skip(s, pos);
                if (s.charAt(pos[0]) == ']') {
                    pos[0]++;
                    return l;
                }
                while (true) {
                    l.add(value(s, pos));
                    skip(s, pos);
                    if (s.charAt(pos[0]) == ',') {
                        pos[0]++;
                    } else {
                        expect(s, pos, ']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string(s, pos);
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, pos[0])) {
                    pos[0] += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos[0];
            while (pos[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos[0])) >= 0) {
                pos[0]++;
            }
            String num = s.substring(start, pos[0]);
            if (num.isEmpty()) {
                throw new IllegalArgumentException("bad value at " + start);
            }
            return num.contains(".") || num.contains("e") || num.contains("E")
                ? (Object) Double.parseDouble(num) : (Object) Long.parseLong(num);
        }

        static void expect(String s, int[] pos, char c) {
            if (pos[0] >= s.length() || s.charAt(pos[0]) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + pos[0]);
            }
            pos[0]++;
        }

        static String string(String s, int[] pos) {
            expect(s, pos, '"');
            StringBuilder sb = new StringBuilder();
            while (s.charAt(pos[0]) != '"') {
                char ch = s.charAt(pos[0]++);
                if (ch == '\\') {
                    char esc = s.charAt(pos[0]++);
                    switch (esc) {
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            sb.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16));
                            pos[0] += 4;
                            break;
                        default: sb.append(esc);
                    }
                } else {
                    sb.append(ch);
                }
            }
            pos[0]++;
            return sb.toString();
        }
    }
}
