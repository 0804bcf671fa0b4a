/*
 * Stand-in for the ODS request SDK (com.teldatec.ods, served by no registry): sends each call to the
 * app's server stand-in over HTTP.
 *
 * Wire format, one HTTP exchange per OdsCall, in array order, on a background thread:
 *   POST <base><target without its leading '/'>      e.g. http://127.0.0.1:8089/mechier/getOlapic
 *   Content-Type: application/json; charset=utf-8
 *   Accept: application/json
 *   body: the request's addToMap pairs as one JSON object, e.g. {"id_olapic":"42"}; each value keeps
 *         its JSON type (a String is a string, an Int a number, a Boolean a boolean)
 * <base> is the string resource "server_base_url" of the app's package (ends with '/').
 * Reply: a JSON object or array (UTF-8). A 2xx status with a JSON body gives
 * onRequestSuccess(OdsResponse(data = parsed body), requestId); any other status, a body that is
 * not JSON, or an I/O failure gives onRequestError(OdsError(code = HTTP status or -1, message),
 * OdsResponse(parsed body) or null, requestId). requestId is the call's index in the array.
 * Listeners are called on the main looper.
 */
package com.teldatec.ods;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OdsManager {
    private static final OdsManager INSTANCE = new OdsManager();
    private static final int TIMEOUT_MS = 15000;

    public static OdsManager getInstance() {
        return INSTANCE;
    }

    public void send(Context context, OdsCall[] calls) {
        int baseId = context.getResources().getIdentifier("server_base_url", "string", context.getPackageName());
        String base = context.getString(baseId);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            for (int i = 0; i < calls.length; i++) {
                execute(base, calls[i], i, mainHandler);
            }
        }, "ods-send");
        thread.setDaemon(true);
        thread.start();
    }

    private static void execute(String base, OdsCall call, int requestId, Handler mainHandler) {
        String target = call.request.getTarget();
        if (target == null) {
            target = "";
        }
        if (target.startsWith("/")) {
            target = target.substring(1);
        }
        int code = -1;
        String body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            byte[] payload = new JSONObject(call.request.map).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : read(in);
            connection.disconnect();
        } catch (IOException e) {
            deliverError(mainHandler, call, new OdsError(code, String.valueOf(e)), null, requestId);
            return;
        }
        OdsResponse response = parse(body);
        if (code >= 200 && code < 300 && response != null) {
            mainHandler.post(() -> call.listener.onRequestSuccess(response, requestId));
        } else {
            String message = response == null && code >= 200 && code < 300 ? "reply is not JSON" : "HTTP " + code;
            deliverError(mainHandler, call, new OdsError(code, message), response, requestId);
        }
    }

    /** The body as a JSON object or array, or null when it is neither. */
    private static OdsResponse parse(String body) {
        try {
            Object data = new JSONTokener(body).nextValue();
            return data instanceof JSONObject || data instanceof JSONArray ? new OdsResponse(data) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static void deliverError(Handler mainHandler, OdsCall call, OdsError error, OdsResponse response, int requestId) {
        mainHandler.post(() -> call.listener.onRequestError(error, response, requestId));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
