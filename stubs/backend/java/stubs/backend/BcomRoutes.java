// Stand-in for the app's own backend: the bcom/* routes (search, destinations, prices, hotels with
// rates, maps, staylist adds, extra rewards, booking and cancellation), carts and bookings.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.BackendServer.*;

final class BcomRoutes {
    private BcomRoutes() {}

    /** date_start, date_end and currency of a request, defaulting to tomorrow → the day after and USD. */
    static String[] stay(BackendServer.Req r) {
        LocalDate t = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        String cur = r.p("currency", r.header("X-Currency") == null ? "USD" : r.header("X-Currency"));
        return new String[]{r.p("date_start", t.toString()), r.p("date_end", t.plusDays(1).toString()), cur};
    }

    static int perRoom(BackendServer.Req r) { return (int) Math.ceil(r.i("adults", 2) / (double) Math.max(1, r.i("rooms", 1))); }

    static void register(BackendServer srv) {
        Store st = srv.store;
        Inventory inv = srv.inv;

        srv.route("GET", "bcom/search-new", false, (r, g) -> {
            String q = r.p("query", "").trim().toLowerCase();
            List<JsonObject> dests = new ArrayList<>(), stays = new ArrayList<>(), popular = new ArrayList<>();
            for (JsonObject d : inv.dests.values()) {
                if (b(d, "popular")) popular.add(o("id", s(d, "id"), "title", s(d, "title"), "subtitle", s(d, "subtitle"), "latitude", d(d, "lat"), "longitude", d(d, "lng")));
                if (q.isEmpty() ? b(d, "popular") : s(d, "title").toLowerCase().contains(q)) dests.add(result(inv, d));
            }
            inv.hotels.values().stream().filter(h -> q.isEmpty() ? d(h, "score") >= 9 : s(h, "title").toLowerCase().contains(q)).forEach(h -> {
                JsonObject city = inv.city(h);
                stays.add(o("id", s(h, "id"), "title", s(h, "title"), "subtitle", s(h, "address") + ", " + s(city, "title"), "country", s(inv.countries.get(s(city, "country")), "title"),
                        "city", s(city, "title"), "type", "hotel", "hotels_count", 1, "latitude", d(h, "lat"), "longitude", d(h, "lng"), "service_available", true,
                        "destination_id", s(city, "id"), "destination_type", s(city, "type"), "destination_title", s(city, "title"),
                        "destination_latitude", d(city, "lat"), "destination_longitude", d(city, "lng")));
            });
            List<JsonObject> lists = st.staylists.values().stream().filter(sl -> sl.pub && (q.isEmpty() || sl.title.toLowerCase().contains(q)))
                    .sorted(Comparator.comparingInt((Store.Staylist sl) -> sl.views + sl.saves).reversed()).limit(20).map(sl -> {
                        Store.User u = st.users.get(sl.owner);
                        return o("id", sl.id, "title", sl.title, "emoji", sl.emoji, "times_saved", sl.saves, "times_viewed", sl.views,
                                "user", o("id", u.id, "username", u.username == null ? "" : u.username, "name", u.name), "places_count", sl.places.size(), "type", "staylist");
                    }).toList();
            List<JsonObject> items = new ArrayList<>(dests);
            items.addAll(stays);
            return o("items", items, "destinations", dests, "stays", stays, "staylists", lists, "popular", popular);
        });

        srv.route("GET", "bcom/destination/filters", false, (r, g) -> {
            List<JsonObject> stars = new ArrayList<>(), types = new ArrayList<>(), hf = new ArrayList<>(), rf = new ArrayList<>();
            for (int i = 1; i <= 5; i++) stars.add(o("value", String.valueOf(i), "title", i + (i == 1 ? " star" : " stars")));
            inv.hotels.values().stream().map(h -> s(h, "type")).distinct().forEach(t -> types.add(o("value", t, "title", t)));
            for (String kind : new String[]{"hotel_facilities", "room_facilities"})
                for (JsonElement grp : inv.seed.getAsJsonArray(kind))
                    for (JsonElement f : grp.getAsJsonObject().getAsJsonArray("facilities"))
                        (kind.startsWith("hotel") ? hf : rf).add(o("value", f.getAsJsonArray().get(0).getAsString(), "title", f.getAsJsonArray().get(1).getAsString()));
            return arr(List.of(category(r, "Stars", "stars", stars), category(r, "Property type", "property_type", types),
                    category(r, "Facilities", "hotel_facility_id", hf), category(r, "Room facilities", "room_facility_id", rf)));
        });

        srv.route("POST", "bcom/destination", false, (r, g) -> {
            String[] stay = stay(r);
            LocalDate in = Inventory.date(stay[0], "date_start"), out = Inventory.date(stay[1], "date_end");
            String first = r.p("first_hotel_id", "");
            double lat, lng;
            List<JsonObject> list;
            if (r.p("latitude") != null) {
                lat = r.d("latitude", 0); lng = r.d("longitude", 0);
                double radius = r.d("radius", 0) > 0 ? r.d("radius", 0) : 10;
                list = inv.hotels.values().stream().filter(h -> Inventory.km(lat, lng, d(h, "lat"), d(h, "lng")) <= radius).toList();
            } else {
                String id = "";
                for (String k : new String[]{"city", "region", "district", "airport", "country", "landmark"}) if (!r.p(k, "").isEmpty()) { id = r.p(k); break; }
                JsonObject dest = inv.dests.get(id);
                if (dest == null && inv.hotels.containsKey(id)) { dest = inv.city(inv.hotels.get(id)); if (first.isEmpty()) first = id; }
                if (dest == null) throw notFound("Destination");
                lat = d(dest, "lat"); lng = d(dest, "lng");
                list = inv.hotelsIn(dest);
            }
            List<String> stars = r.all("filters[stars][]"), types = r.all("filters[property_type][]"),
                    hf = r.all("filters[hotel_facility_id][]"), rf = r.all("filters[room_facility_id][]");
            Map<JsonObject, List<Inventory.Quote>> quotes = new LinkedHashMap<>();
            for (JsonObject h : list) {
                if (!stars.isEmpty() && !stars.contains(String.valueOf(n(h, "stars", 0)))) continue;
                if (!types.isEmpty() && !types.contains(s(h, "type"))) continue;
                if (!hf.stream().allMatch(f -> hasId(h.getAsJsonArray("facilities"), f))) continue;
                if (!rf.isEmpty() && inv.roomsOf(h).stream().noneMatch(rm -> rf.stream().allMatch(f -> hasId(rm.tpl().getAsJsonArray("facilities"), f)))) continue;
                quotes.put(h, inv.quotes(h, in, out, r.i("adults", 2), stay[2]));
            }
            boolean asc = "asc".equalsIgnoreCase(r.p("order_dir", "desc"));
            Comparator<JsonObject> cmp = switch (r.p("order", "popularity")) {
                case "distance" -> Comparator.comparingDouble(h -> Inventory.km(lat, lng, d(h, "lat"), d(h, "lng")));
                case "stars" -> asc ? Comparator.comparingInt(h -> n(h, "stars", 0)) : Comparator.comparingInt((JsonObject h) -> n(h, "stars", 0)).reversed();
                case "price" -> Comparator.comparingDouble(h -> quotes.get(h).isEmpty() ? Double.MAX_VALUE : (asc ? 1 : -1) * quotes.get(h).get(0).price());
                default -> Comparator.comparingInt((JsonObject h) -> n(h, "reviews", 0)).reversed();
            };
            List<JsonObject> sorted = new ArrayList<>(quotes.keySet());
            sorted.sort(cmp);
            String firstId = first;
            sorted.stream().filter(h -> s(h, "id").equals(firstId)).findFirst().ifPresent(h -> { sorted.remove(h); sorted.add(0, h); });
            int offset = r.i("offset", 0), limit = r.i("limit", 100);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject h : sorted.subList(Math.min(offset, sorted.size()), Math.min(offset + limit, sorted.size()))) {
                JsonObject pv = inv.preview(h, r.base, quotes.get(h), stay[2]);
                pv.addProperty("is_staylisted", st.staylisted(r.user, s(h, "id")));
                page.add(pv);
            }
            return arr(page);
        });

        srv.route("POST", "bcom/destination/hotels", false, (r, g) -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.all("hotel_ids[]")) {
                JsonObject h = inv.hotels.get(id);
                if (h != null) out.add(withViewer(st, r, inv.hotel(h, r.base, null, null, 0, null), id));
            }
            return arr(out);
        });

        srv.route("POST", "bcom/destination/prices", false, (r, g) -> {
            String[] stay = stay(r);
            LocalDate in = Inventory.date(stay[0], "date_start"), out = Inventory.date(stay[1], "date_end");
            int rooms = Math.max(1, r.i("rooms", 1));
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.all("hotel_ids[]")) {
                JsonObject h = inv.hotels.get(id);
                if (h == null) continue;
                List<Inventory.Quote> qs = inv.quotes(h, in, out, perRoom(r), stay[2]);
                Inventory.Quote c = qs.isEmpty() ? null : qs.get(0);
                list.add(o("hotel_id", Integer.parseInt(id), "price", c == null ? null : round2(c.price() * rooms),
                        "price_night", c == null ? null : round2(c.price() * rooms / c.nights()), "tax", c == null ? null : round2(c.tax() * rooms),
                        "rates_summary", inv.ratesSummary(qs)));
            }
            return arr(list);
        });

        srv.route("POST", "bcom/hotel/(\\d+)/hotel_with_rates", false, (r, g) -> {
            String[] stay = stay(r);
            JsonObject h = hotel(inv, g[1]);
            return withViewer(st, r, inv.hotel(h, r.base, Inventory.date(stay[0], "date_start"), Inventory.date(stay[1], "date_end"), perRoom(r), stay[2]), g[1]);
        });

        srv.route("POST", "bcom/hotel/(\\d+)/rates_summary", false, (r, g) -> {
            String[] stay = stay(r);
            return inv.ratesSummary(inv.quotes(hotel(inv, g[1]), Inventory.date(stay[0], "date_start"), Inventory.date(stay[1], "date_end"), perRoom(r), stay[2]));
        });

        srv.route("GET", "bcom/hotel/(\\d+)/mini_map", false, (r, g) -> {
            JsonObject h = hotel(inv, g[1]), city = inv.city(h);
            Object[] from = inv.locate(r.p("from"));
            if (from == null) from = new Object[]{d(city, "lat"), d(city, "lng"), s(city, "title")};
            double km = Inventory.km((double) from[0], (double) from[1], d(h, "lat"), d(h, "lng"));
            String tag = g[1] + "_" + Integer.toHexString(String.valueOf(r.p("from")).hashCode());
            return o("from", from[2], "to", s(h, "title"), "map", r.base + "/img/map/" + tag + ".png", "dark_map", r.base + "/img/map/dark_" + tag + ".png",
                    "estimates", o("car", inv.estimate(km, "car"), "bus", inv.estimate(km, "bus"), "walk", inv.estimate(km, "walk")));
        });

        srv.route("GET", "bcom/estimates", false, (r, g) -> {
            Object[] a = inv.locate(r.p("origin")), b = inv.locate(r.p("destination"));
            if (a == null || b == null) return o("route_available", false, "path", new JsonArray());
            JsonObject e = inv.estimate(Inventory.km((double) a[0], (double) a[1], (double) b[0], (double) b[1]), r.p("mode", "driving"));
            boolean ok = b(e, "route_available");
            String start = a[0] + "," + a[1], end = b[0] + "," + b[1];
            e.addProperty("start_location", start);
            e.addProperty("end_location", end);
            e.add("path", arr(ok ? List.of(start, a[0] + "," + b[1], end) : List.of()));
            return e;
        });

        srv.route("GET", "bcom/search_places", false, (r, g) -> {
            String q = r.p("query", "").trim().toLowerCase();
            List<JsonObject> all = new ArrayList<>(inv.places.values());
            all.addAll(inv.dests.values());
            return arr(all.stream().filter(p -> q.isEmpty() || (s(p, "title") + " " + s(p, "subtitle")).toLowerCase().contains(q)).limit(20)
                    .map(p -> o("id", s(p, "id"), "title", s(p, "title"), "subtitle", s(p, "subtitle"))).toList());
        });

        srv.route("GET", "bcom/hotel/(\\d+)/youtube", false, (r, g) -> {
            JsonObject h = hotel(inv, g[1]);
            return h.has("youtube") ? h.getAsJsonArray("youtube") : new JsonArray();
        });

        srv.route("POST", "bcom/hotel/(\\d+)/instagram", false, (r, g) -> {
            hotel(inv, g[1]);
            st.instagram.add(o("hotel_id", g[1], "profile", r.p("profile", ""), "tags", r.all("tag[]"), "user_id", r.user == null ? null : r.user.id, "created_at", Inventory.now()));
            return o("status", true);
        });

        srv.route("POST", "bcom/add_hotel_to_staylist", true, (r, g) -> {
            Store.User me = r.me();
            String hotel = r.p("hotel_id", "");
            if (!inv.hotels.containsKey(hotel)) throw notFound("Hotel");
            Map<Integer, Boolean> entries = new LinkedHashMap<>();
            Pattern key = Pattern.compile("staylist_id\\[(\\d+)]");
            r.params.forEach((k, v) -> { Matcher m = key.matcher(k); if (m.matches()) entries.put(Integer.parseInt(m.group(1)), Boolean.parseBoolean(v.get(0))); });
            String from = r.p("from_staylist_id");
            Integer fromId = from != null && from.matches("\\d+") ? Integer.valueOf(from) : null;
            Store.Staylist target;
            if (r.p("note") != null) {
                Integer id = entries.entrySet().stream().filter(Map.Entry::getValue).map(Map.Entry::getKey).findFirst().orElse(null);
                List<Store.Staylist> mine = st.listsOf(me);
                target = id != null ? st.editable(id, me) : !mine.isEmpty() ? mine.get(0) : st.newStaylist(me.id, "My staylist", "😀", false);
                st.addPlace(target, hotel, me, fromId);
                if (!r.p("note").isBlank()) AppRoutes.newNote(st, target, hotel, me, r.p("note").trim());
            } else {
                target = null;
                for (Map.Entry<Integer, Boolean> e : entries.entrySet()) {
                    Store.Staylist sl = st.editable(e.getKey(), me);
                    if (e.getValue()) st.addPlace(sl, hotel, me, fromId);
                    else if (sl.places.removeIf(p -> p.hotelId().equals(hotel))) sl.changed = ++st.seq;
                    if (target == null) target = sl;
                }
                if (target == null) target = st.listsOf(me).stream().findFirst().orElseThrow(() -> notFound("Staylist"));
            }
            return st.staylist(target, r, null);
        });

        srv.route("POST", "bcom/extra_rewards", false, (r, g) -> {
            Store.Staylist sl = st.staylists.get(r.i("staylist_id", -1));
            Store.User u = r.user;
            if (sl != null && (u == null || sl.owner != u.id) && sl.has(r.p("hotel_id", ""))) {
                Store.User owner = st.users.get(sl.owner);
                return o("reward_type", "staylist", "reward_source", sl.title, "reward_source_image", r.base + "/img/staylist/" + sl.id + "/cover.png",
                        "reward_source_id", sl.id, "reward_available", true, "reward_source_username", owner.username, "reward_source_user_id", owner.id);
            }
            if (u != null && u.inviter != null && st.bookings.values().stream().noneMatch(b -> Objects.equals(b.owner, u.id))) {
                Store.User inviter = st.users.get(u.inviter);
                return o("reward_type", "invite", "reward_source", inviter.name, "reward_source_image", s(st.user(inviter, r).getAsJsonObject("profile"), "image_url"),
                        "reward_source_id", r.i("staylist_id", -1), "reward_available", true, "reward_source_username", inviter.username, "reward_source_user_id", inviter.id);
            }
            return o("reward_type", "none", "reward_available", false);
        });

        // ---- CartApi ----
        srv.route("GET", "carts", true, (r, g) -> arr(st.carts.values().stream()
                .filter(c -> Objects.equals(c.owner, r.me().id) && !c.deleted && c.bookedAt == null)
                .sorted(Comparator.comparingLong((Store.Cart c) -> c.changed).reversed()).map(c -> savedCart(st, inv, c, false)).toList()));
        srv.route("POST", "cart/create", false, (r, g) -> cartReply(saveCart(st, inv, r, null)));
        srv.route("POST", "cart/sync", false, (r, g) -> cartReply(saveCart(st, inv, r, r.json == null ? null : s(r.json, "cart_key"))));
        srv.route("POST", "cart/delete", false, (r, g) -> {
            Store.Cart c = cartOf(st, r, false);
            c.deleted = true;
            return o("status", true);
        });
        srv.route("POST", "cart/revert", true, (r, g) -> {
            Store.Cart c = cartOf(st, r, true);
            c.deleted = false;
            c.changed = ++st.seq;
            List<JsonObject> list = new ArrayList<>(List.of(savedCart(st, inv, c, false)));
            st.carts.values().stream().filter(x -> x != c && Objects.equals(x.owner, r.me().id) && !x.deleted && x.bookedAt == null)
                    .sorted(Comparator.comparingLong((Store.Cart x) -> x.changed).reversed()).forEach(x -> list.add(savedCart(st, inv, x, false)));
            return arr(list);
        });
        srv.route("POST", "cart/check", true, (r, g) -> savedCart(st, inv, cartOf(st, r, true), true));

        // ---- bookings ----
        srv.route("POST", "bcom/hotel/(\\d+)/book_new", false, (r, g) -> book(st, inv, r, hotel(inv, g[1])));
        srv.route("GET", "me/bookings", true, (r, g) -> bookings(st, r, false));
        srv.route("GET", "me/bookings/past", true, (r, g) -> bookings(st, r, true));
        srv.route("GET", "me/reservation/([^/]+)", true, (r, g) -> st.order(reservation(st, r, g[1]), r));
        srv.route("POST", "bcom/reservation/([^/]+)/cancel", true, (r, g) -> {
            Store.Booking b = reservation(st, r, g[1]);
            if (b.status == 20) throw invalid("reservation_id", "This booking is already cancelled");
            b.status = 20;
            b.reason = r.p("reason", "");
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
            for (Store.BookedRoom x : b.rooms) {
                inv.take(x.room(), b.in, b.out, -1);
                if (b.payNow && x.refundable() && OffsetDateTime.parse(x.refundableUntil(), Inventory.DT).isAfter(now)) b.refund += x.price() + x.tax();
            }
            b.refund = round2(b.refund);
            st.rewards.stream().filter(w -> Objects.equals(w.booking, b.id) && "PENDING".equals(Store.status(w))).forEach(w -> w.status = "CANCELED");
            System.out.println("[refund] reservation " + b.id + ": " + b.refund + " " + (b.rooms.isEmpty() ? "" : b.rooms.get(0).cur()));
            return st.order(b, r);
        });
    }

    static boolean hasId(JsonArray ids, String id) {
        for (JsonElement e : ids) if (e.getAsString().equals(id)) return true;
        return false;
    }

    static JsonObject hotel(Inventory inv, String id) {
        JsonObject h = inv.hotels.get(id);
        if (h == null) throw notFound("Hotel");
        return h;
    }

    static JsonObject category(BackendServer.Req r, String title, String field, List<JsonObject> filters) {
        return o("title", title, "icon", r.base + "/img/icon/" + field + ".png", "field", field, "filters", filters);
    }

    static JsonObject result(Inventory inv, JsonObject d) {
        JsonObject region = inv.dests.get(s(d, "region"));
        return o("id", s(d, "id"), "title", s(d, "title"), "subtitle", s(d, "subtitle"), "country", s(inv.countries.get(s(d, "country")), "title"),
                "region", region == null ? null : s(region, "title"), "city", "city".equals(s(d, "type")) ? s(d, "title") : null, "type", s(d, "type"),
                "hotels_count", inv.hotelsIn(d).size(), "latitude", d(d, "lat"), "longitude", d(d, "lng"), "service_available", true);
    }

    /** is_staylisted for the caller, and the notes of show_staylist_notes when that staylist exists. */
    static JsonObject withViewer(Store st, BackendServer.Req r, JsonObject hotel, String id) {
        hotel.addProperty("is_staylisted", st.staylisted(r.user, id));
        String sid = r.p("show_staylist_notes");
        Store.Staylist sl = sid == null || !sid.matches("\\d+") ? null : st.staylists.get(Integer.parseInt(sid));
        if (sl != null) hotel.add("notes", arr(st.notes(sl.id, id, r)));
        return hotel;
    }

    // ---- carts ----

    static Store.Cart cartOf(Store st, BackendServer.Req r, boolean mine) {
        Store.Cart c = r.json == null ? null : st.carts.get(s(r.json, "cart_key"));
        if (c == null || c.owner != null && (r.user == null || r.user.id != c.owner) || mine && c.owner == null) throw notFound("Cart");
        return c;
    }

    static Store.Cart saveCart(Store st, Inventory inv, BackendServer.Req r, String key) {
        JsonObject body = r.json;
        if (body == null) throw invalid("rooms", "A JSON body is expected");
        JsonObject h = hotel(inv, String.valueOf(n(body, "hotel_id", 0)));
        JsonArray rooms = body.has("rooms") ? body.getAsJsonArray("rooms") : new JsonArray();
        Object[] firstKey = null;
        for (JsonElement e : rooms) {
            Object[] k = inv.parseKey(s(e.getAsJsonObject(), "booking_key"));
            if (k == null || ((Inventory.Room) k[0]).hotel() != h) throw invalid("rooms", "Unknown booking_key " + s(e.getAsJsonObject(), "booking_key"));
            if (firstKey == null) firstKey = k;
        }
        Store.Cart c = key == null ? null : st.carts.get(key);
        if (c == null || c.deleted || c.bookedAt != null) {
            c = new Store.Cart();
            c.id = st.nextCart++;
            c.key = st.random(24, "abcdef0123456789");
            c.created = Inventory.now();
            st.carts.put(c.key, c);
        }
        if (c.owner == null && r.user != null) c.owner = r.user.id;
        c.hotelId = n(body, "hotel_id", 0);
        c.hotelTitle = s(body, "hotel_title") != null ? s(body, "hotel_title") : s(h, "title");
        c.in = s(body, "date_start") != null ? Inventory.date(s(body, "date_start"), "date_start") : firstKey != null ? (LocalDate) firstKey[2] : c.in;
        c.out = s(body, "date_end") != null ? Inventory.date(s(body, "date_end"), "date_end") : firstKey != null ? (LocalDate) firstKey[3] : c.out;
        if (c.in == null || c.out == null || !c.out.isAfter(c.in)) throw invalid("date_start", "The stay dates are missing or invalid");
        c.rooms = rooms.deepCopy();
        // a room's booking key names the stay: with new dates for the cart (a sync), it names those
        for (JsonElement e : c.rooms) {
            Object[] k = inv.parseKey(s(e.getAsJsonObject(), "booking_key"));
            e.getAsJsonObject().addProperty("booking_key", inv.key((Inventory.Room) k[0], (int) k[1], (int) k[4], c.in, c.out));
        }
        c.changed = ++st.seq;
        return c;
    }

    static int flag(JsonObject x, String k) { return b(x, k) ? 1 : 0; }

    /** Child ages as "4,9", or null when there are none (the app splits and parses every piece). */
    static String childs(JsonObject x) {
        String v = s(x, "childs");
        if (v == null) return null;
        String joined = String.join(",", java.util.Arrays.stream(v.split(",")).map(String::trim).filter(p -> p.matches("\\d+")).toList());
        return joined.isEmpty() ? null : joined;
    }

    static String until(JsonObject x) {
        String v = s(x, "refundable_until");
        try { return v == null ? null : Inventory.dt(OffsetDateTime.parse(v, Inventory.DT)); } catch (Exception e) { return null; }
    }

    static JsonObject cartReply(Store.Cart c) {
        JsonArray items = new JsonArray();
        for (JsonElement e : c.rooms) {
            JsonObject x = e.getAsJsonObject();
            JsonObject rate = x.deepCopy();
            rate.addProperty("room_square_meters", (int) Math.round(d(x, "room_square_meters")));
            rate.addProperty("booking_price", round2(d(x, "price") + d(x, "tax")));
            rate.add("discount", o("percentage", 0, "deal_name", "", "old_price", d(x, "price")));
            if (childs(x) == null) rate.remove("childs"); else rate.addProperty("childs", childs(x));
            JsonObject cur = x.has("currency") && x.get("currency").isJsonObject() ? x.getAsJsonObject("currency") : null;
            items.add(o("cart_id", c.id, "hotel_id", c.hotelId, "room_id", n(x, "id", 0), "block_id", s(x, "booking_key"),
                    "rate_title", s(x, "title") == null ? "" : s(x, "title"), "rate_occupancy", n(x, "occupancy", 0), "rate_max_adults", n(x, "max_adults", 0),
                    "rate_max_children_free", n(x, "max_children_free", 0), "rate_max_children_free_age", n(x, "max_children_free_age", 0),
                    "rate_breakfast", flag(x, "breakfast"), "rate_lunch", flag(x, "lunch"), "rate_dinner", flag(x, "dinner"),
                    "rate_half_board", flag(x, "half_board"), "rate_full_board", flag(x, "full_board"), "rate_all_inclusive", flag(x, "all_inclusive"),
                    "rate_refundable", flag(x, "refundable"), "rate_refundable_until", until(x), "rate_price", Math.round(d(x, "price")),
                    "rate_price_night", Math.round(d(x, "price_night")), "rate_tax", Math.round(d(x, "tax")), "rate_currency", cur == null ? null : s(cur, "code"),
                    "guest_adults", n(x, "adults", 1), "guest_childs", childs(x), "guest_bed_preferences", n(x, "bed_preference", -1),
                    "guest_bedtype_preferences", 0, "guest_smoking_preferences", 0, "rate_data", rate, "created_at", c.created));
        }
        return o("key", c.key, "reservation_id", c.reservationId, "hotel_id", c.hotelId, "date_start", c.in.toString(), "date_end", c.out.toString(),
                "nights", (int) (c.out.toEpochDay() - c.in.toEpochDay()), "status", c.bookedAt != null ? 1 : 0, "created_at", c.created,
                "booked_at", c.bookedAt, "items", items);
    }

    static String cartCurrency(Inventory inv, Store.Cart c) {
        JsonObject first = c.rooms.size() == 0 ? null : c.rooms.get(0).getAsJsonObject();
        return inv.currencyCode(first != null && first.has("currency") && first.get("currency").isJsonObject() ? s(first.getAsJsonObject("currency"), "code") : "USD");
    }

    /** A saved cart; with check, its items re-priced for its dates, sold_out marked and the price change given. */
    static JsonObject savedCart(Store st, Inventory inv, Store.Cart c, boolean check) {
        String cur = cartCurrency(inv, c);
        List<JsonObject> items = new ArrayList<>();
        Map<Integer, Integer> demand = new LinkedHashMap<>();
        double total = 0, tax = 0, newPrice = 0, newNight = 0, newTax = 0;
        for (JsonElement e : c.rooms) {
            JsonObject x = e.getAsJsonObject();
            total += d(x, "price");
            tax += d(x, "tax");
            boolean soldOut = false;
            if (check) {
                Object[] k = inv.parseKey(s(x, "booking_key"));
                Inventory.Quote q = k == null ? null : inv.quote((Inventory.Room) k[0], (int) k[1], c.in, c.out, (int) k[4], cur);
                int need = k == null ? 1 : demand.merge(((Inventory.Room) k[0]).id(), 1, Integer::sum);
                soldOut = q == null || q.left() < need;
                if (!soldOut) { newPrice += q.price(); newNight += q.price() / q.nights(); newTax += q.tax(); }
            }
            items.add(o("id", n(x, "id", 0), "title", s(x, "title"), "adults", n(x, "adults", 1), "all_inclusive", b(x, "all_inclusive"),
                    "bed_preference", n(x, "bed_preference", -1), "booking_key", s(x, "booking_key"), "breakfast", b(x, "breakfast"),
                    "cc_required", b(x, "cc_required"), "childs", childs(x), "currency", x.has("currency") && x.get("currency").isJsonObject() ? x.get("currency") : inv.currency(cur),
                    "dinner", b(x, "dinner"), "full_board", b(x, "full_board"), "half_board", b(x, "half_board"), "lunch", b(x, "lunch"),
                    "max_adults", n(x, "max_adults", 0), "max_children_free", n(x, "max_children_free", 0), "max_children_free_age", n(x, "max_children_free_age", 0),
                    "occupancy", n(x, "occupancy", 0), "price", d(x, "price"), "price_night", d(x, "price_night"), "refundable", b(x, "refundable"),
                    "refundable_until", until(x), "room_square_meters", d(x, "room_square_meters"), "tax", d(x, "tax"), "sold_out", soldOut));
        }
        JsonObject out = o("key", c.key, "reservation_id", c.reservationId, "hotel_id", c.hotelId, "hotel_title", c.hotelTitle,
                "date_start", c.in.toString(), "date_end", c.out.toString(), "nights", (int) (c.out.toEpochDay() - c.in.toEpochDay()),
                "total_price", round2(total), "total_tax", round2(tax), "items", items);
        if (check) {
            JsonObject city = inv.city(inv.hotels.get(String.valueOf(c.hotelId)));
            out.addProperty("destination_id", s(city, "id"));
            out.addProperty("destination_title", s(city, "title"));
            out.addProperty("destination_type", s(city, "type"));
            out.addProperty("destination_latitude", d(city, "lat"));
            out.addProperty("destination_longitude", d(city, "lng"));
            out.addProperty("new_price", round2(newPrice));
            out.addProperty("new_price_night", round2(newNight));
            out.addProperty("new_tax", round2(newTax));
            out.addProperty("new_booking_price", round2(newPrice + newTax));
            out.addProperty("price_changed_percent", total > 0 ? (int) Math.round((newPrice - total) / total * 100) : 0);
        }
        return out;
    }

    // ---- bookings ----

    static Object book(Store st, Inventory inv, BackendServer.Req r, JsonObject h) {
        Store.Cart c = st.carts.get(r.p("cart_key", ""));
        if (c == null || c.deleted || !String.valueOf(c.hotelId).equals(s(h, "id"))) throw notFound("Cart");
        if (c.bookedAt != null) throw invalid("cart_key", "This cart is already booked");
        if (c.rooms.size() == 0) throw invalid("cart_key", "The cart is empty");
        for (String f : new String[]{"firstname", "lastname", "email", "phone"}) if (r.p(f, "").isBlank()) throw invalid(f, "This field is required");
        LocalDate in = Inventory.date(r.p("date_start", c.in.toString()), "date_start"), out = Inventory.date(r.p("date_end", c.out.toString()), "date_end");
        String cur = cartCurrency(inv, c);
        Store.Booking b = new Store.Booking();
        Map<Integer, Integer> demand = new LinkedHashMap<>();
        boolean ccRequired = false;
        for (JsonElement e : c.rooms) {
            JsonObject x = e.getAsJsonObject();
            Object[] k = inv.parseKey(s(x, "booking_key"));
            if (k == null) throw invalid("cart_key", "The cart holds an unknown rate");
            Inventory.Room rm = (Inventory.Room) k[0];
            Inventory.Quote q = inv.quote(rm, (int) k[1], in, out, (int) k[4], cur);
            if (q == null || q.left() < demand.merge(rm.id(), 1, Integer::sum)) throw error(409, 1006, "No rooms left for " + s(rm.tpl(), "title"));
            ccRequired |= b(inv.plan(q), "cc");
            OffsetDateTime until = inv.refundableUntil(q);
            b.rooms.add(new Store.BookedRoom(rm, q.plan(), n(x, "adults", 2), childs(x), q.price(), q.tax(), inv.refundable(q), until == null ? null : Inventory.dt(until), cur));
        }
        b.payNow = "1".equals(r.p("pay_now"));
        String hotelCountry = s(inv.city(h), "country");
        if ((b.payNow || ccRequired || !hotelCountry.equalsIgnoreCase(r.p("country", ""))) && r.p("cc_number", "").isEmpty())
            throw invalid("cc_number", "A card is required for this booking");
        String phone = Store.digits(r.p("phone"));
        b.id = st.nextBooking++; b.pin = st.random(4, "0123456789"); b.owner = r.user == null ? null : r.user.id;
        b.firstname = r.p("firstname"); b.lastname = r.p("lastname"); b.email = r.p("email"); b.phone = phone; b.country = r.p("country", "").toUpperCase();
        b.ccMasked = r.p("cc_masked"); b.ccProvider = r.p("cc_provider"); b.hotelId = s(h, "id"); b.in = in; b.out = out; b.created = Inventory.now();
        String sid = r.p("staylist_id");
        b.staylistId = sid != null && sid.matches("\\d+") ? Integer.valueOf(sid) : null;
        boolean first = st.bookings.values().stream().noneMatch(x -> b.owner != null ? Objects.equals(x.owner, b.owner) : x.phone.equals(phone));
        st.bookings.put(b.id, b);
        b.rooms.forEach(x -> inv.take(x.room(), in, out, 1));
        c.bookedAt = Inventory.now();
        c.reservationId = String.valueOf(b.id);
        if (c.owner == null) c.owner = b.owner;
        JsonObject sms = null;
        if (r.user != null) {
            boolean known = st.cards.values().stream().anyMatch(x -> x.user == r.user.id && x.alias.equals(r.p("cc_number", "")));
            if ("1".equals(r.p("save_card")) && !r.p("cc_number", "").isEmpty() && !known) AppRoutes.addCard(st, r.user.id, r);
            st.rewardBooking(b);
        } else {
            st.signups.putIfAbsent(phone, new String[]{b.country, null});
            sms = Store.sent(st.sendCode("auth|" + phone, phone, null));
        }
        return o("reservation_id", b.id, "pincode", b.pin, "sms", sms, "first_booking", first);
    }

    static Store.Booking reservation(Store st, BackendServer.Req r, String id) {
        Store.Booking b = id.matches("\\d+") ? st.bookings.get(Long.parseLong(id)) : null;
        if (b == null || !Objects.equals(b.owner, r.me().id)) throw notFound("Reservation");
        return b;
    }

    static JsonObject bookings(Store st, BackendServer.Req r, boolean past) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Store.Booking> mine = st.bookings.values().stream().filter(b -> Objects.equals(b.owner, r.me().id)).toList();
        List<Store.Booking> gone = mine.stream().filter(b -> b.status == 20 || b.out.isBefore(today)).toList();
        List<Store.Booking> shown = past ? gone.stream().sorted(Comparator.comparing((Store.Booking b) -> b.in).reversed()).toList()
                : mine.stream().filter(b -> !gone.contains(b)).sorted(Comparator.comparing((Store.Booking b) -> b.in)).toList();
        return o("items", shown.stream().map(b -> st.order(b, r)).toList(), "have_past", !gone.isEmpty());
    }
}
