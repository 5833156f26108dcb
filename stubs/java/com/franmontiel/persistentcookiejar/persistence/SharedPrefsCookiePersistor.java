// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served), as
// injection/AppComponentManager.kt uses it: the cookies kept in
// the SharedPreferences file "CookiePersistence", one JSON entry per cookie.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Keeps each cookie as a JSON string under a key that also ends in the host-only flag. The library
 * stores a hex-encoded Java serialization under a key without that flag, so entries the library
 * wrote fail to parse here and are skipped.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> list = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            try {
                JSONObject j = new JSONObject((String) value);
                Cookie.Builder b = new Cookie.Builder().name(j.getString("name")).value(j.getString("value"))
                        .expiresAt(j.getLong("expiresAt")).path(j.getString("path"));
                if (j.getBoolean("hostOnly")) b.hostOnlyDomain(j.getString("domain"));
                else b.domain(j.getString("domain"));
                if (j.getBoolean("secure")) b.secure();
                if (j.getBoolean("httpOnly")) b.httpOnly();
                list.add(b.build());
            } catch (JSONException | RuntimeException e) {
                // an unreadable entry is skipped
            }
        }
        return list;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            try {
                editor.putString(SetCookieCache.key(c), new JSONObject().put("name", c.name()).put("value", c.value())
                        .put("expiresAt", c.expiresAt()).put("domain", c.domain()).put("path", c.path())
                        .put("secure", c.secure()).put("httpOnly", c.httpOnly()).put("hostOnly", c.hostOnly()).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(SetCookieCache.key(c));
        editor.apply();
    }
}
