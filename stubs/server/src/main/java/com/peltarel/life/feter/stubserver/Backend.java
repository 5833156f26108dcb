// Stand-in for the app's backend (REST server): a small local replacement, in memory, that keeps the
// users, photos, likes, matches, messages and feed the app's calls work on. Not the real server.
package com.peltarel.life.feter.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Consumer;

/** All state and REST rules. Callers hold the monitor of this object (one lock for HTTP and WebSocket). */
final class Backend {
    static final int MAX_PHOTOS = 4, INVITES_PER_ROUND = 3;
    static final long SMS_CODE_TTL = 10 * 60 * 1000L;
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/api/fb_login", "/api/send_sms/v1", "/api/sms_reg", "/api/cur_ver"));
    static final String[] STR_FIELDS = {"username", "birthday", "about_me", "email", "phone", "state", "city", "country",
            "latitude", "longitude", "partner_username", "partner_birthday"};
    static final String[] INT_FIELDS = {"gender", "sex_orient", "match_gender", "match_min_age", "match_max_age", "max_distance",
            "role", "kinky_type", "email_verified_status", "photo_verified_status", "membership", "account_type", "agreed_p_p",
            "partner_gender", "partner_sex_orient"};
    static final String[] PROFILE_FIELDS = {"username", "birthday", "gender", "about_me", "kinky_type", "match_gender",
            "sex_orient", "role", "country", "state", "city", "latitude", "longitude", "membership", "photo_verified_status",
            "create_dt", "match_min_age", "match_max_age", "last_login"};
    static final String[] SETTINGS = {"viewed_me_notification", "hide_except_like", "match_notification", "message_notification",
            "liked_me_notification", "feed_notification", "show_distance", "email_notification", "show_online_status",
            "hide_from_all", "show_mutual_friends"};
    /** Role test: question i speaks for role i (Role.mustache order); a score of 5..7 (of 1..7) predicts the role. */
    static final String[] QUESTIONS = {"I like to take the lead and set the rules.", "I enjoy following my partner's lead.",
            "I like to switch between leading and following.", "I prefer gentle, conventional intimacy.",
            "I'm new to this and curious to explore."};

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code) { super("error_code " + code, null, false, false); this.code = code; }
    }

    interface Route { void run(Req r, JsonObject out); }

    /** One REST call: its path, form fields and file parts, the caller's base URL and session. */
    static final class Req {
        final String path, base;
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Session s;
        User u;
        String newToken;
        Req(String path, String base) { this.path = path; this.base = base; }
        String s(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
        long n(String k, long d) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return d; } }
    }

    static final class Session {
        final String token; String userId, smsCode; long smsAt;
        Session(String token) { this.token = token; }
    }

    static final class Photo {
        final String id; byte[] data;
        Photo(String id, byte[] data) { this.id = id; this.data = data; }
    }

    static final class User {
        final String id;
        final JsonObject f = new JsonObject(), settings = new JsonObject(), badge = new JsonObject();
        final List<Photo> pub = new ArrayList<>(), priv = new ArrayList<>();
        String state = "active", loginKey, referral, referredBy, deviceToken, emailToken;
        int invites;
        User(String id) { this.id = id; }
        String s(String k) { JsonElement e = f.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
        long n(String k) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; } }
        boolean active() { return "active".equals(state); }
    }

    static final class Match {
        final String a, b; final long at; boolean chat;
        final Set<String> viewed = new HashSet<>(), hidden = new HashSet<>();
        Match(String a, String b, long at) { this.a = a; this.b = b; this.at = at; }
        String other(String id) { return a.equals(id) ? b : a; }
    }

    static final class Msg {
        final long id; final String clientId, from, to, text, ts; final int type, version; boolean delivered;
        Msg(long id, String clientId, String from, String to, String text, int type, String ts, int version) {
            this.id = id; this.clientId = clientId; this.from = from; this.to = to; this.text = text; this.type = type;
            this.ts = ts; this.version = version;
        }
    }

    static final class Comment {
        final String id, usr, replyTo, content;
        Comment(String id, String usr, String replyTo, String content) { this.id = id; this.usr = usr; this.replyTo = replyTo; this.content = content; }
    }

    static final class Feed {
        final String id, owner, content; final long at, expires; Photo photo;
        final Set<String> viewable = new HashSet<>(), likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        Feed(String id, String owner, String content, long at, long expires) {
            this.id = id; this.owner = owner; this.content = content; this.at = at; this.expires = expires;
        }
    }

    static final class Notice {
        final String feedId, actor, content, replyTo; final int type; final long at;
        Notice(String feedId, String actor, int type, String content, String replyTo, long at) {
            this.feedId = feedId; this.actor = actor; this.type = type; this.content = content; this.replyTo = replyTo; this.at = at;
        }
    }

    static final class Search {
        final String id, owner; final List<String> ids;
        Search(String id, String owner, List<String> ids) { this.id = id; this.owner = owner; this.ids = ids; }
    }

    final SecureRandom rnd = new SecureRandom();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> byLogin = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Photo> photos = new HashMap<>();
    final Map<String, Map<String, Long>> likes = new HashMap<>(), dislikes = new HashMap<>(), blocks = new HashMap<>();
    final Set<String> likesSeen = new HashSet<>();
    final Map<String, Match> matches = new HashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Feed> feeds = new LinkedHashMap<>();
    final Map<String, List<Notice>> notices = new HashMap<>();
    final Map<String, Search> searches = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    long nextUser = 1001, nextId = 1;
    String lastSmsCode;

    Backend() {
        accountRoutes();
        discoveryRoutes();
        photoRoutes();
        feedRoutes();
    }

    JsonObject handle(Req r, String token) {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", 0);
        Route route = routes.get(r.path);
        if (route == null) return error(404);
        r.s = token == null ? null : sessions.get(token);
        r.u = r.s == null || r.s.userId == null ? null : users.get(r.s.userId);
        if (r.u == null && !OPEN.contains(r.path)) return error(99);
        try {
            route.run(r, out);
            return out;
        } catch (ApiError e) {
            return error(e.code);
        }
    }

    static JsonObject error(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        return o;
    }

    // ---- helpers ---------------------------------------------------------------------------

    static long now() { return System.currentTimeMillis(); }

    static String fmt(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now(ZoneOffset.UTC)).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static double[] pos(String lat, String lon) {
        try {
            double a = Double.parseDouble(lat), b = Double.parseDouble(lon);
            return Math.abs(a) <= 90 && Math.abs(b) <= 180 ? new double[]{a, b} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double[] pos(User u) { return pos(u.s("latitude"), u.s("longitude")); }

    /** Great-circle distance in miles, or -1 when either position is unknown. */
    static double miles(User a, User b) {
        double[] p = pos(a), q = pos(b);
        if (p == null || q == null) return -1;
        double dLat = Math.toRadians(q[0] - p[0]), dLon = Math.toRadians(q[1] - p[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Gender g (1, 2, 3, ...) is bit 1 << (g - 1) of a match_gender mask; gender 0 is in no mask. */
    static long bit(User u) { long g = u.n("gender"); return g > 0 && g < 63 ? 1L << (g - 1) : 0; }

    static Map<String, Long> rel(Map<String, Map<String, Long>> m, String from) { return m.computeIfAbsent(from, k -> new LinkedHashMap<>()); }

    static boolean has(Map<String, Map<String, Long>> m, String from, String to) { return m.containsKey(from) && m.get(from).containsKey(to); }

    boolean blockedEither(String a, String b) { return has(blocks, a, b) || has(blocks, b, a); }

    static String key(String a, String b) { return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a; }

    Match match(String a, String b) { return matches.get(key(a, b)); }

    User userForToken(String token) {
        Session s = sessions.get(token);
        return s == null || s.userId == null ? null : users.get(s.userId);
    }

    /** The user named by prof_id; with mustBeActive, a disabled or deleted one is an error too. */
    User other(Req r, boolean mustBeActive) {
        User u = users.get(r.s("prof_id"));
        if (u == null || u == r.u || (mustBeActive && !u.active())) throw new ApiError(113);
        return u;
    }

    static void bump(User u, String counter, int by) {
        u.badge.addProperty(counter, Math.max(0, u.badge.get(counter).getAsInt() + by));
    }

    void endSessions(User u) { sessions.values().removeIf(s -> u.id.equals(s.userId)); }

    // ---- JSON views --------------------------------------------------------------------------

    static JsonObject photoJson(Photo p, String base) {
        JsonObject o = new JsonObject();
        String url = base + "/photo/" + p.id;
        o.addProperty("photo_id", p.id);
        o.addProperty("icon", url);
        o.addProperty("photo", url);
        o.addProperty("px", "");
        o.addProperty("py", "");
        o.addProperty("desc", "");
        return o;
    }

    static JsonArray photosJson(List<Photo> list, String base) {
        JsonArray a = new JsonArray();
        for (Photo p : list) a.add(photoJson(p, base));
        return a;
    }

    /** The avatar object; empty URLs when the user has no public photo. */
    static JsonObject avatar(User u, String base) {
        if (!u.pub.isEmpty()) return photoJson(u.pub.get(0), base);
        JsonObject o = new JsonObject();
        o.addProperty("photo_id", "");
        o.addProperty("icon", "");
        o.addProperty("photo", "");
        return o;
    }

    /** The full user JSON of the signed-in user (login, refresh, own profile). */
    JsonObject self(User u, Session s, String base) {
        JsonObject o = u.f.deepCopy();
        o.addProperty("usr_id", u.id);
        o.addProperty("session_id", s == null ? "" : s.token);
        o.addProperty("active", 1);
        o.add("settings", u.settings.deepCopy());
        o.add("badge_count", u.badge.deepCopy());
        o.add("public_photos", photosJson(u.pub, base));
        o.add("private_photos", photosJson(u.priv, base));
        return o;
    }

    /** Another user as `me` may see them (UserProfile); private photos' addresses only for a match. */
    JsonObject profile(User me, User u, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("usr_id", u.id);
        for (String k : PROFILE_FIELDS) o.add(k, u.f.get(k));
        o.addProperty("email_verified", u.n("email_verified_status"));
        o.addProperty("active", u.active() ? 1 : 0);
        o.addProperty("age", Math.max(0, age(u.s("birthday"))));
        o.addProperty("distance", Math.round(Math.max(0, miles(me, u)) * 10) / 10.0);
        o.addProperty("liked_me", has(likes, u.id, me.id) ? 1 : 0);
        o.addProperty("i_liked", has(likes, me.id, u.id) ? 1 : 0);
        o.addProperty("blocked_by_me", has(blocks, me.id, u.id) ? 1 : 0);
        Match m = match(me.id, u.id);
        if (m != null) o.addProperty("match_date", fmt(m.at));
        o.add("settings", u.settings.deepCopy());
        o.add("public_photos", photosJson(u.pub, base));
        // Others get each private photo without its address: the app shows only their number until a match.
        JsonArray priv = photosJson(u.priv, base);
        if (m == null) for (JsonElement p : priv) { p.getAsJsonObject().addProperty("icon", ""); p.getAsJsonObject().addProperty("photo", ""); }
        o.add("private_photos", priv);
        o.addProperty("cnt_private_photos", u.priv.size());
        if (!u.pub.isEmpty()) o.add("photo", photoJson(u.pub.get(0), base));
        return o;
    }

    static void copyInto(JsonObject from, JsonObject out) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) out.add(e.getKey(), e.getValue());
    }

    static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int from = (int) Math.max(0, r.n("from", 0)), size = (int) Math.max(0, r.n("offset", defaultSize));
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, (int) Math.min(all.size(), (long) from + size));
    }

    // ---- accounts ------------------------------------------------------------------------------

    User newUser(String loginKey) {
        User u = new User(String.valueOf(nextUser++));
        for (String k : STR_FIELDS) u.f.addProperty(k, "");
        for (String k : INT_FIELDS) u.f.addProperty(k, 0);
        u.f.addProperty("create_dt", fmt(now()));
        u.f.addProperty("last_login", fmt(now()));
        for (String k : SETTINGS) u.settings.addProperty(k, k.equals("hide_from_all") || k.equals("hide_except_like") ? 0 : 1);
        for (String k : new String[]{"new_viewed_me_cnt", "new_matched_cnt", "new_liked_cnt"}) u.badge.addProperty(k, 0);
        String code;
        do code = token(3).toUpperCase(); while (findByReferral(code) != null);
        u.referral = code;
        u.loginKey = loginKey;
        users.put(u.id, u);
        byLogin.put(loginKey, u.id);
        return u;
    }

    User findByReferral(String code) {
        for (User u : users.values()) if (code.equalsIgnoreCase(u.referral)) return u;
        return null;
    }

    /** Finds or creates the account for a login identity; a disabled one needs activate_account=1. */
    User loginUser(String loginKey, long activate, Consumer<User> init) {
        String id = byLogin.get(loginKey);
        User u = id == null ? null : users.get(id);
        if (u == null) {
            u = newUser(loginKey);
            init.accept(u);
        } else if ("disabled".equals(u.state)) {
            if (activate != 1) throw new ApiError(109);
            u.state = "active";
        }
        u.f.addProperty("last_login", fmt(now()));
        return u;
    }

    void login(Req r, User u, JsonObject out) {
        Session s = new Session(token(16));
        s.userId = u.id;
        sessions.put(s.token, s);
        r.newToken = s.token;
        copyInto(self(u, s, r.base), out);
    }

    static String fbBirthday(String s) {
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("MM/dd/yyyy")).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    Photo newPhoto(byte[] data) {
        if (data == null || data.length == 0) throw new ApiError(117);
        Photo p = new Photo(token(8), data);
        photos.put(p.id, p);
        return p;
    }

    Photo findPhoto(User u, String id) {
        for (Photo p : u.pub) if (p.id.equals(id)) return p;
        for (Photo p : u.priv) if (p.id.equals(id)) return p;
        throw new ApiError(113);
    }

    void accountRoutes() {
        routes.put("/api/send_sms/v1", (r, out) -> {
            // The body is encrypted for the real server's key: nothing in it is read. The code is tied
            // to the caller's cookie session (made here if there is none) and logged as the SMS.
            Session s = r.s;
            if (s == null) {
                s = new Session(token(16));
                sessions.put(s.token, s);
                r.newToken = s.token;
            }
            s.smsCode = String.format("%06d", rnd.nextInt(1000000));
            s.smsAt = now();
            lastSmsCode = s.smsCode;
            System.out.println("[stub-server] SMS code: " + s.smsCode + " (session " + s.token.substring(0, 8) + ")");
        });
        routes.put("/api/sms_reg", (r, out) -> {
            String phone = r.s("phone").replaceAll("[^0-9]", "");
            if (phone.length() < 6 || phone.length() > 15) throw new ApiError(123);
            Session s = r.s;
            if (s == null || s.smsCode == null || !s.smsCode.equals(r.s("code")) || now() - s.smsAt > SMS_CODE_TTL)
                throw new ApiError(121);
            s.smsCode = null;
            User u = loginUser("phone:" + phone, r.n("activate_account", 1), nu -> {
                nu.f.addProperty("phone", phone);
                nu.f.addProperty("account_type", 2);
            });
            login(r, u, out);
        });
        routes.put("/api/fb_login", (r, out) -> {
            // The token can't be checked against Facebook here; the account is keyed by an id field
            // if one is posted, else by the e-mail, else by the token itself.
            String tok = r.s("access_token");
            if (tok.isEmpty()) throw new ApiError(113);
            String id = "";
            for (String k : new String[]{"id", "fb_id", "user_id", "email"}) if (id.isEmpty()) id = r.s(k).toLowerCase();
            User u = loginUser("fb:" + (id.isEmpty() ? tok : id), r.n("activate_account", 0), nu -> {
                nu.f.addProperty("username", r.s("username"));
                nu.f.addProperty("email", r.s("email"));
                nu.f.addProperty("gender", Math.max(0, r.n("gender", 0)));
                nu.f.addProperty("birthday", fbBirthday(r.s("birthday")));
                nu.f.addProperty("email_verified_status", "true".equalsIgnoreCase(r.s("email_verified")) ? 1 : 0);
                nu.f.addProperty("account_type", 1);
            });
            login(r, u, out);
        });
        routes.put("/api/user/refresh", (r, out) -> copyInto(self(r.u, r.s, r.base), out));
        routes.put("/api/user/logout", (r, out) -> sessions.remove(r.s.token));
        routes.put("/api/user/device_token", (r, out) -> r.u.deviceToken = r.s("device_token"));
        routes.put("/api/user/update", (r, out) -> {
            User u = r.u;
            if (r.f.containsKey("username") && (r.s("username").isEmpty() || r.s("username").length() > 40)) throw new ApiError(102);
            if (r.f.containsKey("birthday") && age(r.s("birthday")) < 18) throw new ApiError(104);
            if (r.f.containsKey("gender") && r.n("gender", -1) < 0) throw new ApiError(103);
            byte[] file = r.files.get("file");
            if (file != null && u.pub.size() >= MAX_PHOTOS) throw new ApiError(115);
            for (String k : new String[]{"username", "birthday", "about_me"}) if (r.f.containsKey(k)) u.f.addProperty(k, r.s(k));
            for (String k : new String[]{"gender", "match_gender", "sex_orient", "role", "kinky_type", "match_min_age", "match_max_age"})
                if (r.f.containsKey(k)) u.f.addProperty(k, Math.max(0, r.n(k, 0)));
            User referrer = r.s("referred_code").isEmpty() ? null : findByReferral(r.s("referred_code"));
            if (referrer != null && referrer != u && u.referredBy == null) {
                u.referredBy = referrer.id;
                referrer.invites++;
            }
            if (file != null) {
                Photo p = newPhoto(file);
                u.pub.add(0, p);
                out.add("picture", photoJson(p, r.base));
            }
        });
        routes.put("/api/user/update_email", (r, out) -> {
            String email = r.s("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(101);
            for (User o : users.values())
                if (o != r.u && !"deleted".equals(o.state) && email.equalsIgnoreCase(o.s("email"))) throw new ApiError(105);
            if (!email.equalsIgnoreCase(r.u.s("email"))) r.u.f.addProperty("email_verified_status", 0);
            r.u.f.addProperty("email", email);
        });
        routes.put("/api/user/email_verify_request", (r, out) -> {
            if (r.u.s("email").isEmpty()) throw new ApiError(106);
            r.u.emailToken = token(12);
            // No mail is sent; the link is only printed to standard output. verifyEmail, given
            // this token, marks the address verified and clears the token, so the link works once.
            System.out.println("[stub-server] verification mail to " + r.u.s("email") + ": " + r.base + "/verify_email?token=" + r.u.emailToken);
        });
        routes.put("/api/user/settings", (r, out) -> {
            for (String k : SETTINGS) if (r.f.containsKey(k)) r.u.settings.addProperty(k, r.n(k, 0) != 0 ? 1 : 0);
        });
        routes.put("/api/user/update_location", (r, out) -> {
            if (pos(r.s("latitude"), r.s("longitude")) == null) return;
            for (String k : new String[]{"latitude", "longitude", "city", "state", "country"}) if (r.f.containsKey(k)) r.u.f.addProperty(k, r.s(k));
        });
        Route leave = (r, out) -> {
            User u = r.u;
            boolean delete = r.path.endsWith("delete");
            reports.add(fmt(now()) + " " + (delete ? "delete" : "disable") + " " + u.id + " reason " + r.s("reason_id") + ": " + r.s("reason"));
            u.state = delete ? "deleted" : "disabled";
            endSessions(u);
            if (delete) {
                byLogin.remove(u.loginKey);
                matches.values().removeIf(m -> m.a.equals(u.id) || m.b.equals(u.id));
            }
        };
        routes.put("/api/user/delete", leave);
        routes.put("/api/user/disable", leave);
        routes.put("/api/share", (r, out) -> {
            JsonObject ret = new JsonObject();
            ret.addProperty("invite_cnt", r.u.invites);
            ret.addProperty("max_cnt", INVITES_PER_ROUND);
            ret.addProperty("my_referred_code", r.u.referral);
            ret.addProperty("free_vip_months", 0); // membership is never granted here, so no free months are promised
            out.add("ret", ret);
        });
        routes.put("/api/cur_ver", (r, out) -> {
            out.addProperty("cur_ver", System.getProperty("stub.curVer", "1.5.7"));
            out.addProperty("lowest_ver", System.getProperty("stub.lowestVer", "1.5.7"));
            out.addProperty("descr", "");
            out.addProperty("download_url", "");
        });
        routes.put("/api/reset_push_badge", (r, out) -> { });
        routes.put("/api/payment_notify", (r, out) -> {
            // Google Play can't be asked here and the billing stand-in never reports a purchase:
            // no purchase token is valid, so membership is never granted.
            System.out.println("[stub-server] payment_notify refused for user " + r.u.id + " (product " + r.s("product_id") + ")");
            throw new ApiError(111);
        });
        routes.put("/api/bdsm/questions_list", (r, out) -> {
            JsonArray a = new JsonArray();
            for (int i = 0; i < QUESTIONS.length; i++) {
                JsonObject q = new JsonObject();
                q.addProperty("id", String.valueOf(i + 1));
                q.addProperty("body", QUESTIONS[i]);
                a.add(q);
            }
            out.add("ret", a);
        });
        routes.put("/api/bdsm/predict", (r, out) -> {
            StringBuilder bits = new StringBuilder();
            for (int i = 0; i < QUESTIONS.length; i++) bits.append(r.n("data[" + (i + 1) + "]", 1) >= 5 ? '1' : '0');
            out.addProperty("ret", Integer.parseInt(bits.toString(), 2));
        });
    }

    // ---- discovery, likes, matches ----------------------------------------------------------------

    boolean candidate(User me, User u) {
        if (u == me || !u.active() || u.n("match_gender") == 0 || u.settings.get("hide_from_all").getAsInt() == 1) return false;
        if (blockedEither(me.id, u.id) || has(likes, me.id, u.id) || has(dislikes, me.id, u.id) || match(me.id, u.id) != null) return false;
        if ((me.n("match_gender") & bit(u)) == 0 || (u.n("match_gender") & bit(me)) == 0) return false;
        int age = age(u.s("birthday"));
        if (age < me.n("match_min_age") || (me.n("match_max_age") > 0 && age > me.n("match_max_age"))) return false;
        long max = me.n("max_distance");
        return pos(me) == null || max <= 0 || (pos(u) != null && miles(me, u) <= max);
    }

    void discoveryRoutes() {
        routes.put("/api/match_users_v3", (r, out) -> {
            User me = r.u;
            if (pos(r.s("latitude"), r.s("longitude")) != null) {
                me.f.addProperty("latitude", r.s("latitude"));
                me.f.addProperty("longitude", r.s("longitude"));
            }
            Search s = searches.get(r.s("hst_id"));
            if (s == null || !s.owner.equals(me.id)) {
                // A new search: its filters become the user's stored ones (user/refresh echoes them back).
                for (String k : new String[]{"match_gender", "match_min_age", "match_max_age"})
                    if (r.f.containsKey(k)) me.f.addProperty(k, Math.max(0, r.n(k, 0)));
                if (r.f.containsKey("search_distance")) me.f.addProperty("max_distance", Math.max(0, r.n("search_distance", 0)));
                List<User> found = new ArrayList<>();
                for (User u : users.values()) if (candidate(me, u)) found.add(u);
                found.sort(Comparator.comparingDouble((User u) -> miles(me, u)).thenComparingLong(u -> Long.parseLong(u.id)));
                List<String> ids = new ArrayList<>();
                for (User u : found) ids.add(u.id);
                s = new Search(token(8), me.id, ids);
                searches.put(s.id, s);
            }
            JsonArray data = new JsonArray();
            for (String id : page(s.ids, r, 20)) if (candidate(me, users.get(id))) data.add(profile(me, users.get(id), r.base));
            out.add("data", data);
            out.addProperty("hst_id", s.id);
        });
        routes.put("/api/like_user", (r, out) -> {
            User me = r.u, u = other(r, true);
            if (blockedEither(me.id, u.id)) throw new ApiError(113);
            rel(dislikes, me.id).remove(u.id);
            boolean fresh = !has(likes, me.id, u.id);
            if (fresh) rel(likes, me.id).put(u.id, now());
            int matched = 0;
            if (match(me.id, u.id) == null && has(likes, u.id, me.id)) {
                matches.put(key(me.id, u.id), new Match(me.id, u.id, now()));
                bump(me, "new_matched_cnt", 1);
                bump(u, "new_matched_cnt", 1);
                matched = 1;
            } else if (fresh && match(me.id, u.id) == null) {
                bump(u, "new_liked_cnt", 1);
            }
            out.addProperty("matched", matched);
        });
        routes.put("/api/dislike_user", (r, out) -> {
            // A pass; on a match it is the "unmatch": the match goes for both users.
            User u = other(r, false);
            rel(likes, r.u.id).remove(u.id);
            rel(dislikes, r.u.id).put(u.id, now());
            matches.remove(key(r.u.id, u.id));
        });
        routes.put("/api/remove_like", (r, out) -> {
            // Undo of the last swipe on this user (the app sends it for a shake after a pass).
            User u = other(r, false);
            rel(dislikes, r.u.id).remove(u.id);
            if (match(r.u.id, u.id) == null) rel(likes, r.u.id).remove(u.id);
        });
        routes.put("/api/reset_dislike", (r, out) -> rel(dislikes, r.u.id).clear());
        routes.put("/api/block_user", (r, out) -> {
            User u = other(r, false);
            rel(blocks, r.u.id).put(u.id, now());
            matches.remove(key(r.u.id, u.id));
        });
        routes.put("/api/report_abuse", (r, out) -> {
            User u = other(r, false);
            reports.add(fmt(now()) + " " + r.u.id + " reported " + u.id + " reason " + r.s("reason_id") + ": " + r.s("reason"));
            System.out.println("[stub-server] report: " + reports.get(reports.size() - 1));
        });
        routes.put("/api/remove_chat_session", (r, out) -> {
            Match m = match(r.u.id, r.s("prof_id"));
            if (m != null) m.hidden.add(r.u.id);
        });
        routes.put("/api/user/profile_v3", (r, out) -> {
            User me = r.u;
            if (r.s("prof_id").equals(me.id)) {
                copyInto(self(me, r.s, r.base), out);
                return;
            }
            User u = other(r, true);
            Match m = match(me.id, u.id);
            if (m != null && m.viewed.add(me.id)) bump(me, "new_matched_cnt", -1);
            if (has(likes, u.id, me.id) && likesSeen.add(u.id + ">" + me.id) && m == null) bump(me, "new_liked_cnt", -1);
            bump(u, "new_viewed_me_cnt", 1);
            copyInto(profile(me, u, r.base), out);
        });
        routes.put("/api/user/mutual_friends", (r, out) -> {
            // Users matched with both; shown only if the other user allows it.
            User me = r.u, u = other(r, true);
            JsonArray list = new JsonArray();
            if (u.settings.get("show_mutual_friends").getAsInt() == 1) {
                for (Match m : matches.values()) {
                    if (!m.a.equals(me.id) && !m.b.equals(me.id)) continue;
                    User x = users.get(m.other(me.id));
                    if (x == u || !x.active() || match(x.id, u.id) == null || blockedEither(me.id, x.id)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("usr_id", x.id);
                    o.addProperty("username", x.s("username"));
                    o.addProperty("age", Math.max(0, age(x.s("birthday"))));
                    o.addProperty("gender", x.n("gender"));
                    o.add("photo", avatar(x, r.base));
                    list.add(o);
                }
            }
            out.add("list", list);
        });
        routes.put("/api/matched_list_v3", (r, out) -> {
            User me = r.u;
            List<Match> mine = new ArrayList<>();
            for (Match m : matches.values()) {
                if (!m.a.equals(me.id) && !m.b.equals(me.id) || m.hidden.contains(me.id) || !users.get(m.other(me.id)).active()) continue;
                if (r.f.containsKey("with_chat") && (r.n("with_chat", 0) == 1) != m.chat) continue;
                mine.add(m);
            }
            mine.sort((x, y) -> Long.compare(y.at, x.at));
            JsonArray list = new JsonArray();
            for (Match m : page(mine, r, 1000)) {
                User u = users.get(m.other(me.id));
                JsonObject o = new JsonObject();
                o.addProperty("usr_id", u.id);
                o.addProperty("match_date", fmt(m.at));
                o.addProperty("has_viewed", m.viewed.contains(me.id) ? 1 : 0);
                for (String k : new String[]{"latitude", "longitude", "sex_orient", "gender", "username", "birthday"}) o.add(k, u.f.get(k));
                o.add("photo", avatar(u, r.base));
                o.addProperty("distance", Math.round(Math.max(0, miles(me, u))));
                o.addProperty("age", Math.max(0, age(u.s("birthday"))));
                list.add(o);
            }
            out.add("list", list);
        });
        routes.put("/api/liked_me_list_v3", (r, out) -> {
            // Who liked me and is still waiting for my answer (no like, pass, block or match yet).
            User me = r.u;
            List<User> who = new ArrayList<>();
            for (Map.Entry<String, Map<String, Long>> e : likes.entrySet()) {
                User u = users.get(e.getKey());
                if (e.getValue().containsKey(me.id) && u.active() && !has(likes, me.id, u.id) && !has(dislikes, me.id, u.id)
                        && !blockedEither(me.id, u.id) && match(me.id, u.id) == null) who.add(u);
            }
            who.sort((x, y) -> Long.compare(likes.get(y.id).get(me.id), likes.get(x.id).get(me.id)));
            JsonArray data = new JsonArray();
            for (User u : page(who, r, 20)) {
                JsonObject o = profile(me, u, r.base);
                o.addProperty("like_date", fmt(likes.get(u.id).get(me.id)));
                o.addProperty("has_viewed", likesSeen.contains(u.id + ">" + me.id) ? 1 : 0);
                data.add(o);
            }
            me.badge.addProperty("new_liked_cnt", 0);
            out.add("data", data);
        });
    }

    // ---- photos ----------------------------------------------------------------------------------

    void photoRoutes() {
        Route upload = (r, out) -> {
            boolean priv = r.path.endsWith("private_photo");
            List<Photo> list = priv ? r.u.priv : r.u.pub;
            if (list.size() >= MAX_PHOTOS) throw new ApiError(priv ? 116 : 115);
            Photo p = newPhoto(r.files.get("file"));
            list.add(p);
            out.add("picture", photoJson(p, r.base));
        };
        routes.put("/api/upload_photo", upload);
        routes.put("/api/upload_private_photo", upload);
        routes.put("/api/replace_photo", (r, out) -> {
            Photo p = findPhoto(r.u, r.s("photo_id"));
            byte[] data = r.files.get("file");
            if (data == null || data.length == 0) throw new ApiError(117);
            p.data = data;
            out.add("picture", photoJson(p, r.base));
        });
        Route first = (r, out) -> {
            Photo p = findPhoto(r.u, r.s("photo_id"));
            List<Photo> list = r.u.pub.contains(p) ? r.u.pub : r.u.priv;
            list.remove(p);
            list.add(0, p);
        };
        routes.put("/api/set_profile_photo", first);
        routes.put("/api/set_profile_private_photo", first);
        routes.put("/api/remove_photo", (r, out) -> {
            Photo p = findPhoto(r.u, r.s("photo_id"));
            r.u.pub.remove(p);
            r.u.priv.remove(p);
            photos.remove(p.id);
        });
    }

    byte[] photoBytes(String id) {
        Photo p = photos.get(id);
        return p == null ? null : p.data;
    }

    boolean verifyEmail(String token) {
        for (User u : users.values()) {
            if (token.length() > 0 && token.equals(u.emailToken)) {
                u.emailToken = null;
                u.f.addProperty("email_verified_status", 1);
                return true;
            }
        }
        return false;
    }

    // ---- feed ------------------------------------------------------------------------------------

    boolean visible(User me, Feed fd) {
        User owner = users.get(fd.owner);
        return fd.expires > now() && owner.active() && (owner == me || fd.viewable.contains(me.id)) && !blockedEither(me.id, owner.id);
    }

    Feed feed(Req r) {
        Feed fd = feeds.get(r.s("feed_id"));
        if (fd == null || !visible(r.u, fd)) throw new ApiError(113);
        return fd;
    }

    JsonObject feedJson(User me, Feed fd, String base) {
        User owner = users.get(fd.owner);
        JsonObject o = new JsonObject();
        o.addProperty("feed_id", fd.id);
        o.addProperty("usr_id", owner.id);
        o.addProperty("username", owner.s("username"));
        o.addProperty("age", Math.max(0, age(owner.s("birthday"))));
        o.addProperty("distance", Math.round(Math.max(0, miles(me, owner))));
        o.addProperty("gender", owner.n("gender"));
        o.addProperty("content", fd.content);
        o.addProperty("expired_at", fd.expires / 1000);
        JsonObject av = avatar(owner, base);
        o.add("avatar_photo", av.get("photo"));
        o.add("avatar_icon", av.get("icon"));
        JsonArray photo = new JsonArray();
        if (fd.photo != null) photo.add(photoJson(fd.photo, base));
        o.add("feed_photo", photo);
        JsonArray comments = new JsonArray();
        for (Comment c : fd.comments) {
            JsonObject j = new JsonObject();
            j.addProperty("comment_id", c.id);
            j.addProperty("usr_id", c.usr);
            j.addProperty("username", users.get(c.usr).s("username"));
            j.addProperty("reply_to", c.replyTo.isEmpty() ? "0" : c.replyTo);  // "0": a plain comment
            j.addProperty("reply_username", c.replyTo.isEmpty() || !users.containsKey(c.replyTo) ? "" : users.get(c.replyTo).s("username"));
            j.addProperty("content", c.content);
            comments.add(j);
        }
        o.add("comment_list", comments);
        JsonArray likeList = new JsonArray();
        for (String id : fd.likes) {
            JsonObject j = new JsonObject();
            j.addProperty("usr_id", id);
            j.addProperty("username", users.get(id).s("username"));
            likeList.add(j);
        }
        o.add("like_list", likeList);
        return o;
    }

    void notifyOwner(Feed fd, User actor, int type, String content, String replyTo) {
        if (!fd.owner.equals(actor.id))
            notices.computeIfAbsent(fd.owner, k -> new ArrayList<>()).add(new Notice(fd.id, actor.id, type, content, replyTo, now()));
    }

    void feedRoutes() {
        routes.put("/api/feed/add", (r, out) -> {
            User me = r.u;
            byte[] file = r.files.get("file");
            if (r.s("content").isEmpty() && file == null) throw new ApiError(113);
            long minutes = r.n("timeline", 120);
            Feed fd = new Feed(String.valueOf(nextId++), me.id, r.s("content"), now(), now() + (minutes > 0 ? minutes : 120) * 60000);
            if ("All".equalsIgnoreCase(r.s("viewable"))) {
                for (Match m : matches.values()) if (m.a.equals(me.id) || m.b.equals(me.id)) fd.viewable.add(m.other(me.id));
            } else {
                for (String id : r.s("viewable").split(",")) if (!id.trim().isEmpty()) fd.viewable.add(id.trim());
            }
            if (file != null) fd.photo = newPhoto(file);
            feeds.put(fd.id, fd);
            out.add("feed", feedJson(me, fd, r.base));
        });
        routes.put("/api/feed/list", (r, out) -> {
            List<Feed> list = new ArrayList<>();
            for (Feed fd : feeds.values()) if (visible(r.u, fd)) list.add(fd);
            list.sort((x, y) -> Long.compare(y.at, x.at));
            JsonArray a = new JsonArray();
            for (Feed fd : page(list, r, 20)) a.add(feedJson(r.u, fd, r.base));
            out.add("feed_list", a);
        });
        routes.put("/api/feed/like", (r, out) -> {
            Feed fd = feed(r);
            if (!fd.likes.remove(r.u.id)) {
                fd.likes.add(r.u.id);
                notifyOwner(fd, r.u, 0, "", "");
            }
        });
        Route comment = (r, out) -> {
            Feed fd = feed(r);
            String replyTo = r.path.endsWith("reply") ? r.s("reply_to") : "";
            if (r.s("content").isEmpty() || (r.path.endsWith("reply") && !users.containsKey(replyTo))) throw new ApiError(113);
            Comment c = new Comment(String.valueOf(nextId++), r.u.id, replyTo, r.s("content"));
            fd.comments.add(c);
            notifyOwner(fd, r.u, replyTo.isEmpty() ? 1 : 2, c.content, replyTo);
            out.addProperty("ret", c.id);
        };
        routes.put("/api/feed/comment", comment);
        routes.put("/api/feed/reply", comment);
        routes.put("/api/feed/notify_list", (r, out) -> {
            List<Notice> list = new ArrayList<>(notices.getOrDefault(r.u.id, new ArrayList<Notice>()));
            list.sort((x, y) -> Long.compare(y.at, x.at));
            JsonArray a = new JsonArray();
            for (Notice n : list) {
                Feed fd = feeds.get(n.feedId);
                User actor = users.get(n.actor);
                if (fd.expires <= now() || !actor.active() || blockedEither(r.u.id, actor.id)) continue;
                JsonObject o = new JsonObject(), c = new JsonObject();
                o.addProperty("feed_owner_id", fd.owner);
                o.addProperty("feed_id", fd.id);
                o.addProperty("usr_id", actor.id);
                o.addProperty("username", actor.s("username"));
                o.addProperty("type", n.type);
                c.addProperty("content", n.content);
                c.addProperty("reply_usr_id", n.replyTo);
                c.addProperty("reply_username", n.replyTo.isEmpty() ? "" : users.get(n.replyTo).s("username"));
                o.add("notify_content", c);
                o.addProperty("notify_dt", fmt(n.at));
                o.addProperty("content", fd.content);
                JsonObject av = avatar(actor, r.base);
                o.add("avatar_photo", av.get("photo"));
                o.add("avatar_icon", av.get("icon"));
                JsonArray photo = new JsonArray();
                if (fd.photo != null) photo.add(photoJson(fd.photo, r.base));
                o.add("feed_photo", photo);
                a.add(o);
            }
            out.add("ret", a);
        });
    }
}
