/*
 * Part of the backend stand-in (see StandInServer): /api/ accounts (login, tokens, user profile,
 * passwords), salons, channels, opt-ins and events. Accounts, salons, channels and opt-ins start
 * from accounts.json; events come from content.json. Callers hold StandInServer.LOCK.
 */
package com.selverel.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountHandler {

    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    /** UserNetwork fields that are non-null in the app: sent as "" when never set. */
    private static final String[] REQUIRED_STRINGS = {"country_id", "language_id", "email", "birthdate", "phone_number", "user_type"};

    private static final class Account {
        String id;
        String password;
        JsonObject profile;
    }

    private static final class Token {
        String accountId;
        String refreshToken;
        Instant expiresAt;
    }

    private final JsonObject data;
    private final int tokenLifetimeSeconds;
    private final SyncHandler sync;
    private final JsonObject events;
    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    /** refresh token -> access token it was issued with */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> lastResetTokenByEmail = new HashMap<>();
    private final JsonArray salons;
    private int nextId = 1000;

    AccountHandler(JsonObject data, JsonObject events, int tokenLifetimeSeconds, SyncHandler sync) {
        this.data = data;
        this.events = events;
        this.tokenLifetimeSeconds = tokenLifetimeSeconds;
        this.sync = sync;
        this.salons = data.getAsJsonArray("salons").deepCopy();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            Account account = new Account();
            account.profile = user.getAsJsonObject("profile").deepCopy();
            account.id = account.profile.get("id").getAsString();
            account.password = user.get("password").getAsString();
            accountsByEmail.put(key(account.profile.get("email").getAsString()), account);
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase();
    }

    void handle(Http http) throws IOException {
        String what = http.segment(1) == null ? "" : http.segment(1);
        int size = http.segments.size();
        switch (what + "/" + size + "/" + http.method) {
            case "login/2/POST":
                login(http);
                break;
            case "user/2/GET":
                http.json(200, profileOf(requireAccount(http)));
                break;
            case "user/2/POST":
                register(http);
                break;
            case "user/2/PATCH":
                patch(http, requireAccount(http));
                break;
            case "user/2/DELETE":
                deleteAccount(requireAccount(http));
                http.empty(204);
                break;
            case "logout/2/POST": {
                requireAccount(http);
                String token = bearer(http);
                refreshTokens.remove(accessTokens.remove(token).refreshToken);
                http.empty(204);
                break;
            }
            case "token/3/POST":
                if (!"refresh".equals(http.segment(2))) {
                    throw new Http.HttpError(404, "No such path: " + http.path);
                }
                refresh(http);
                break;
            case "password/3/POST":
                if (!"token".equals(http.segment(2))) {
                    throw new Http.HttpError(404, "No such path: " + http.path);
                }
                passwordToken(http);
                break;
            case "password/2/POST":
                password(http);
                break;
            case "salons/2/GET":
                http.json(200, salons(http));
                break;
            case "salons/2/POST":
                http.json(201, createSalon(http.jsonBody()));
                break;
            case "channels/2/GET":
                http.json(200, channels(http.requiredQuery("country_id"), http.requiredQuery("language_id")));
                break;
            case "optins/4/GET": {
                JsonElement optin = data.getAsJsonObject("optins").get(http.segment(2) + "_" + http.segment(3));
                if (optin == null) {
                    throw new Http.HttpError(404, "No opt-in settings for " + http.segment(2) + "/" + http.segment(3));
                }
                http.json(200, optin);
                break;
            }
            case "events/4/GET":
                http.json(200, events(http.segment(2)));
                break;
            default:
                throw new Http.HttpError(what.isEmpty() ? 404 : isKnown(what) ? 405 : 404, "No such call: " + http.method + " " + http.path);
        }
    }

    private static boolean isKnown(String what) {
        return List.of("login", "user", "logout", "token", "password", "salons", "channels", "optins", "events").contains(what);
    }

    // ---- Tokens ----

    private static String bearer(Http http) {
        String header = http.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    /** The account id of the request's valid access token, else 401. */
    String requireAccountId(Http http) {
        Token token = accessTokens.get(bearer(http));
        if (token == null || Instant.now().isAfter(token.expiresAt)) {
            throw new Http.HttpError(401, "Missing, unknown or expired access token");
        }
        return token.accountId;
    }

    private Account requireAccount(Http http) {
        String id = requireAccountId(http);
        for (Account account : accountsByEmail.values()) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        throw new Http.HttpError(401, "The account no longer exists");
    }

    private JsonObject issueTokens(Account account) {
        Token token = new Token();
        token.accountId = account.id;
        token.refreshToken = UUID.randomUUID().toString();
        token.expiresAt = Instant.now().plusSeconds(tokenLifetimeSeconds);
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, token);
        refreshTokens.put(token.refreshToken, accessToken);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", accessToken);
        response.addProperty("expires_in", tokenLifetimeSeconds);
        response.addProperty("token_type", "Bearer");
        response.addProperty("refresh_token", token.refreshToken);
        return response;
    }

    private void revokeTokens(String accountId) {
        accessTokens.entrySet().removeIf(entry -> {
            if (entry.getValue().accountId.equals(accountId)) {
                refreshTokens.remove(entry.getValue().refreshToken);
                return true;
            }
            return false;
        });
    }

    void expireTokens() {
        synchronized (StandInServer.LOCK) {
            accessTokens.values().forEach(token -> token.expiresAt = Instant.now().minusSeconds(1));
        }
    }

    String lastResetToken(String email) {
        synchronized (StandInServer.LOCK) {
            return lastResetTokenByEmail.get(key(email));
        }
    }

    private void login(Http http) throws IOException {
        JsonObject body = http.jsonBody();
        Account account = accountsByEmail.get(key(string(body, "login", "")));
        if (account == null || !account.password.equals(string(body, "password", null))) {
            throw new Http.HttpError(401, "Wrong login or password");
        }
        http.json(200, issueTokens(account));
    }

    private void refresh(Http http) throws IOException {
        String refreshToken = string(http.jsonBody(), "refresh_token", "");
        String accessToken = refreshTokens.remove(refreshToken);
        if (accessToken == null) {
            throw new Http.HttpError(401, "Unknown refresh token");
        }
        Token old = accessTokens.remove(accessToken);
        Account account = null;
        for (Account candidate : accountsByEmail.values()) {
            if (candidate.id.equals(old.accountId)) {
                account = candidate;
            }
        }
        if (account == null) {
            throw new Http.HttpError(401, "The account no longer exists");
        }
        http.json(200, issueTokens(account));
    }

    // ---- Users ----

    private JsonObject profileOf(Account account) {
        JsonObject profile = account.profile.deepCopy();
        for (String field : REQUIRED_STRINGS) {
            if (!profile.has(field) || profile.get(field).isJsonNull()) {
                profile.addProperty(field, "");
            }
        }
        if (!profile.has("use_products") || profile.get("use_products").isJsonNull()) {
            profile.addProperty("use_products", false);
        }
        JsonElement salonId = profile.get("salon_id");
        if (salonId != null && !salonId.isJsonNull()) {
            for (JsonElement salon : salons) {
                if (salon.getAsJsonObject().get("id").getAsInt() == salonId.getAsInt()) {
                    profile.add("salon_name", salon.getAsJsonObject().get("name"));
                }
            }
        }
        return profile;
    }

    private void register(Http http) throws IOException {
        JsonObject body = http.jsonBody();
        String email = string(body, "email", "");
        String password = string(body, "password", "");
        if (email.isEmpty() || password.isEmpty()) {
            throw new Http.HttpError(400, "email and password are required");
        }
        if (accountsByEmail.containsKey(key(email))) {
            throw new Http.HttpError(409, "Email already in use");
        }
        Account account = new Account();
        account.id = String.valueOf(nextId++);
        account.password = password;
        account.profile = new JsonObject();
        account.profile.addProperty("id", account.id);
        account.profile.addProperty("creation_date", TIMESTAMP.format(Instant.now().truncatedTo(ChronoUnit.SECONDS)));
        copyProfileFields(body, account.profile);
        accountsByEmail.put(key(email), account);
        http.json(201, profileOf(account));
    }

    private void patch(Http http, Account account) throws IOException {
        JsonObject body = http.jsonBody();
        String email = string(body, "email", null);
        if (email != null && !key(email).equals(key(account.profile.get("email").getAsString()))) {
            if (accountsByEmail.containsKey(key(email))) {
                throw new Http.HttpError(409, "Email already in use");
            }
            accountsByEmail.remove(key(account.profile.get("email").getAsString()));
            accountsByEmail.put(key(email), account);
        }
        copyProfileFields(body, account.profile);
        http.json(200, profileOf(account));
    }

    /** Copies the non-null fields of a User body, except id, password and dates set by the server. */
    private static void copyProfileFields(JsonObject body, JsonObject profile) {
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            String field = entry.getKey();
            if (!entry.getValue().isJsonNull() && !List.of("id", "password", "creation_date", "salon_name").contains(field)) {
                profile.add(field, entry.getValue().deepCopy());
            }
        }
    }

    private void deleteAccount(Account account) {
        accountsByEmail.values().remove(account);
        revokeTokens(account.id);
        sync.dropUser(account.id);
    }

    // ---- Passwords ----

    private void passwordToken(Http http) throws IOException {
        String email = key(string(http.jsonBody(), "email", ""));
        if (!accountsByEmail.containsKey(email)) {
            throw new Http.HttpError(404, "No account for this email");
        }
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, email);
        lastResetTokenByEmail.put(email, token);
        http.empty(204);
    }

    private void password(Http http) throws IOException {
        JsonObject body = http.jsonBody();
        String header = http.header("Authorization");
        if (header != null && !header.isEmpty()) {
            Account account = requireAccount(http);
            String newPassword = string(body, "newPasswordConfirmation", string(body, "newPassword", ""));
            if (!account.password.equals(string(body, "password", null))) {
                throw new Http.HttpError(403, "Wrong current password");
            }
            if (newPassword.isEmpty()) {
                throw new Http.HttpError(400, "No new password");
            }
            account.password = newPassword;
        } else {
            String email = resetTokens.remove(string(body, "token", ""));
            Account account = email == null ? null : accountsByEmail.get(email);
            if (account == null) {
                throw new Http.HttpError(400, "Unknown or used reset token");
            }
            String newPassword = string(body, "newPassword", string(body, "newPasswordConfirmation", ""));
            if (newPassword.isEmpty()) {
                throw new Http.HttpError(400, "No new password");
            }
            account.password = newPassword;
            lastResetTokenByEmail.remove(email);
        }
        http.empty(204);
    }

    // ---- Salons, channels, events ----

    private JsonArray salons(Http http) {
        String country = http.requiredQuery("country_id");
        String zipCode = http.requiredQuery("zip_code");
        String customer = http.query.get("customer_id");
        JsonArray result = new JsonArray();
        for (JsonElement element : salons) {
            JsonObject salon = element.getAsJsonObject();
            if (salon.get("country_id").getAsString().equalsIgnoreCase(country)
                    && salon.get("zip_code").getAsString().equals(zipCode.trim())
                    && (customer == null || customer.equals(string(salon, "customer_number", null)))) {
                result.add(salon);
            }
        }
        if (result.isEmpty() && customer != null) {
            throw new Http.HttpError(404, "No salon with this customer number");
        }
        return result;
    }

    private JsonObject createSalon(JsonObject body) {
        JsonObject salon = new JsonObject();
        salon.addProperty("id", nextId++);
        for (String field : new String[]{"country_id", "name", "zip_code"}) {
            String value = string(body, field, "").trim();
            if (value.isEmpty()) {
                throw new Http.HttpError(400, field + " is required");
            }
            salon.addProperty(field, value);
        }
        salon.add("address", body.has("address") ? body.get("address") : null);
        salon.add("customer_number", null);
        salons.add(salon);
        return salon;
    }

    private JsonArray channels(String country, String language) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            if (channel.get("country_id").getAsString().equals(country) && channel.get("language_id").getAsString().equals(language)) {
                result.add(channel);
            }
        }
        return result;
    }

    private JsonObject events(String country) {
        JsonObject source = events;
        JsonObject result = new JsonObject();
        result.add("animations", forCountry(source.getAsJsonArray("animations"), country));
        JsonArray launchings = new JsonArray();
        for (JsonElement element : source.getAsJsonArray("launchings")) {
            JsonObject launching = element.getAsJsonObject().deepCopy();
            launching.add("events", forCountry(launching.getAsJsonArray("events"), country));
            launchings.add(launching);
        }
        result.add("launchings", launchings);
        return result;
    }

    private static JsonArray forCountry(JsonArray events, String country) {
        JsonArray result = new JsonArray();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            if (event.getAsJsonArray("countries").contains(new JsonPrimitive(country))) {
                JsonObject copy = event.deepCopy();
                copy.remove("countries");
                result.add(copy);
            }
        }
        return result;
    }

    static String string(JsonObject object, String name, String fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }
}
