// Stand-ins for the payment alias gateway (Datatrans XML_AliasGateway.jsp) and for the link service
// (the Branch API routes the Branch Android SDK 5.0.1 calls), served by the same server.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.BackendServer.*;

final class Gateways {
    private Gateways() {}

    static void register(BackendServer srv) {
        Store st = srv.store;
        byte[] secret = st.random(32, "abcdefghijklmnopqrstuvwxyz0123456789").getBytes(StandardCharsets.UTF_8);
        Map<String, String> vault = new HashMap<>();
        Map<String, JsonObject> links = new HashMap<>();

        // ---- Datatrans alias gateway: card number / CVV in, aliases out, in the layout the app's pull parser reads ----
        srv.route("POST", "upp/jsp/XML_AliasGateway.jsp", false, (r, g) -> {
            String xml = new String(r.body, StandardCharsets.UTF_8);
            Matcher merchant = Pattern.compile("merchantId=\"([^\"]*)\"").matcher(xml);
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<aliasCCService version=\"1\">\n<body merchantId=\""
                    + (merchant.find() ? merchant.group(1) : "") + "\">\n");
            Matcher alias = Pattern.compile("<alias(?:\\s[^>]*)?>(.*?)</alias>", Pattern.DOTALL).matcher(xml);
            while (alias.find()) {
                Matcher card = Pattern.compile("<cardno>\\s*([\\d ]+?)\\s*</cardno>").matcher(alias.group(1));
                Matcher cvv = Pattern.compile("<cvv>\\s*(\\d+)\\s*</cvv>").matcher(alias.group(1));
                if (card.find()) {
                    String number = card.group(1).replace(" ", "");
                    String request = "<request>\n<cardno>" + number + "</cardno>\n</request>\n";
                    if (!luhn(number)) {
                        out.append("<alias aliasStatus=\"error\">\n").append(request)
                                .append("<error>\n<errorCode>-98</errorCode>\n<errorMessage>card number invalid</errorMessage>\n</error>\n</alias>\n");
                        continue;
                    }
                    String a = "7" + digits(hmac(secret, "card:" + number), 16);
                    vault.put(a, number);
                    String masked = number.substring(0, 6) + "x".repeat(number.length() - 10) + number.substring(number.length() - 4);
                    out.append("<alias aliasStatus=\"response\">\n").append(request).append("<response>\n<aliasCC>").append(a)
                            .append("</aliasCC>\n<expy>00</expy>\n<maskedCC>").append(masked).append("</maskedCC>\n</response>\n</alias>\n");
                } else if (cvv.find()) {
                    String a = Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(hmac(secret, "cvv:" + cvv.group(1)), 9));
                    vault.put(a, cvv.group(1));
                    out.append("<alias aliasStatus=\"response\">\n<request>\n<cvv>").append(cvv.group(1)).append("</cvv>\n</request>\n<response>\n<aliasCVV>")
                            .append(a).append("</aliasCVV>\n</response>\n</alias>\n");
                }
            }
            out.append("</body>\n</aliasCCService>\n");
            return Raw.text(200, "text/xml; charset=UTF-8", out.toString());
        });

        // ---- Branch link service ----
        srv.route("POST", "v1/url", false, (r, g) -> {
            JsonObject body = json(r);
            String alias = s(body, "alias");
            String code = alias != null && !alias.isEmpty() ? alias : st.random(11, "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789");
            JsonElement data = body.get("data");
            JsonObject params = data == null ? new JsonObject() : data.isJsonObject() ? data.getAsJsonObject() : JsonParser.parseString(data.getAsString()).getAsJsonObject();
            // The link points at this server's own /l/ route, not at a Branch link domain.
            // Fetching it returns the stored JSON from the GET route below instead of redirecting.
            String url = r.base + "/l/" + code;
            // A code that is already stored keeps its first data, and the same url is returned for
            // it. Branch instead answers a reused alias with different properties with a 409
            // error.
            links.putIfAbsent(code, o("url", url, "id", code, "data", params, "channel", s(body, "channel"), "feature", s(body, "feature"),
                    "campaign", s(body, "campaign"), "stage", s(body, "stage"), "tags", body.get("tags")));
            System.out.println("[link] " + url + " " + GSON.toJson(params));
            return Raw.text(200, "application/json", GSON.toJson(o("url", url)));
        });
        srv.route("GET", "l/(\\w+)", false, (r, g) -> {
            JsonObject link = links.get(g[1]);
            if (link == null) throw notFound("Link");
            return Raw.text(200, "application/json", GSON.toJson(link));
        });
        srv.route("POST", "v1/(install|open)", false, (r, g) -> {
            JsonObject body = json(r);
            Matcher m = Pattern.compile("/l/(\\w+)").matcher(GSON.toJson(body));
            String id = s(body, "link_identifier");
            JsonObject link = links.get(id != null ? id : m.find() ? m.group(1) : "");
            JsonObject data = link == null ? new JsonObject() : link.getAsJsonObject("data").deepCopy();
            data.addProperty("+clicked_branch_link", link != null);
            data.addProperty("+is_first_session", g[1].equals("install"));
            if (link != null) {
                data.addProperty("~id", s(link, "id"));
                data.addProperty("~referring_link", s(link, "url"));
                for (String k : new String[]{"channel", "feature", "campaign", "stage"}) if (s(link, k) != null) data.addProperty("~" + k, s(link, k));
                if (link.has("tags")) data.add("~tags", link.get("tags"));
            }
            JsonObject out = session(st, r, body);
            out.addProperty("data", GSON.toJson(data));
            if (link != null) out.addProperty("link_click_id", s(link, "id"));
            return Raw.text(200, "application/json", GSON.toJson(out));
        });
        Handler other = (r, g) -> Raw.text(200, "application/json", GSON.toJson(session(st, r, json(r))));
        srv.route("POST", "v[12]/.+", false, other);
        srv.route("GET", "v[12]/.+", false, other);
    }

    static JsonObject json(BackendServer.Req r) {
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    static JsonObject session(Store st, BackendServer.Req r, JsonObject body) {
        String identity = s(body, "identity_id") != null && !"bnc_no_value".equals(s(body, "identity_id")) ? s(body, "identity_id") : st.random(18, "0123456789");
        String device = s(body, "device_fingerprint_id") != null && !"bnc_no_value".equals(s(body, "device_fingerprint_id")) ? s(body, "device_fingerprint_id") : st.random(18, "0123456789");
        return o("session_id", st.random(18, "0123456789"), "identity_id", identity, "device_fingerprint_id", device, "link", r.base + "/l/" + identity);
    }

    static boolean luhn(String n) {
        if (n.length() < 12 || n.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int dgt = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) dgt = dgt * 2 > 9 ? dgt * 2 - 9 : dgt * 2;
            sum += dgt;
        }
        return sum % 10 == 0;
    }

    static byte[] hmac(byte[] key, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
    }

    static String digits(byte[] b, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; s.length() < count; i++) s.append(Math.floorMod(b[i % b.length] + i, 10));
        return s.toString();
    }
}
