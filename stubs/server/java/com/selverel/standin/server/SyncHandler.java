/*
 * Part of the backend stand-in (see StandInServer): the logged-in user's data under /api/sync/
 * (notes per shade, boards with positions and items, uploaded images and pictures) and the uploaded
 * files served back under /files/. Everything starts empty. Callers hold StandInServer.LOCK.
 */
package com.selverel.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SyncHandler {

    AccountHandler accounts;
    private final String base;
    /** account id -> shade id -> {id, body} */
    private final Map<String, Map<String, JsonObject>> notes = new HashMap<>();
    /** account id -> board id -> {id, title, position, content:[item]} */
    private final Map<String, Map<Integer, JsonObject>> boards = new HashMap<>();
    /** account id -> pictures {created_at, id, url, width, height, type, target} */
    private final Map<String, List<JsonObject>> pictures = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    SyncHandler(String base) {
        this.base = base;
    }

    void dropUser(String accountId) {
        notes.remove(accountId);
        for (JsonObject board : boards.getOrDefault(accountId, Map.of()).values()) {
            board.getAsJsonArray("content").forEach(item -> forgetFile(item.getAsJsonObject()));
        }
        boards.remove(accountId);
        pictures.getOrDefault(accountId, List.of()).forEach(this::forgetFile);
        pictures.remove(accountId);
    }

    void handle(Http http) throws IOException {
        if ("files".equals(http.segment(0))) {
            byte[] file = http.segments.size() == 2 ? files.get(http.segment(1)) : null;
            if (file == null) {
                throw new Http.HttpError(404, "No such file: " + http.path);
            }
            requireMethod(http, "GET");
            String type = URLConnection.guessContentTypeFromName(http.segment(1));
            http.send(200, type == null ? "application/octet-stream" : type, file);
            return;
        }
        String user = accounts.requireAccountId(http);
        String area = http.segment(2);
        int size = http.segments.size();
        if ("notes".equals(area) && size == 4) {
            note(http, notes.computeIfAbsent(user, id -> new HashMap<>()), http.segment(3));
        } else if ("boards".equals(area)) {
            board(http, boards.computeIfAbsent(user, id -> new LinkedHashMap<>()));
        } else if ("pictures".equals(area) && size == 5) {
            String type = http.segment(3);
            if (!type.equals("shade") && !type.equals("category")) {
                throw new Http.HttpError(404, "No such path: " + http.path);
            }
            List<JsonObject> list = pictures.computeIfAbsent(user, id -> new ArrayList<>());
            if ("POST".equals(http.method)) {
                JsonObject picture = upload(http);
                picture.addProperty("type", type);
                picture.addProperty("target", http.segment(4));
                list.add(picture);
                http.json(201, withoutTarget(picture));
            } else {
                requireMethod(http, "GET");
                JsonArray result = new JsonArray();
                for (JsonObject picture : list) {
                    if (picture.get("type").getAsString().equals(type) && picture.get("target").getAsString().equals(http.segment(4))) {
                        result.add(withoutTarget(picture));
                    }
                }
                http.json(200, result);
            }
        } else if ("pictures".equals(area) && size == 4) {
            requireMethod(http, "DELETE");
            List<JsonObject> list = pictures.getOrDefault(user, new ArrayList<>());
            JsonObject picture = list.stream().filter(p -> p.get("id").getAsString().equals(http.segment(3))).findFirst()
                    .orElseThrow(() -> new Http.HttpError(404, "No such picture"));
            list.remove(picture);
            forgetFile(picture);
            http.empty(204);
        } else {
            throw new Http.HttpError(404, "No such path: " + http.path);
        }
    }

    private static void requireMethod(Http http, String... allowed) {
        if (!List.of(allowed).contains(http.method)) {
            throw new Http.HttpError(405, http.method + " not allowed on " + http.path);
        }
    }

    private static String now() {
        return AccountHandler.TIMESTAMP.format(Instant.now().truncatedTo(ChronoUnit.SECONDS));
    }

    // ---- Notes ----

    private void note(Http http, Map<String, JsonObject> userNotes, String shadeId) throws IOException {
        requireMethod(http, "GET", "POST", "PUT", "DELETE");
        JsonObject note = userNotes.get(shadeId);
        if (note == null && !"POST".equals(http.method)) {
            throw new Http.HttpError(404, "No note for shade " + shadeId);
        }
        switch (http.method) {
            case "GET":
                http.json(200, note);
                break;
            case "DELETE":
                userNotes.remove(shadeId);
                http.empty(204);
                break;
            default: {
                String body = AccountHandler.string(http.jsonBody(), "body", null);
                if (body == null) {
                    throw new Http.HttpError(400, "body is required");
                }
                if (note == null) {
                    note = new JsonObject();
                    note.addProperty("id", nextId++);
                    userNotes.put(shadeId, note);
                }
                note.addProperty("body", body);
                http.json("POST".equals(http.method) ? 201 : 200, note);
            }
        }
    }

    // ---- Boards ----

    private void board(Http http, Map<Integer, JsonObject> userBoards) throws IOException {
        int size = http.segments.size();
        if (size == 3) {
            requireMethod(http, "GET", "POST");
            if ("GET".equals(http.method)) {
                List<JsonObject> sorted = new ArrayList<>(userBoards.values());
                sorted.sort(Comparator.comparingInt(board -> board.get("position").getAsInt()));
                JsonArray result = new JsonArray();
                sorted.forEach(result::add);
                http.json(200, result);
            } else {
                JsonObject body = http.jsonBody();
                JsonObject board = new JsonObject();
                board.addProperty("id", nextId++);
                board.addProperty("title", requiredTitle(body));
                board.addProperty("position", body.has("position") ? body.get("position").getAsInt() : userBoards.size());
                JsonArray content = new JsonArray();
                JsonElement items = body.get("content");
                if (items != null && items.isJsonArray()) {
                    for (JsonElement item : items.getAsJsonArray()) {
                        JsonObject given = item.getAsJsonObject();
                        content.add(item(AccountHandler.string(given, "id", ""), AccountHandler.string(given, "type", ""),
                                given.get("url"), given.get("width"), given.get("height")));
                    }
                }
                board.add("content", content);
                userBoards.put(board.get("id").getAsInt(), board);
                http.json(201, board);
            }
            return;
        }
        JsonObject board = null;
        try {
            board = userBoards.get(Integer.parseInt(http.segment(3)));
        } catch (NumberFormatException ignored) {
            // reported below
        }
        if (board == null) {
            throw new Http.HttpError(404, "No such board: " + http.segment(3));
        }
        JsonArray content = board.getAsJsonArray("content");
        String action = http.segment(4);
        if (size == 4) {
            requireMethod(http, "GET", "PATCH", "DELETE");
            if ("GET".equals(http.method)) {
                http.json(200, board);
            } else if ("DELETE".equals(http.method)) {
                content.forEach(item -> forgetFile(item.getAsJsonObject()));
                userBoards.remove(board.get("id").getAsInt());
                http.empty(204);
            } else {
                JsonObject body = http.jsonBody();
                if (body.has("title") && !body.get("title").isJsonNull()) {
                    board.addProperty("title", requiredTitle(body));
                }
                if (body.has("position") && !body.get("position").isJsonNull()) {
                    board.addProperty("position", body.get("position").getAsInt());
                }
                http.json(200, board);
            }
        } else if ("shades".equals(action) && size == 5) {
            requireMethod(http, "POST");
            JsonElement ids = http.jsonBody().get("shade_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
                throw new Http.HttpError(400, "shade_ids is required");
            }
            JsonArray result = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                int shadeId;
                try {
                    shadeId = Integer.parseInt(id.getAsString().trim());
                } catch (NumberFormatException e) {
                    throw new Http.HttpError(400, "Not a shade id: " + id);
                }
                JsonObject item = findItem(content, String.valueOf(shadeId), "shade");
                if (item == null) {
                    item = item(String.valueOf(shadeId), "shade", null, null, null);
                    content.add(item);
                }
                JsonObject added = new JsonObject();
                added.addProperty("id", shadeId);
                added.add("created_at", item.get("created_at"));
                result.add(added);
            }
            http.json(201, result);
        } else if ("images".equals(action) && size == 5) {
            requireMethod(http, "POST");
            JsonObject image = upload(http);
            content.add(item(image.get("id").getAsString(), "image", image.get("url"), image.get("width"), image.get("height")));
            http.json(201, image);
        } else if ("items".equals(action) && size == 6) {
            requireMethod(http, "DELETE");
            JsonObject item = findItem(content, http.segment(5), "image");
            if (item == null) {
                item = findItem(content, http.segment(5), "shade");
            }
            if (item == null) {
                throw new Http.HttpError(404, "No such item: " + http.segment(5));
            }
            content.remove(item);
            forgetFile(item);
            http.empty(204);
        } else {
            throw new Http.HttpError(404, "No such path: " + http.path);
        }
    }

    private static String requiredTitle(JsonObject body) {
        String title = AccountHandler.string(body, "title", "").trim();
        if (title.isEmpty()) {
            throw new Http.HttpError(400, "title is required");
        }
        return title;
    }

    private static JsonObject item(String id, String type, JsonElement url, JsonElement width, JsonElement height) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.add("url", url == null ? JsonNull.INSTANCE : url);
        item.addProperty("type", type);
        item.add("height", height == null ? JsonNull.INSTANCE : height);
        item.add("width", width == null ? JsonNull.INSTANCE : width);
        item.addProperty("created_at", now());
        return item;
    }

    private static JsonObject findItem(JsonArray content, String id, String type) {
        for (JsonElement element : content) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("id").getAsString().equals(id) && item.get("type").getAsString().equals(type)) {
                return item;
            }
        }
        return null;
    }

    // ---- Uploads ----

    /** Stores the request's file part; returns {created_at, id, url, width, height}. */
    private JsonObject upload(Http http) throws IOException {
        Http.Part file = null;
        Integer width = null;
        Integer height = null;
        for (Http.Part part : http.multipart()) {
            if (part.filename != null && file == null) {
                file = part;
            } else if ("width".equals(part.name)) {
                width = number(part);
            } else if ("height".equals(part.name)) {
                height = number(part);
            }
        }
        if (file == null || file.data.length == 0) {
            throw new Http.HttpError(400, "No file part");
        }
        int id = nextId++;
        String name = id + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, file.data);
        JsonObject upload = new JsonObject();
        upload.addProperty("created_at", now());
        upload.addProperty("id", String.valueOf(id));
        upload.addProperty("url", base + "files/" + name);
        upload.addProperty("width", width);
        upload.addProperty("height", height);
        return upload;
    }

    /** A part holding a plain number ("640"); null when empty or "null". */
    private static Integer number(Http.Part part) {
        String text = new String(part.data, StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() || text.equals("null") ? null : Integer.valueOf(text);
        } catch (NumberFormatException e) {
            throw new Http.HttpError(400, "Not a number in part " + part.name + ": " + text);
        }
    }

    /** Drops the stored file of an uploaded image item; shade items have none. */
    private void forgetFile(JsonObject item) {
        if (item.has("url") && !item.get("url").isJsonNull() && item.get("url").getAsString().startsWith(base + "files/")) {
            files.remove(fileName(item));
        }
    }

    private static String fileName(JsonObject upload) {
        String url = upload.get("url").getAsString();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static JsonObject withoutTarget(JsonObject picture) {
        JsonObject copy = picture.deepCopy();
        copy.remove("target");
        return copy;
    }
}
