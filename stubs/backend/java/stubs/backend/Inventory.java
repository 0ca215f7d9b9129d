// Stand-in for the app's own backend: the hotel inventory behind its bcom/* routes (seeded content,
// deterministic prices, allotment) and the places/maps data behind the map routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.*;

final class Inventory {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    record Room(int id, JsonObject hotel, JsonObject tpl) {}
    record Quote(Room room, int plan, int adults, LocalDate in, LocalDate out, int nights, int left, String cur,
                 double price, double tax, double reward, String key) {}

    final JsonObject seed;
    final Map<String, JsonObject> currencies = new LinkedHashMap<>(), countries = new LinkedHashMap<>(),
            dests = new LinkedHashMap<>(), places = new LinkedHashMap<>(), hotels = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, String> facilityTitles = new HashMap<>();
    final JsonArray plans;
    /** Rooms sold per "roomId|date". */
    final Map<String, Integer> sold = new HashMap<>();

    Inventory() {
        try (var in = new InputStreamReader(Inventory.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing from the class path", e);
        }
        index("currencies", "code", currencies);
        index("countries", "code", countries);
        index("destinations", "id", dests);
        index("places", "id", places);
        index("hotels", "id", hotels);
        plans = seed.getAsJsonArray("plans");
        for (String kind : new String[]{"hotel_facilities", "room_facilities"})
            for (JsonElement g : seed.getAsJsonArray(kind))
                for (JsonElement f : g.getAsJsonObject().getAsJsonArray("facilities"))
                    facilityTitles.put(f.getAsJsonArray().get(0).getAsInt(), f.getAsJsonArray().get(1).getAsString());
        for (JsonObject h : hotels.values()) {
            int i = 1;
            for (JsonElement key : h.getAsJsonArray("rooms")) {
                int id = Integer.parseInt(s(h, "id")) * 10 + i++;
                rooms.put(id, new Room(id, h, seed.getAsJsonObject("rooms").getAsJsonObject(key.getAsString())));
            }
        }
    }

    private void index(String name, String key, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(name)) into.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    // ---- money and dates ----

    String currencyCode(String code) { return code != null && currencies.containsKey(code.toUpperCase()) ? code.toUpperCase() : "USD"; }
    JsonObject currency(String code) { JsonObject c = currencies.get(currencyCode(code)); return o("symbol", s(c, "symbol"), "name", s(c, "name"), "code", s(c, "code")); }
    double convert(double amount, String from, String to) { return amount / d(currencies.get(currencyCode(from)), "rate") * d(currencies.get(currencyCode(to)), "rate"); }
    String hotelCurrency(JsonObject h) { return s(countries.get(s(dests.get(s(h, "city")), "country")), "currency"); }
    static String dt(OffsetDateTime t) { return t.truncatedTo(ChronoUnit.SECONDS).format(DT); }
    static String now() { return dt(OffsetDateTime.now(ZoneOffset.UTC)); }
    static LocalDate date(String s, String field) {
        try { return LocalDate.parse(s); } catch (Exception e) { throw invalid(field, "Expected yyyy-MM-dd"); }
    }

    // ---- allotment and prices ----

    int roomsLeft(Room rm, LocalDate d) {
        boolean limited = rm.hotel.has("limited") && rm.tpl == seed.getAsJsonObject("rooms").get(s(rm.hotel, "limited"));
        int base = limited ? (d.getDayOfWeek() == DayOfWeek.SATURDAY ? 0 : 1) : 5;
        return base - sold.getOrDefault(rm.id + "|" + d, 0);
    }

    void take(Room rm, LocalDate in, LocalDate out, int count) {
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) sold.merge(rm.id + "|" + d, count, Integer::sum);
    }

    int planCount(JsonObject h) { return n(h, "plans", 2); }

    /** The price of one room on a plan for the stay and its adults (the rate's occupancy), or null when it cannot be sold. */
    Quote quote(Room rm, int plan, LocalDate in, LocalDate out, int adults, String cur) {
        if (rm == null || plan < 0 || plan >= planCount(rm.hotel) || !out.isAfter(in) || in.isBefore(LocalDate.now(ZoneOffset.UTC).minusDays(1))) return null;
        JsonObject p = plans.get(plan).getAsJsonObject();
        int a = Math.max(1, Math.min(adults, n(rm.tpl, "adults", 2)));
        int left = Integer.MAX_VALUE;
        double total = 0;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            left = Math.min(left, roomsLeft(rm, d));
            boolean weekend = d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY;
            total += d(rm.hotel, "base") * d(rm.tpl, "factor") * d(p, "factor") * (weekend ? 1.2 : 1) * (a == 1 ? 0.9 : 1 + 0.15 * (a - 2));
        }
        if (left <= 0) return null;
        cur = currencyCode(cur);
        double price = round2(convert(total, hotelCurrency(rm.hotel), cur));
        return new Quote(rm, plan, a, in, out, (int) ChronoUnit.DAYS.between(in, out), left, cur, price,
                round2(price * d(rm.hotel, "tax") / 100), round2(price * d(rm.hotel, "reward") / 100), key(rm, plan, a, in, out));
    }

    /** The booking key of a room, plan and occupancy for a stay (see parseKey). */
    String key(Room rm, int plan, int adults, LocalDate in, LocalDate out) { return s(rm.hotel, "id") + "-" + rm.id + "-" + plan + "-" + adults + "-" + in + "-" + out; }

    /** booking_key is "{hotel}-{room}-{plan}-{adults}-{date_start}-{date_end}"; returns the room, plan, dates and adults, or null. */
    Object[] parseKey(String key) {
        var m = java.util.regex.Pattern.compile("(\\d+)-(\\d+)-(\\d+)-(\\d+)-(\\d{4}-\\d{2}-\\d{2})-(\\d{4}-\\d{2}-\\d{2})").matcher(key == null ? "" : key);
        if (!m.matches()) return null;
        Room rm = rooms.get(Integer.parseInt(m.group(2)));
        if (rm == null || !s(rm.hotel, "id").equals(m.group(1))) return null;
        return new Object[]{rm, Integer.parseInt(m.group(3)), LocalDate.parse(m.group(5)), LocalDate.parse(m.group(6)), Integer.parseInt(m.group(4))};
    }

    List<Room> roomsOf(JsonObject h) { return rooms.values().stream().filter(r -> r.hotel == h).toList(); }

    List<Quote> quotes(Room rm, LocalDate in, LocalDate out, int adults, String cur) {
        List<Quote> qs = new ArrayList<>();
        for (int p = 0; p < planCount(rm.hotel); p++) { Quote q = quote(rm, p, in, out, adults, cur); if (q != null) qs.add(q); }
        return qs;
    }

    List<Quote> quotes(JsonObject h, LocalDate in, LocalDate out, int adults, String cur) {
        List<Quote> qs = new ArrayList<>();
        for (Room rm : roomsOf(h)) qs.addAll(quotes(rm, in, out, adults, cur));
        qs.sort(Comparator.comparingDouble(Quote::price));
        return qs;
    }

    /** A room's rates for the stay: on each plan, for the adults asked and each occupancy above them up to the room's. */
    List<Quote> occupancies(Room rm, LocalDate in, LocalDate out, int adults, String cur) {
        List<Quote> qs = new ArrayList<>();
        for (int a = Math.max(1, Math.min(adults, n(rm.tpl, "adults", 2))); a <= n(rm.tpl, "adults", 2); a++) qs.addAll(quotes(rm, in, out, a, cur));
        return qs;
    }

    JsonObject plan(Quote q) { return plans.get(q.plan).getAsJsonObject(); }

    OffsetDateTime refundableUntil(Quote q) {
        int days = n(plan(q), "refund_days", -1);
        return days < 0 ? null : q.in.minusDays(days).atTime(12, 0).atOffset(ZoneOffset.UTC);
    }

    boolean refundable(Quote q) { OffsetDateTime t = refundableUntil(q); return t != null && t.isAfter(OffsetDateTime.now(ZoneOffset.UTC)); }

    JsonObject rate(Quote q) {
        JsonObject p = plan(q), t = q.room.tpl;
        boolean ref = refundable(q);
        OffsetDateTime checkin = q.in.atTime(12, 0).atOffset(ZoneOffset.UTC);
        JsonArray info = new JsonArray();
        if (ref) info.add(o("timezone", "UTC", "currency", q.cur, "from", now(), "until", dt(refundableUntil(q)), "fee", 0.0));
        info.add(o("timezone", "UTC", "currency", q.cur, "from", ref ? dt(refundableUntil(q)) : now(), "until", dt(checkin), "fee", q.price));
        return o("title", s(p, "title"), "booking_key", q.key, "max_bookable_rooms", Math.min(q.left, 3),
                "occupancy", n(t, "adults", 2) + n(t, "children", 0), "max_adults", q.adults, "rooms_left", q.left,
                "breakfast", b(p, "breakfast"), "lunch", b(p, "lunch"), "dinner", b(p, "dinner"), "half_board", b(p, "half_board"),
                "full_board", b(p, "full_board"), "all_inclusive", b(p, "all_inclusive"), "cancellation", ref, "cancellation_info", info,
                "refundable", ref, "refundable_until", ref ? dt(refundableUntil(q)) : null, "prepayment_needed", b(p, "pay_now"),
                "currency", currency(q.cur), "nights", q.nights,
                "payment_terms", o("name", s(p, "title"),
                        "cancellation_description", ref ? "Free cancellation until " + dt(refundableUntil(q)) : "Non-refundable",
                        "prepayment_description", b(p, "pay_now") ? "The full amount is charged at booking" : "Pay at the property"),
                "cc_required", b(p, "cc"), "price", q.price, "booking_price", round2(q.price + q.tax),
                "price_night", round2(q.price / q.nights), "tax", q.tax, "max_children_free", n(t, "children", 0),
                "max_children_free_age", 12, "reward_amount", q.reward, "booker_reward_percent", n(q.room.hotel, "reward", 0));
    }

    JsonObject paymentRules(JsonObject p) {
        return o("cc_required", b(p, "cc"), "cvc_required", b(p, "cvc"), "address_required", false, "domestic_no_cc", !b(p, "cc"), "can_pay_now", true);
    }

    JsonObject bookingData(List<Quote> qs) {
        if (qs.isEmpty()) return null;
        Quote c = qs.stream().min(Comparator.comparingDouble(Quote::price)).get();
        JsonArray rates = new JsonArray();
        qs.forEach(q -> rates.add(rate(q)));
        return o("min_price", c.price, "tax", c.tax, "max_occupancy", n(c.room.tpl, "adults", 2) + n(c.room.tpl, "children", 0),
                "prepayment_needed", b(plan(c), "pay_now"), "free_cancellation", qs.stream().anyMatch(this::refundable),
                "refundable", refundable(c), "rates", rates, "max_bookable_rooms", Math.min(c.left, 3), "reward_amount", c.reward,
                "reward_percent", n(c.room.hotel, "reward", 0), "payment_rules", paymentRules(plan(c)),
                "cc_required", qs.stream().allMatch(q -> b(plan(q), "cc")));
    }

    JsonObject ratesSummary(List<Quote> qs) {
        List<String> until = qs.stream().filter(this::refundable).map(q -> dt(refundableUntil(q))).distinct().toList();
        return o("breakfast", any(qs, "breakfast"), "lunch", any(qs, "lunch"), "dinner", any(qs, "dinner"),
                "half_board", any(qs, "half_board"), "full_board", any(qs, "full_board"), "all_inclusive", any(qs, "all_inclusive"),
                "free_cancellation", !until.isEmpty(), "free_cancellation_until", until,
                "prepayment_needed", !qs.isEmpty() && qs.stream().allMatch(q -> b(plan(q), "pay_now")),
                "cc_required", !qs.isEmpty() && qs.stream().allMatch(q -> b(plan(q), "cc")));
    }

    private boolean any(List<Quote> qs, String k) { return qs.stream().anyMatch(q -> b(plan(q), k)); }

    // ---- content ----

    static String scoreWord(double s) { return s >= 9 ? "Superb" : s >= 8.5 ? "Excellent" : s >= 8 ? "Very good" : s >= 7 ? "Good" : "Pleasant"; }

    List<String> photos(String base, String kind, Object id, int count) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= count; i++) l.add(base + "/img/" + kind + "/" + id + "/" + i + ".png");
        return l;
    }

    JsonObject facility(int id, int group, String base) {
        return o("id", id, "facility_type_id", group, "title", facilityTitles.get(id), "icon", base + "/img/icon/f" + id + ".png", "available", true);
    }

    JsonArray facilityGroups(String kind, JsonArray ids, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement ge : seed.getAsJsonArray(kind)) {
            JsonObject g = ge.getAsJsonObject();
            JsonArray fs = new JsonArray();
            for (JsonElement f : g.getAsJsonArray("facilities")) {
                int id = f.getAsJsonArray().get(0).getAsInt();
                if (ids.contains(new com.google.gson.JsonPrimitive(id))) fs.add(facility(id, n(g, "id", 0), base));
            }
            if (fs.size() > 0) out.add(o("id", n(g, "id", 0), "title", s(g, "title"), "icon", base + "/img/icon/g" + n(g, "id", 0) + ".png",
                    "dark_icon", base + "/img/icon/dark_g" + n(g, "id", 0) + ".png", "facilities", fs));
        }
        return out;
    }

    JsonObject city(JsonObject h) { return dests.get(s(h, "city")); }

    JsonObject nearestAirport(double lat, double lng) {
        return places.values().stream().filter(p -> p.has("code"))
                .min(Comparator.comparingDouble(p -> km(lat, lng, d(p, "lat"), d(p, "lng")))).orElse(null);
    }

    JsonObject room(Room rm, String base, List<Quote> qs) {
        JsonObject t = rm.tpl;
        JsonArray bedrooms = new JsonArray(), configs = new JsonArray();
        int cid = 1;
        for (JsonElement conf : t.getAsJsonArray("beds")) {
            JsonArray beds = new JsonArray();
            for (JsonElement bed : conf.getAsJsonArray())
                beds.add(o("count", bed.getAsJsonArray().get(1).getAsInt(), "name", bed.getAsJsonArray().get(0).getAsString(), "configuration_id", cid,
                        "description", bed.getAsJsonArray().get(1).getAsInt() + " × " + bed.getAsJsonArray().get(0).getAsString()));
            configs.add(o("bed_types", beds));
            cid++;
        }
        bedrooms.add(o("bed_configurations", configs, "name", "Bedroom 1"));
        return o("bcom_room_id", rm.id, "title", s(t, "title"),
                "description", s(t, "title") + " of " + n(t, "size", 0) + " m² for up to " + n(t, "adults", 2) + " adults.",
                "photos", photos(base, "room", rm.id, 2), "facility_types", facilityGroups("room_facilities", t.getAsJsonArray("facilities"), base),
                "bedrooms_count", 1, "bathrooms_count", 1, "bedrooms", bedrooms,
                "occupancy_info", o("max_adults", n(t, "adults", 2), "max_children", n(t, "children", 0), "max_cribs", 1,
                        "max_occupancy", n(t, "adults", 2) + n(t, "children", 0), "allow_cribs_and_extra_beds", true, "max_extra_beds", 1),
                "children_policy", o("max_age", 12, "max_allowed", n(t, "children", 0), "min_age", 0),
                "room_size", o("metre_square", d(t, "size")), "booking_data", qs == null ? null : bookingData(qs));
    }

    /** The hotel's details; with dates, each room carries booking_data for the stay. */
    JsonObject hotel(JsonObject h, String base, LocalDate in, LocalDate out, int adults, String cur) {
        JsonObject city = city(h), country = countries.get(s(city, "country"));
        JsonArray rms = new JsonArray();
        for (Room rm : roomsOf(h)) rms.add(room(rm, base, in == null ? null : occupancies(rm, in, out, adults, cur)));
        JsonObject ap = nearestAirport(d(h, "lat"), d(h, "lng"));
        String id = s(h, "id");
        List<String> facilities = new ArrayList<>();
        h.getAsJsonArray("facilities").forEach(f -> facilities.add(facilityTitles.get(f.getAsInt())));
        JsonArray instagram = new JsonArray();
        if (n(h, "stars", 0) >= 4) for (int i = 1; i <= 2; i++)
            instagram.add(o("key", "ig" + id + i, "image", base + "/img/ig/" + id + "/" + i + ".png", "instagram_location_name", s(h, "title")));
        return o("id", id, "title", s(h, "title"), "is_staylisted", false,
                "description", s(h, "title") + " is a " + n(h, "stars", 0) + "-star " + s(h, "type").toLowerCase() + " in " + s(city, "title")
                        + ", " + Math.round(km(d(h, "lat"), d(h, "lng"), d(city, "lat"), d(city, "lng")) * 10) / 10.0 + " km from the centre. Guests enjoy "
                        + String.join(", ", facilities) + ".",
                "important_notes", "Please tell " + s(h, "title") + " your expected arrival time in advance.",
                "checkin_checkout_times", o("checkin_from", "15:00", "checkin_to", "23:00", "checkout_from", "07:00", "checkout_to", "11:00"),
                "reviews_count", n(h, "reviews", 0), "reviews_score", d(h, "score"), "zip", s(h, "zip"), "address", s(h, "address"),
                "city", s(city, "title"), "country", o("title", s(country, "title"), "code", s(country, "code"), "area", s(country, "area")),
                "latitude", d(h, "lat"), "longitude", d(h, "lng"), "max_rooms_in_reservation", 3, "photos", photos(base, "hotel", id, 4),
                "policies", List.of(o("title", "Cancellation", "text", "Cancellation terms depend on the rate you choose.", "background", "FFF4E5"),
                        o("title", "Pets", "text", h.getAsJsonArray("facilities").contains(new com.google.gson.JsonPrimitive(42)) ? "Pets are allowed on request." : "Pets are not allowed.", "background", "FFFFFF")),
                "services_available", true, "type", s(h, "type"), "stars", n(h, "stars", 0),
                "additional_policies", o("cots_and_extra_beds", List.of(o("rate_type", "crib", "from_age", 0, "to_age", 2, "price", 0.0, "price_mode", "per_night"),
                        o("rate_type", "extra_bed", "from_age", 3, "to_age", 12, "price", round2(convert(30, "USD", hotelCurrency(h))), "price_mode", "per_night")),
                        "child_min_age", 0, "children_allowed", true),
                "payment_types", List.of(o("payable", true, "payment_id", 2, "cvc_required", true, "bookable", true),
                        o("payable", true, "payment_id", 3, "cvc_required", true, "bookable", true),
                        o("payable", true, "payment_id", 1, "cvc_required", true, "bookable", n(h, "stars", 0) >= 4)),
                "mini_map", base + "/img/map/" + id + ".png", "dark_mini_map", base + "/img/map/dark_" + id + ".png",
                "facility_types", facilityGroups("hotel_facilities", h.getAsJsonArray("facilities"), base), "rooms", rms,
                "nearest_airports", ap == null ? null : List.of(o("id", Math.abs(s(ap, "id").hashCode()), "google_place_id", s(ap, "id"), "title", s(ap, "title"),
                        "code", s(ap, "code"), "country_code", s(ap, "country"), "latitude", d(ap, "lat"), "longitude", d(ap, "lng"),
                        "google_place_title", s(ap, "title"), "google_place_address", s(ap, "subtitle"))),
                "instagram", instagram, "story_categories", new JsonArray(),
                "destination_id", s(city, "id"), "destination_title", s(city, "title"), "destination_type", s(city, "type"));
    }

    JsonObject preview(JsonObject h, String base, List<Quote> qs, String cur) {
        Quote c = qs.isEmpty() ? null : qs.get(0);
        return o("id", s(h, "id"), "is_staylisted", false, "is_soldout", c == null, "tax", c == null ? null : c.tax,
                "refundable", c != null && refundable(c), "refundable_until", c != null && refundable(c) ? dt(refundableUntil(c)) : null,
                "breakfast", c != null && b(plan(c), "breakfast"), "prepayment", c != null && b(plan(c), "pay_now"),
                "title", s(h, "title"), "address", s(h, "address") + ", " + s(city(h), "title"), "currency", currency(cur),
                "price", c == null ? null : c.price, "price_night", c == null ? null : round2(c.price / c.nights),
                "reward_amount", c == null ? null : c.reward, "reward_percent", n(h, "reward", 0),
                "latitude", d(h, "lat"), "longitude", d(h, "lng"), "stars", n(h, "stars", 0), "reviews_count", n(h, "reviews", 0),
                "reviews_score", d(h, "score"), "reviews_score_word", scoreWord(d(h, "score")), "photos", photos(base, "hotel", s(h, "id"), 4));
    }

    // ---- destinations and places ----

    boolean contains(JsonObject dest, JsonObject h) {
        JsonObject city = city(h);
        return switch (s(dest, "type")) {
            case "city" -> s(dest, "id").equals(s(h, "city"));
            case "region" -> s(dest, "id").equals(s(city, "region"));
            case "country" -> s(dest, "country").equals(s(city, "country"));
            case "district" -> s(dest, "id").equals(s(h, "district"));
            default -> km(d(dest, "lat"), d(dest, "lng"), d(h, "lat"), d(h, "lng")) <= n(dest, "radius", 10);
        };
    }

    List<JsonObject> hotelsIn(JsonObject dest) { return hotels.values().stream().filter(h -> contains(dest, h)).toList(); }

    /** "lat,lng", a place id, a destination id or a hotel id as coordinates and a label; null when unknown. */
    Object[] locate(String s) {
        if (s == null || s.isEmpty()) return null;
        var m = java.util.regex.Pattern.compile("\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*").matcher(s);
        if (m.matches()) return new Object[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), s};
        JsonObject p = places.containsKey(s) ? places.get(s) : dests.containsKey(s) ? dests.get(s) : hotels.get(s);
        return p == null ? null : new Object[]{d(p, "lat"), d(p, "lng"), s(p, "title")};
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Road distance and time for a mode (car / bus / walk): 1.3 × straight line at a fixed speed. */
    JsonObject estimate(double km, String mode) {
        double speed = switch (mode) { case "walk", "walking" -> 5; case "bus", "transit" -> 20; default -> 40; };
        boolean ok = !(speed == 5 && km > 20) && km < 500;
        double road = km * 1.3;
        return o("route_available", ok, "duration_seconds", ok ? (int) Math.round(road / speed * 3600) : 0, "distance_meters", ok ? (int) Math.round(road * 1000) : 0);
    }
}
