// Stand-in for the app's own backend: the non-bcom routes of AuthApi, UserApi, StaylistApi and
// VideoApi (sign-in, users, devices, lists, staylists, notes, cards, rewards, notifications).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import static stubs.backend.BackendServer.*;
import static stubs.backend.Store.digits;

final class AppRoutes {
    private AppRoutes() {}

    static void register(BackendServer srv) {
        Store st = srv.store;
        Inventory inv = srv.inv;

        // ---- AuthApi ----
        srv.route("POST", "auth/code", false, (r, g) -> {
            String phone = digits(r.p("phone"));
            if (phone.length() < 6) throw invalid("phone", "Enter a valid phone number");
            Store.User existing = st.byPhone(phone);
            String inviter = r.p("inviter_user_id");
            st.signups.put(phone, new String[]{r.p("country_code", "US"), inviter});
            JsonObject out = Store.sent(st.sendCode("auth|" + phone, phone, null));
            out.remove("ttl");
            out.addProperty("new_user", existing == null);
            out.addProperty("can_accept_invite", existing == null && inviter != null && inviter.matches("\\d+") && st.users.containsKey(Integer.parseInt(inviter)));
            return out;
        });
        srv.route("POST", "auth/phone", false, (r, g) -> {
            String phone = digits(r.p("phone"));
            if (!st.useCode("auth|" + phone, r.p("code"))) throw error(400, 1001, "The code is wrong or has expired");
            Store.User u = st.byPhone(phone);
            if (u == null) u = st.createUser(phone);
            String reservation = r.p("reservation_id");
            Store.Booking b = reservation == null || !reservation.matches("\\d+") ? null : st.bookings.get(Long.parseLong(reservation));
            if (b != null && b.owner == null && digits(b.phone).equals(phone)) {
                b.owner = u.id;
                st.carts.values().stream().filter(c -> String.valueOf(b.id).equals(c.reservationId)).forEach(c -> c.owner = b.owner);
                st.rewardBooking(b);
            }
            r.user = u;
            return o("access_token", st.token(u), "user", st.user(u, r));
        });

        // ---- UserApi ----
        srv.route("GET", "me", true, (r, g) -> st.user(r.me(), r));
        srv.route("GET", "user/(\\d+)", false, (r, g) -> {
            Store.User u = st.users.get(Integer.parseInt(g[1]));
            if (u == null) throw notFound("User");
            return st.user(u, r);
        });
        srv.route("POST", "me", true, (r, g) -> {
            Store.User u = r.me();
            String username = r.p("username");
            if (username != null && !username.isBlank()) {
                boolean taken = st.users.values().stream().anyMatch(x -> x != u && username.trim().equalsIgnoreCase(x.username));
                if (taken) throw invalid("username", "This username is already taken");
                u.username = username.trim();
            }
            if (r.p("name") != null && !r.p("name").isBlank()) u.name = r.p("name").trim();
            if (r.p("email") != null) u.email = r.p("email").trim();
            if (r.p("lang") != null) u.lang = s(st.lang(r.p("lang")), "code");
            if (r.p("country_code") != null) u.country = r.p("country_code").toUpperCase();
            if (r.p("city") != null) u.city = r.p("city");
            if (r.p("address") != null) u.address = r.p("address");
            byte[] image = r.files.get("image");
            if (image != null && image.length > 0) {
                String name = "u" + u.id + "_" + st.random(6, "abcdef0123456789") + (String.valueOf(r.fileNames.get("image")).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
                st.uploads.put(name, image);
                u.avatar = name;
            }
            return st.user(u, r);
        });
        srv.route("POST", "me/update_phone", true, (r, g) -> {
            String phone = digits(r.p("phone"));
            if (phone.length() < 6) throw invalid("phone", "Enter a valid phone number");
            Store.User other = st.byPhone(phone);
            if (other != null && other != r.me()) throw error(409, 1003, "This phone number belongs to another account");
            JsonObject out = Store.sent(st.sendCode("change|" + r.me().id, phone, r.p("country_code")));
            out.remove("ttl");
            out.addProperty("new_user", false);
            out.addProperty("can_accept_invite", false);
            return out;
        });
        srv.route("POST", "me/confirm_new_phone", true, (r, g) -> {
            Store.User u = r.me();
            Store.Sms s = st.sms.get("change|" + u.id);
            if (s == null || !st.useCode("change|" + u.id, r.p("code"))) throw error(400, 1002, "The code is wrong or has expired");
            u.phone = s.pendingPhone;
            if (s.pendingCountry != null && !s.pendingCountry.isEmpty()) u.country = s.pendingCountry.toUpperCase();
            return st.user(u, r);
        });
        srv.route("POST", "me/device", true, (r, g) -> {
            st.devices.put(r.p("device_id", ""), new String[]{String.valueOf(r.me().id), r.p("push_token"), r.p("os")});
            return st.user(r.me(), r);
        });
        srv.route("GET", "app_langs", false, (r, g) -> {
            JsonArray a = new JsonArray();
            inv.seed.getAsJsonArray("langs").forEach(e -> a.add(o("title", s(e.getAsJsonObject(), "title_native"), "code", s(e.getAsJsonObject(), "code"))));
            return a;
        });
        srv.route("GET", "lists/langs", false, (r, g) -> inv.seed.getAsJsonArray("langs"));
        srv.route("GET", "app_currencies", false, (r, g) -> arr(inv.currencies.keySet().stream().map(inv::currency).toList()));
        srv.route("GET", "lists/cancellation_reasons", false, (r, g) -> inv.seed.getAsJsonArray("cancellation_reasons"));
        srv.route("GET", "app_start", false, (r, g) -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : inv.seed.getAsJsonArray("news_groups")) {
                JsonObject grp = e.getAsJsonObject().deepCopy();
                grp.addProperty("image", r.base + "/" + s(grp, "image"));
                for (JsonElement n : grp.getAsJsonArray("news")) {
                    JsonObject banner = n.getAsJsonObject();
                    for (String k : new String[]{"image", "big_image"}) if (banner.has(k)) banner.addProperty(k, r.base + "/" + s(banner, k));
                }
                groups.add(grp);
            }
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
            return o("now", Inventory.dt(now), "time_start", Inventory.dt(now.minusDays(1)), "time_end", Inventory.dt(now.plusYears(1)),
                    "service_available", true, "real_service_available", true, "banners", new JsonArray(), "news_groups", groups,
                    "releases", inv.seed.getAsJsonArray("releases"));
        });
        srv.route("GET", "me/cashback", true, (r, g) -> {
            int id = r.me().id;
            List<JsonObject> history = new ArrayList<>();
            for (int i = st.rewards.size() - 1; i >= 0; i--) if (st.rewards.get(i).user == id) history.add(st.rewardItem(st.rewards.get(i), r));
            return o("can_withdraw", st.balance(id) > 0, "balance", st.balance(id), "pending", st.pending(id), "history", history);
        });
        srv.route("GET", "me/request_payout", true, (r, g) -> {
            double amount = st.balance(r.me().id);
            if (amount <= 0) return o("status", false);
            int id = st.nextPayout++;
            Store.Reward w = st.reward(r.me().id, "OUT", amount, "payout", null, null, null, null);
            w.status = "PAYED";
            w.payoutDate = Inventory.now();
            st.payouts.put(id, o("id", id, "user_id", r.me().id, "amount", amount, "currency", "USD", "status", "requested", "created_at", w.payoutDate));
            return o("status", true, "link", r.base + "/_stub/payout/" + id);
        });
        srv.route("GET", "me/payment_methods", true, (r, g) ->
                arr(st.cards.values().stream().filter(c -> c.user == r.me().id).map(AppRoutes::card).toList()));
        srv.route("POST", "me/add_payment_method", true, (r, g) -> {
            String alias = r.p("cc_number", "");
            if (alias.isEmpty()) throw invalid("cc_number", "Card alias is missing");
            if (st.cards.values().stream().anyMatch(c -> c.user == r.me().id && c.alias.equals(alias))) throw error(409, 1007, "This card is already added");
            return card(addCard(st, r.me().id, r));
        });
        srv.route("POST", "me/remove_payment_method", true, (r, g) -> {
            Store.Card c = st.cards.get(r.i("card_id", -1));
            boolean ok = c != null && c.user == r.me().id;
            if (ok) st.cards.remove(c.id);
            return o("status", ok);
        });
        srv.route("GET", "payments/get-customer-key", false, (r, g) -> Raw.text(200, "application/json", "{}"));
        srv.route("GET", "me/uploaded_videos", true, (r, g) -> new JsonArray());
        srv.route("POST", "video/(\\d+)/delete", true, (r, g) -> { throw notFound("Video"); });
        srv.route("GET", "me/notifications", true, (r, g) -> {
            Store.User u = r.me();
            u.newNotif = false;
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            List<JsonObject> t = new ArrayList<>(), y = new ArrayList<>(), e = new ArrayList<>();
            for (int i = st.notifs.size() - 1; i >= 0; i--) {
                Store.Notif n = st.notifs.get(i);
                if (n.user != u.id) continue;
                LocalDate day = OffsetDateTime.parse(n.created, Inventory.DT).toLocalDate();
                (day.equals(today) ? t : day.equals(today.minusDays(1)) ? y : e).add(st.notification(n, r));
            }
            return o("today", t, "yesterday", y, "earlier", e);
        });

        // ---- staylists (UserApi + StaylistApi) ----
        srv.route("GET", "me/staylists", true, (r, g) -> {
            String hotel = r.p("hotel_id");
            return arr(st.listsOf(r.me()).stream().map(sl -> st.staylist(sl, r, hotel == null || hotel.isEmpty() ? null : hotel)).toList());
        });
        srv.route("GET", "user/(\\d+)/staylists", false, (r, g) -> {
            int id = Integer.parseInt(g[1]);
            if (!st.users.containsKey(id)) throw notFound("User");
            return arr(st.staylists.values().stream().filter(sl -> sl.owner == id && sl.pub)
                    .sorted(Comparator.comparingLong((Store.Staylist sl) -> sl.changed).reversed()).map(sl -> st.staylist(sl, r, null)).toList());
        });
        srv.route("POST", "staylist", true, (r, g) -> {
            if (st.staylists.values().stream().filter(sl -> sl.owner == r.me().id).count() >= 50) throw error(409, 1005, "You have reached the staylist limit");
            Store.Staylist sl = st.newStaylist(r.me().id, r.p("title", "My staylist"), r.p("emoji", "😀"), Boolean.parseBoolean(r.p("public", "false")));
            return st.staylist(sl, r, null);
        });
        srv.route("POST", "staylist/(\\d+)/update", true, (r, g) -> {
            Store.Staylist sl = st.editable(Integer.parseInt(g[1]), r.me());
            if (r.p("title") != null && !r.p("title").isBlank()) sl.title = r.p("title");
            if (r.p("emoji") != null && !r.p("emoji").isBlank()) sl.emoji = r.p("emoji");
            if (r.p("public") != null) sl.pub = Boolean.parseBoolean(r.p("public"));
            sl.changed = ++st.seq;
            return st.staylist(sl, r, null);
        });
        srv.route("POST", "staylist/(\\d+)/delete", true, (r, g) -> {
            Store.Staylist sl = st.editable(Integer.parseInt(g[1]), r.me());
            if (sl.owner != r.me().id) throw notFound("Staylist");
            st.staylists.remove(sl.id);
            st.notes.values().removeIf(n -> n.staylist == sl.id);
            return o("status", true);
        });
        srv.route("POST", "staylist/(\\d+)", false, (r, g) -> {
            Store.Staylist sl = st.visible(Integer.parseInt(g[1]), r.user);
            if (!sl.canEdit(r.user)) {
                sl.views++;
                if (r.user != null) st.notify(sl.owner, 100, r.user.id, null, sl.id, null);
            }
            String[] stay = BcomRoutes.stay(r);
            LocalDate in = Inventory.date(stay[0], "date_start"), out = Inventory.date(stay[1], "date_end");
            int offset = r.i("offset", 0), limit = r.i("limit", 100), adults = r.i("adults", 2);
            List<JsonObject> items = new ArrayList<>();
            for (Store.Place p : sl.places.subList(Math.min(offset, sl.places.size()), Math.min(offset + limit, sl.places.size()))) {
                JsonObject h = inv.hotels.get(p.hotelId());
                JsonObject pv = inv.preview(h, r.base, inv.quotes(h, in, out, adults, stay[2]), stay[2]);
                pv.addProperty("is_staylisted", st.staylisted(r.user, p.hotelId()));
                boolean original = Objects.equals(p.addedBy(), sl.originalUser != null ? sl.originalUser : sl.owner);
                pv.add("from", o("user", st.user(st.users.get(p.addedBy()), r), "is_original", original));
                items.add(pv);
            }
            JsonObject out2 = st.staylist(sl, r, null);
            out2.add("items", arr(items));
            return out2;
        });
        srv.route("POST", "staylist/(\\d+)/info", false, (r, g) -> st.staylist(st.visible(Integer.parseInt(g[1]), r.user), r, null));
        srv.route("POST", "staylist/(\\d+)/share", false, (r, g) -> {
            Store.Staylist sl = st.visible(Integer.parseInt(g[1]), r.user);
            sl.shares++;
            if (r.user != null && r.user.id != sl.owner) st.notify(sl.owner, 120, r.user.id, null, sl.id, null);
            return o("status", true);
        });
        srv.route("POST", "staylist/(\\d+)/copy", true, (r, g) -> {
            Store.Staylist src = st.visible(Integer.parseInt(g[1]), r.me());
            Store.Staylist copy = st.newStaylist(r.me().id, src.title, src.emoji, false);
            copy.originalId = src.id;
            copy.originalUser = src.originalUser != null ? src.originalUser : src.owner;
            src.places.forEach(p -> copy.places.add(new Store.Place(p.hotelId(), p.addedBy(), src.id)));
            src.saves++;
            if (src.owner != r.me().id) st.notify(src.owner, 110, r.me().id, null, src.id, null);
            return st.staylist(copy, r, null);
        });
        srv.route("POST", "staylist/(\\d+)/join", true, (r, g) -> {
            Store.Staylist sl = st.staylists.get(Integer.parseInt(g[1]));
            if (sl == null) throw notFound("Staylist");
            if (sl.owner != r.me().id) sl.collaborators.add(r.me().id);
            sl.changed = ++st.seq;
            return st.staylist(sl, r, null);
        });
        srv.route("POST", "staylist/(\\d+)/leave", true, (r, g) -> {
            Store.Staylist sl = st.editable(Integer.parseInt(g[1]), r.me());
            sl.collaborators.remove(r.me().id);
            return st.staylist(sl, r, null);
        });
        srv.route("POST", "staylist/(\\d+)/stop_collab", true, (r, g) -> {
            Store.Staylist sl = owned(st, Integer.parseInt(g[1]), r.me());
            sl.collaborators.clear();
            return st.staylist(sl, r, null);
        });
        srv.route("POST", "staylist/(\\d+)/kick/(\\d+)", true, (r, g) -> {
            Store.Staylist sl = owned(st, Integer.parseInt(g[1]), r.me());
            sl.collaborators.remove(Integer.parseInt(g[2]));
            return st.staylist(sl, r, null);
        });

        // ---- notes ----
        srv.route("POST", "staylist/(\\d+)/add_note", true, (r, g) -> {
            Store.Staylist sl = st.editable(Integer.parseInt(g[1]), r.me());
            String hotel = r.p("hotel_id", "");
            if (!inv.hotels.containsKey(hotel)) throw notFound("Hotel");
            return st.note(newNote(st, sl, hotel, r.me(), r.p("text", "")), r);
        });
        srv.route("POST", "note/(\\d+)", true, (r, g) -> {
            Store.Note n = st.notes.get(Integer.parseInt(g[1]));
            if (n == null || n.author != r.me().id) throw notFound("Note");
            n.text = r.p("text", "");
            n.updated = Inventory.now();
            return st.note(n, r);
        });
        srv.route("POST", "note/(\\d+)/delete", true, (r, g) -> {
            Store.Note n = st.notes.get(Integer.parseInt(g[1]));
            Store.Staylist sl = n == null ? null : st.staylists.get(n.staylist);
            if (n == null || n.author != r.me().id && (sl == null || sl.owner != r.me().id)) throw notFound("Note");
            st.notes.remove(n.id);
            return o("status", true);
        });

        // ---- amenity checklists (no screen calls them) ----
        srv.route("GET", "stay/(\\d+)/checklist", true, (r, g) -> new JsonArray());
        srv.route("POST", "stay/checklist", true, (r, g) -> o("checked", r.i("checked", 0) == 1));
    }

    static Store.Staylist owned(Store st, int id, Store.User u) {
        Store.Staylist sl = st.editable(id, u);
        if (sl.owner != u.id) throw notFound("Staylist");
        return sl;
    }

    static Store.Note newNote(Store st, Store.Staylist sl, String hotel, Store.User author, String text) {
        Store.Note n = new Store.Note();
        n.id = st.nextNote++; n.staylist = sl.id; n.hotelId = hotel; n.author = author.id; n.text = text;
        n.created = n.updated = Inventory.now();
        st.notes.put(n.id, n);
        return n;
    }

    static Store.Card addCard(Store st, int user, BackendServer.Req r) {
        Store.Card c = new Store.Card();
        c.id = st.nextCard++; c.user = user; c.alias = r.p("cc_number", ""); c.masked = r.p("cc_masked", "");
        c.expiry = r.p("cc_expiration_date", ""); c.holder = r.p("cc_cardholder", ""); c.provider = r.p("cc_provider", "");
        c.city = r.p("city"); c.address = r.p("address");
        st.cards.put(c.id, c);
        return c;
    }

    static JsonObject card(Store.Card c) {
        return o("id", c.id, "card_cardholder", c.holder, "card_expire_date", c.expiry, "card_provider", c.provider,
                "card_masked", c.masked, "card_alias", c.alias, "city", c.city, "address", c.address);
    }
}
