// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. The colour catalogue client: it fetches the shade list from the app's server,
//
//   GET <server_base_url>tryon/catalogue?serviceTarget=<SMH_B2B|SMH_B2C>&countryCode=<code>
//
// where server_base_url is the app's string resource (e.g. "http://127.0.0.1:8089/"). The answer
// is a JSON array, one object per shade:
//
//   [{"productName": {"en": "Blondes", "fr": "Blonds"},   family tag by language ("en" is used)
//     "upcName": {"en": "Golden Blonde"},                shade name by language
//     "swatchImageUrl": "http://.../golden.png",         swatch picture
//     "color": "#D4A55A",                                look colour, #RRGGBB or #AARRGGBB
//     "intensity": 0.8,                                  optional, look intensity 0..1 (default 1)
//     "blendEffect": 0}]                                 optional, 0 uniform, 1 grown out, 2 ombre, 3 sombre
//
// A good answer is kept in cacheDir/hairtracker_cms.json for loadCachedData. Work runs on a
// background thread; the handlers are called on the main thread.
package com.selverel.hairtracker.cms;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selverel.hairtracker.api.HairColoringBlendEffect;
import com.selverel.hairtracker.api.HairColoringLook;
import com.selverel.hairtracker.api.MFEHairView;
import com.selverel.hairtracker.cms.model.UPCSwatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MFEHairCMS {

    public static class CMSParams {
        private String brandHashId;
        private String countryCode;
        private String serviceTarget;

        public String getBrandHashId() { return brandHashId; }
        public void setBrandHashId(String brandHashId) { this.brandHashId = brandHashId; }
        public String getCountryCode() { return countryCode; }
        public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
        public String getServiceTarget() { return serviceTarget; }
        public void setServiceTarget(String serviceTarget) { this.serviceTarget = serviceTarget; }
    }

    public interface LoadCMSCompletionHandler {
        void onLoadCMSCompleted(boolean includeReview);

        void onLoadCMSError(MFEHairCMSException e);
    }

    public interface LoadCacheCompletionHandler {
        void onLoadCacheCompleted();

        void onLoadCacheError(MFEHairCMSException e);
    }

    private static final MFEHairCMS INSTANCE = new MFEHairCMS();
    private static final String CACHE_FILE = "hairtracker_cms.json";
    private static final int TIMEOUT_MS = 10000;

    private volatile List<UPCSwatch> hairProducts = Collections.emptyList();

    public static MFEHairCMS sharedInstance() {
        return INSTANCE;
    }

    public List<UPCSwatch> getHairProducts() {
        return hairProducts;
    }

    public void loadCMSData(Context context, CMSParams params, MFEHairView.Region region, LoadCMSCompletionHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        File cache = new File(context.getCacheDir(), CACHE_FILE);
        String url;
        try {
            String base = context.getString(context.getResources().getIdentifier("server_base_url", "string", context.getPackageName()));
            url = (base.endsWith("/") ? base : base + "/") + "tryon/catalogue?serviceTarget=" + encode(params.getServiceTarget())
                    + "&countryCode=" + encode(params.getCountryCode());
        } catch (RuntimeException e) {
            main.post(() -> handler.onLoadCMSError(new MFEHairCMSException("No server_base_url setting: " + e)));
            return;
        }
        new Thread(() -> {
            try {
                String json = fetch(url);
                List<UPCSwatch> products = parse(json);
                try (OutputStream out = new FileOutputStream(cache)) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                main.post(() -> {
                    hairProducts = products;
                    handler.onLoadCMSCompleted(false);
                });
            } catch (Exception e) {
                main.post(() -> handler.onLoadCMSError(new MFEHairCMSException("Catalogue load from " + url + " failed: " + e)));
            }
        }, "hairtracker-cms").start();
    }

    public void loadCachedData(Context context, LoadCacheCompletionHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        File cache = new File(context.getCacheDir(), CACHE_FILE);
        new Thread(() -> {
            if (!cache.isFile()) {
                main.post(() -> handler.onLoadCacheError(new MFEHairCMSException("No cached catalogue")));
                return;
            }
            try (InputStream in = new FileInputStream(cache)) {
                List<UPCSwatch> products = parse(readAll(in));
                main.post(() -> {
                    hairProducts = products;
                    handler.onLoadCacheCompleted();
                });
            } catch (Exception e) {
                main.post(() -> handler.onLoadCacheError(new MFEHairCMSException("Cached catalogue unreadable: " + e)));
            }
        }, "hairtracker-cms-cache").start();
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static List<UPCSwatch> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<UPCSwatch> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            HairColoringLook look = new HairColoringLook();
            look.setColor(Color.parseColor(item.getString("color")));
            look.setHairColorIntensity((float) item.optDouble("intensity", 1.0));
            look.setBlendEffect(HairColoringBlendEffect.getEffect(item.optInt("blendEffect", 0)));
            products.add(new UPCSwatch(names(item.getJSONObject("productName")), names(item.getJSONObject("upcName")),
                    item.getString("swatchImageUrl"), look));
        }
        return Collections.unmodifiableList(products);
    }

    private static Map<String, String> names(JSONObject byLanguage) throws JSONException {
        Map<String, String> names = new LinkedHashMap<>();
        for (Iterator<String> keys = byLanguage.keys(); keys.hasNext(); ) {
            String language = keys.next();
            names.put(language, byLanguage.getString(language));
        }
        return names;
    }
}
