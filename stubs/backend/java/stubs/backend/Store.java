// Stand-in for the app's own backend: its in-memory state (users, codes, tokens, staylists, notes,
// carts, bookings, cards, rewards, notifications, uploads) and the JSON views of that state.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static stubs.backend.BackendServer.*;

final class Store {
    static final class User {
        int id; String phone, country, name, username, email, lang = "en", city, address, avatar; boolean official, newNotif; Integer inviter;
    }
    static final class Sms { String phone, purpose, code, pendingPhone, pendingCountry; long sentAt, expires, resendAt; }
    record Place(String hotelId, int addedBy, Integer fromStaylist) {}
    static final class Staylist {
        int id, owner, views, saves, shares; String title, emoji, code; boolean pub; Integer originalUser, originalId; long changed;
        final Set<Integer> collaborators = new LinkedHashSet<>();
        final List<Place> places = new ArrayList<>();
        boolean has(String hotelId) { return places.stream().anyMatch(p -> p.hotelId.equals(hotelId)); }
        boolean canEdit(User u) { return u != null && (u.id == owner || collaborators.contains(u.id)); }
    }
    static final class Note { int id, staylist, author; String hotelId, text, created, updated; }
    static final class Cart {
        int id, hotelId; Integer owner; String key, hotelTitle, created, bookedAt, reservationId; LocalDate in, out; JsonArray rooms; boolean deleted; long changed;
    }
    record BookedRoom(Inventory.Room room, int plan, int adults, String childs, double price, double tax, boolean refundable, String refundableUntil, String cur) {}
    static final class Booking {
        long id; int status = 1; Integer owner, staylistId; String pin, firstname, lastname, email, phone, country, reason, ccMasked, ccProvider, created, hotelId;
        LocalDate in, out; boolean payNow; double refund; final List<BookedRoom> rooms = new ArrayList<>();
    }
    static final class Card { int id, user; String alias, masked, expiry, holder, provider, city, address; }
    static final class Notif { int id, user, type, actor; String hotelId, created; Integer staylist; Double reward; }
    static final class Reward { int id, user; String type, source, status, availableAt, payoutDate; double amount; Long booking; Integer staylist, other; }

    final Inventory inv;
    final SecureRandom rnd = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final List<Sms> smsLog = new ArrayList<>();
    final Map<String, String[]> signups = new HashMap<>();
    final Map<String, String[]> devices = new HashMap<>();
    final Map<Integer, Staylist> staylists = new LinkedHashMap<>();
    final Map<Integer, Note> notes = new LinkedHashMap<>();
    final Map<String, Cart> carts = new LinkedHashMap<>();
    final Map<Long, Booking> bookings = new LinkedHashMap<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final List<Notif> notifs = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final Map<Integer, JsonObject> payouts = new HashMap<>();
    final List<JsonObject> instagram = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextUser = 100, nextStaylist = 1, nextNote = 1, nextCart = 1, nextCard = 1, nextNotif = 1, nextReward = 1, nextPayout = 1;
    long nextBooking = 3000000001L, seq;

    Store(Inventory inv) {
        this.inv = inv;
        for (JsonElement e : inv.seed.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            User u = new User();
            u.id = n(j, "id", 0); u.phone = s(j, "phone"); u.country = s(j, "country_code"); u.name = s(j, "name");
            u.username = s(j, "username"); u.email = s(j, "email"); u.official = b(j, "official");
            users.put(u.id, u);
        }
        for (JsonElement e : inv.seed.getAsJsonArray("staylists")) {
            JsonObject j = e.getAsJsonObject();
            Staylist sl = newStaylist(n(j, "owner", 0), s(j, "title"), s(j, "emoji"), b(j, "public"));
            j.getAsJsonArray("hotels").forEach(h -> sl.places.add(new Place(h.getAsString(), sl.owner, null)));
        }
        // Seed users' saved carts and rewards, their days counted from today (the day the stand-in starts).
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement e : inv.seed.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            for (JsonElement x : j.has("carts") ? j.getAsJsonArray("carts") : new JsonArray()) {
                JsonObject sc = x.getAsJsonObject();
                Inventory.Room rm = inv.rooms.get(n(sc, "room", 0));
                int plan = n(sc, "plan", 0), nights = n(sc, "nights", 1);
                Cart c = new Cart();
                c.id = nextCart++; c.key = random(24, "abcdef0123456789"); c.owner = n(j, "id", 0); c.created = Inventory.now(); c.changed = ++seq;
                c.hotelId = Integer.parseInt(s(rm.hotel(), "id")); c.hotelTitle = s(rm.hotel(), "title");
                c.in = today.plusDays(n(sc, "from_day", 0)); c.out = c.in.plusDays(nights);
                // a room as the app saves it, priced as the same stay from tomorrow (no quotes for past dates)
                Inventory.Quote q = inv.quote(rm, plan, today.plusDays(1), today.plusDays(1 + nights), n(sc, "adults", 2), null);
                JsonObject room = inv.rate(q);
                room.addProperty("booking_key", inv.key(rm, plan, q.adults(), c.in, c.out));
                room.addProperty("id", rm.id()); room.addProperty("adults", n(sc, "adults", 2)); room.addProperty("room_square_meters", n(rm.tpl(), "size", 0));
                c.rooms = new JsonArray(); c.rooms.add(room);
                carts.put(c.key, c);
            }
            for (JsonElement x : j.has("rewards") ? j.getAsJsonArray("rewards") : new JsonArray()) {
                JsonObject w = x.getAsJsonObject();
                reward(n(j, "id", 0), "IN", d(w, "amount"), s(w, "source"), Inventory.dt(today.plusDays(n(w, "available_day", 0)).atTime(12, 0).atOffset(ZoneOffset.UTC)),
                        null, null, w.has("user") ? n(w, "user", 0) : null);
            }
        }
    }

    String random(int len, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return b.toString();
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }
    static long epoch() { return System.currentTimeMillis() / 1000; }

    // ---- users, tokens, codes ----

    User userByToken(String header) {
        if (header == null) return null;
        Integer id = tokens.get(header.replaceFirst("(?i)^Bearer\\s+", "").trim());
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) { return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null); }

    String token(User u) { String t = random(40, "abcdefghijklmnopqrstuvwxyz0123456789"); tokens.put(t, u.id); return t; }

    /** Sends (logs) a 4-digit code; a resend inside the timeout keeps the code already sent. */
    Sms sendCode(String key, String phone, String pendingCountry) {
        Sms old = sms.get(key);
        long now = epoch();
        if (old != null && phone.equals(old.phone) && now < old.resendAt && now < old.expires) return old;
        Sms s = new Sms();
        s.phone = phone; s.purpose = key.substring(0, key.indexOf('|')); s.code = random(4, "0123456789");
        s.pendingPhone = phone; s.pendingCountry = pendingCountry; s.sentAt = now; s.expires = now + 300; s.resendAt = now + 30;
        sms.put(key, s);
        smsLog.add(s);
        System.out.println("[sms] to +" + phone + ": your code is " + s.code + " (" + s.purpose + ")");
        return s;
    }

    static JsonObject sent(Sms s) {
        return o("sent", true, "timeout", (int) Math.max(0, s.resendAt - epoch()), "ttl", (int) Math.max(0, s.expires - epoch()));
    }

    /** Checks a code and uses it up. */
    boolean useCode(String key, String code) {
        Sms s = sms.get(key);
        if (s == null || epoch() > s.expires || !s.code.equals(code == null ? "" : code.trim())) return false;
        sms.remove(key);
        return true;
    }

    JsonObject lastSms(String phone) {
        String p = digits(phone);
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            Sms s = smsLog.get(i);
            if (s.phone.equals(p)) return o("phone", s.phone, "code", s.code, "purpose", s.purpose, "expires_in", (int) Math.max(0, s.expires - epoch()));
        }
        throw notFound("SMS for " + p);
    }

    User createUser(String phone) {
        String[] su = signups.getOrDefault(phone, new String[]{"US", null});
        User u = new User();
        u.id = nextUser++; u.phone = phone; u.country = su[0] == null ? "US" : su[0].toUpperCase();
        if (su[1] != null && su[1].matches("\\d+") && users.containsKey(Integer.parseInt(su[1]))) u.inviter = Integer.parseInt(su[1]);
        users.put(u.id, u);
        return u;
    }

    JsonObject lang(String code) {
        String c = code == null ? "en" : code.toLowerCase().replaceFirst("[-_].*", "");
        for (JsonElement e : inv.seed.getAsJsonArray("langs")) if (c.equals(s(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return inv.seed.getAsJsonArray("langs").get(0).getAsJsonObject();
    }

    JsonObject user(User u, BackendServer.Req r) {
        boolean self = r.user != null && r.user.id == u.id;
        return o("id", u.id, "name", u.name, "username", u.username, "phone", self ? u.phone : null, "email", self ? u.email : null,
                "country_code", u.country, "profile", o("image", u.avatar == null ? "" : u.avatar,
                        "image_url", u.avatar == null ? r.base + "/img/avatar/" + u.id + ".png" : r.base + "/uploads/" + u.avatar),
                "register_complete", u.name != null && !u.name.isEmpty() && u.username != null && !u.username.isEmpty(),
                "official", u.official, "new_notifications", u.newNotif, "lang", lang(u.lang), "videos_count", 0,
                "rewards_balance", balance(u.id));
    }

    // ---- staylists and notes ----

    Staylist newStaylist(int owner, String title, String emoji, boolean pub) {
        Staylist sl = new Staylist();
        sl.id = nextStaylist++; sl.owner = owner; sl.title = title; sl.emoji = emoji; sl.pub = pub; sl.changed = ++seq;
        sl.code = random(8, "abcdefghijkmnpqrstuvwxyz23456789");
        staylists.put(sl.id, sl);
        return sl;
    }

    /** Any staylist can be read by its id, as by a link's holder; "public" only lists it on profiles and in search. */
    Staylist visible(int id, User viewer) {
        Staylist sl = staylists.get(id);
        if (sl == null) throw notFound("Staylist");
        return sl;
    }

    Staylist editable(int id, User u) {
        Staylist sl = staylists.get(id);
        if (sl == null || !sl.canEdit(u)) throw notFound("Staylist");
        return sl;
    }

    List<Staylist> listsOf(User u) {
        return staylists.values().stream().filter(sl -> sl.canEdit(u)).sorted(Comparator.comparingLong((Staylist sl) -> sl.changed).reversed()).toList();
    }

    boolean staylisted(User u, String hotelId) { return u != null && listsOf(u).stream().anyMatch(sl -> sl.has(hotelId)); }

    void addPlace(Staylist sl, String hotelId, User by, Integer from) {
        if (sl.has(hotelId)) return;
        if (sl.places.size() >= 100) throw error(409, 1005, "This staylist is full");
        sl.places.add(new Place(hotelId, by.id, from));
        sl.changed = ++seq;
        Staylist src = from == null ? null : staylists.get(from);
        if (src != null && src.owner != by.id) notify(src.owner, 200, by.id, hotelId, src.id, null);
    }

    JsonObject staylist(Staylist sl, BackendServer.Req r, String hotelContext) {
        User v = r.user;
        boolean owner = v != null && v.id == sl.owner, edit = sl.canEdit(v);
        boolean saved = v != null && staylists.values().stream().anyMatch(x -> x.owner == v.id && Objects.equals(x.originalId, sl.id));
        List<JsonObject> collaborators = sl.collaborators.stream().map(id -> user(users.get(id), r)).toList();
        String img = r.base + "/img/staylist/" + sl.id;
        return o("id", sl.id, "code", sl.code, "user", user(users.get(sl.owner), r),
                "original_user", sl.originalUser == null ? null : user(users.get(sl.originalUser), r),
                "title", sl.title, "emoji", sl.emoji == null ? "😀" : sl.emoji, "public", sl.pub,
                "is_staylisted", hotelContext != null ? sl.has(hotelContext) : saved, "places_count", sl.places.size(),
                "times_saved", sl.saves, "times_viewed", sl.views, "can_save", !edit && !saved, "can_share", sl.pub || edit,
                "can_edit", edit, "collaboration_host", owner, "collaborators", collaborators, "image", img + "/cover.png",
                "instagram_image", img + "/instagram.png", "instagram_story", img + "/story.png", "share_link", r.base + "/s/" + sl.code);
    }

    JsonObject note(Note n, BackendServer.Req r) {
        Staylist sl = staylists.get(n.staylist);
        boolean author = r.user != null && r.user.id == n.author;
        return o("id", n.id, "text", n.text, "can_edit", author, "can_delete", author || r.user != null && sl != null && r.user.id == sl.owner,
                "public", sl != null && sl.pub, "created_at", n.created, "updated_at", n.updated, "user", user(users.get(n.author), r));
    }

    List<JsonObject> notes(int staylistId, String hotelId, BackendServer.Req r) {
        return notes.values().stream().filter(n -> n.staylist == staylistId && n.hotelId.equals(hotelId)).map(n -> note(n, r)).toList();
    }

    // ---- notifications and rewards ----

    void notify(int user, int type, int actor, String hotelId, Integer staylist, Double reward) {
        Notif n = new Notif();
        n.id = nextNotif++; n.user = user; n.type = type; n.actor = actor; n.hotelId = hotelId; n.staylist = staylist; n.reward = reward;
        n.created = Inventory.now();
        notifs.add(n);
        users.get(user).newNotif = true;
    }

    JsonObject notification(Notif n, BackendServer.Req r) {
        JsonObject h = n.hotelId == null ? null : inv.hotels.get(n.hotelId);
        Staylist sl = n.staylist == null ? null : staylists.get(n.staylist);
        return o("id", n.id, "type", n.type, "created_at", n.created, "hotel", h == null ? null : o("id", Integer.parseInt(n.hotelId), "title", s(h, "title")),
                "reward_amount", n.reward, "staylist", sl == null ? null : o("id", sl.id, "title", sl.title), "action_user", user(users.get(n.actor), r));
    }

    Reward reward(int user, String type, double amount, String source, String availableAt, Long booking, Integer staylist, Integer other) {
        Reward w = new Reward();
        w.id = nextReward++; w.user = user; w.type = type; w.amount = round2(amount); w.source = source; w.status = "PENDING";
        w.availableAt = availableAt; w.booking = booking; w.staylist = staylist; w.other = other;
        rewards.add(w);
        return w;
    }

    /** PENDING turns CONFIRMED once available_at has passed. */
    static String status(Reward w) {
        return "PENDING".equals(w.status) && w.availableAt != null && OffsetDateTime.parse(w.availableAt, Inventory.DT).isBefore(OffsetDateTime.now(ZoneOffset.UTC)) ? "CONFIRMED" : w.status;
    }

    double balance(int user) {
        return round2(rewards.stream().filter(w -> w.user == user).mapToDouble(w -> "OUT".equals(w.type) ? -w.amount : "CONFIRMED".equals(status(w)) ? w.amount : 0).sum());
    }

    double pending(int user) {
        return round2(rewards.stream().filter(w -> w.user == user && "IN".equals(w.type) && "PENDING".equals(status(w))).mapToDouble(w -> w.amount).sum());
    }

    /** Rewards for a booking once its booker is known: the booker, the staylist owner, and the inviter on a first booking. */
    void rewardBooking(Booking b) {
        User u = users.get(b.owner);
        String available = Inventory.dt(b.out.plusDays(1).atTime(12, 0).atOffset(ZoneOffset.UTC));
        double usd = b.rooms.stream().mapToDouble(x -> inv.convert(x.price(), x.cur(), "USD") * n(x.room().hotel(), "reward", 0) / 100).sum();
        Staylist sl = b.staylistId == null ? null : staylists.get(b.staylistId);
        boolean fromList = sl != null && sl.owner != u.id;
        if (usd > 0) reward(u.id, "IN", usd, fromList ? "staylist" : "booking", available, b.id, fromList ? sl.id : null, null);
        if (fromList) {
            Reward w = reward(sl.owner, "IN", usd / 2, "my_staylist", available, b.id, sl.id, u.id);
            notify(sl.owner, 320, u.id, b.hotelId, sl.id, w.amount);
        }
        boolean first = bookings.values().stream().noneMatch(x -> x != b && Objects.equals(x.owner, u.id));
        if (first && u.inviter != null) {
            Reward w = reward(u.inviter, "IN", 10, "invite", Inventory.now(), b.id, null, u.id);
            w.status = "CONFIRMED";
            reward(u.id, "IN", 10, "invited", available, b.id, null, u.inviter);
        }
    }

    JsonObject rewardItem(Reward w, BackendServer.Req r) {
        Booking b = w.booking == null ? null : bookings.get(w.booking);
        Staylist sl = w.staylist == null ? null : staylists.get(w.staylist);
        return o("type", w.type, "amount", w.amount, "source_type", w.source, "status", status(w), "available_at", w.availableAt,
                "booking", b == null ? null : o("hotel", s(inv.hotels.get(b.hotelId), "title"), "date_start", b.in.toString(), "date_end", b.out.toString()),
                "staylist", sl == null ? null : staylist(sl, r, null), "user", w.other == null ? null : user(users.get(w.other), r),
                "payout_date", w.payoutDate);
    }

    JsonObject payout(int id) {
        JsonObject p = payouts.get(id);
        if (p == null) throw notFound("Payout");
        return p;
    }

    // ---- bookings ----

    int bookingStatus(Booking b) { return b.status == 20 ? 20 : b.out.isBefore(LocalDate.now(ZoneOffset.UTC)) ? 10 : 1; }

    JsonObject order(Booking b, BackendServer.Req r) {
        JsonObject h = inv.hotels.get(b.hotelId);
        JsonArray rooms = new JsonArray();
        for (BookedRoom x : b.rooms) {
            JsonObject p = inv.plans.get(x.plan()).getAsJsonObject();
            int nights = (int) java.time.temporal.ChronoUnit.DAYS.between(b.in, b.out);
            rooms.add(o("title", s(x.room().tpl(), "title") + " – " + s(p, "title"), "price", x.price(), "price_night", round2(x.price() / nights),
                    "tax", x.tax(), "nights", nights, "occupancy", n(x.room().tpl(), "adults", 2) + n(x.room().tpl(), "children", 0),
                    "max_adults", x.adults(), "childs", x.childs(), "refundable", x.refundable(),
                    "refundable_until", x.refundableUntil(), "photo", r.base + "/img/room/" + x.room().id() + "/1.png",
                    "currency", inv.currency(x.cur()), "breakfast", b(p, "breakfast"), "lunch", b(p, "lunch"), "dinner", b(p, "dinner"),
                    "all_inclusive", b(p, "all_inclusive")));
        }
        return o("reservation_id", String.valueOf(b.id), "pin", b.pin, "status", bookingStatus(b),
                "hotel", o("name", s(h, "title"), "review_score", d(h, "score"), "stars", n(h, "stars", 0), "address", s(h, "address"),
                        "city", s(inv.city(h), "title"), "longitude", d(h, "lng"), "latitude", d(h, "lat"),
                        "checkin_checkout_times", o("checkin_from", "15:00", "checkin_to", "23:00", "checkout_from", "07:00", "checkout_to", "11:00"),
                        "type", s(h, "type"), "photo", r.base + "/img/hotel/" + b.hotelId + "/1.png"),
                "rooms", rooms, "checkin", b.in.toString(), "checkout", b.out.toString());
    }
}
