/*
 * Part of the backend stand-in (see StandInServer): the read-only content. The content chain
 * (countries, referential, availability, translations, pictures, images, PDFs, web pages), the ODS
 * targets (/mechier/...), the metal-detox survey and scoring, the country look-up (/json) and the
 * try-on catalogue. Data: content.json, metal_detox.json, translations.json.
 */
package com.selverel.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class ContentHandler {

    private final String base;
    private final JsonObject content;
    private final JsonObject detox;
    private final JsonObject translations;
    private final Instant lastModified;
    /** Asset names the data refers to, by kind: "pictures", "images", "pdf". */
    private final Map<String, Set<String>> assets = new HashMap<>();

    ContentHandler(String base, File dataDir) throws IOException {
        this.base = base;
        String contentText = StandInServer.loadText(dataDir, "content.json", base);
        String detoxText = StandInServer.loadText(dataDir, "metal_detox.json", base);
        content = JsonParser.parseString(contentText).getAsJsonObject();
        detox = JsonParser.parseString(detoxText).getAsJsonObject();
        translations = StandInServer.load(dataDir, "translations.json", base);
        lastModified = ZonedDateTime.parse(settings().get("lastModified").getAsString(),
                DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
        Matcher matcher = Pattern.compile(Pattern.quote(base) + "content/(pictures|images|pdf)/([^\"?#\\s]+)")
                .matcher(contentText + detoxText);
        while (matcher.find()) {
            assets.computeIfAbsent(matcher.group(1), kind -> new HashSet<>()).add(matcher.group(2));
        }
    }

    JsonObject events() {
        return content.getAsJsonObject("events");
    }

    JsonObject settings() {
        return content.getAsJsonObject("settings");
    }

    void handle(Http http) throws IOException {
        String first = http.segment(0);
        String second = http.segment(1);
        int size = http.segments.size();
        if ("mechier".equals(first) && size == 2) {
            method(http, "POST");
            ods(http, second);
        } else if ("metal_detox".equals(first) && size == 1) {
            method(http, "POST");
            http.json(200, diagnose(http.jsonBody()));
        } else if ("metal_detox".equals(first) && "survey.json".equals(second) && size == 2) {
            method(http, "GET");
            http.json(200, detox.get("survey"));
        } else if ("json".equals(first) && size == 1) {
            method(http, "GET");
            JsonObject answer = new JsonObject();
            answer.add("countryCode", settings().get("countryCode"));
            http.json(200, answer);
        } else if ("tryon".equals(first) && "catalogue".equals(second) && size == 2) {
            method(http, "GET");
            http.json(200, catalogue(http.requiredQuery("serviceTarget")));
        } else if ("web".equals(first)) {
            method(http, "GET");
            String title = escapeHtml(http.path);
            http.send(200, "text/html; charset=utf-8", Http.utf8("<!DOCTYPE html><html><head><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>Stand-in page for " + title + ".</p></body></html>"));
        } else if ("content".equals(first)) {
            method(http, "GET");
            content(http, second, size);
        } else {
            throw new Http.HttpError(404, "No such path: " + http.path);
        }
    }

    private static void method(Http http, String expected) {
        if (!expected.equals(http.method)) {
            throw new Http.HttpError(405, http.method + " not allowed on " + http.path);
        }
    }

    private void content(Http http, String kind, int size) throws IOException {
        String name = http.segment(2);
        if ("countries".equals(kind) && size == 2) {
            JsonArray countries = new JsonArray();
            for (JsonElement element : content.getAsJsonArray("countries")) {
                JsonObject country = element.deepCopy().getAsJsonObject();
                country.remove("ranges");
                country.add("categoriesList", categoriesOf(element.getAsJsonObject()));
                countries.add(country);
            }
            http.json(200, countries);
        } else if ("referential".equals(kind) && size == 2) {
            JsonObject referential = new JsonObject();
            referential.add("brands", content.get("brands"));
            referential.add("categories", content.get("categories"));
            referential.add("families", content.get("families"));
            JsonArray shades = new JsonArray();
            for (JsonElement shade : content.getAsJsonArray("shades")) {
                JsonObject copy = shade.deepCopy().getAsJsonObject();
                copy.remove("new_until");
                shades.add(copy);
            }
            referential.add("shades", shades);
            http.json(200, referential);
        } else if ("availability".equals(kind) && size == 4) {
            http.json(200, availability(name, http.segment(3)));
        } else if ("translations".equals(kind) && size == 3) {
            JsonObject texts = translationFile(name);
            if (notModified(http)) {
                http.send(304, null, null, "Last-Modified", httpDate(lastModified));
            } else {
                http.send(200, "application/json; charset=utf-8", Http.utf8(StandInServer.GSON.toJson(texts)),
                        "Last-Modified", httpDate(lastModified));
            }
        } else if (("pictures".equals(kind) || "images".equals(kind)) && size == 3) {
            requireAsset(kind, name);
            if (notModified(http)) {
                http.send(304, null, null, "Last-Modified", httpDate(lastModified));
            } else {
                http.send(200, "image/png", png(colourOf(name)), "Last-Modified", httpDate(lastModified));
            }
        } else if ("pdf".equals(kind) && size == 3) {
            requireAsset(kind, name);
            http.send(200, "application/pdf", pdf(name), "Last-Modified", httpDate(lastModified));
        } else {
            throw new Http.HttpError(404, "No such content: " + http.path);
        }
    }

    private void requireAsset(String kind, String name) {
        if (!assets.getOrDefault(kind, Set.of()).contains(name)) {
            throw new Http.HttpError(404, "Unknown " + kind + " name: " + name);
        }
    }

    private boolean notModified(Http http) {
        String since = http.header("If-Modified-Since");
        if (since == null) {
            return false;
        }
        try {
            Instant sinceInstant = ZonedDateTime.parse(since.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
            return !sinceInstant.isBefore(lastModified);
        } catch (RuntimeException unparsable) {
            return false;
        }
    }

    private static String httpDate(Instant instant) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(instant.atZone(ZoneOffset.UTC));
    }

    /** The "all" category plus each category holding a shade of the country's ranges, by order. */
    private JsonArray categoriesOf(JsonObject country) {
        Set<String> used = new HashSet<>();
        for (JsonObject shade : shadesOf(country)) {
            used.add(shade.get("base_level").getAsString());
        }
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement element : content.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if ("all".equals(category.get("type").getAsString()) || used.contains(category.get("name").getAsString())) {
                categories.add(category);
            }
        }
        categories.sort(Comparator.comparingInt(category -> category.get("order").getAsInt()));
        JsonArray result = new JsonArray();
        categories.forEach(result::add);
        return result;
    }

    private List<JsonObject> shadesOf(JsonObject country) {
        Set<String> ranges = new HashSet<>();
        country.getAsJsonArray("ranges").forEach(range -> ranges.add(range.getAsString()));
        List<JsonObject> shades = new ArrayList<>();
        for (JsonElement element : content.getAsJsonArray("shades")) {
            if (ranges.contains(element.getAsJsonObject().get("range").getAsString())) {
                shades.add(element.getAsJsonObject());
            }
        }
        return shades;
    }

    private JsonObject country(String code) {
        for (JsonElement element : content.getAsJsonArray("countries")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject locale(JsonObject country, String code) {
        for (JsonElement element : country.getAsJsonArray("localesList")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray availability(String countryCode, String localeCode) {
        JsonObject country = country(countryCode);
        if (country == null || locale(country, localeCode) == null) {
            throw new Http.HttpError(404, "Unknown country/locale: " + countryCode + "/" + localeCode);
        }
        JsonArray result = new JsonArray();
        for (JsonObject shade : shadesOf(country)) {
            JsonObject entry = new JsonObject();
            entry.add("shade_id", shade.get("shade_id"));
            String range = shade.get("range").getAsString().replace("range.", "");
            entry.addProperty("url", base + "web/shop/" + countryCode + "/" + range + "/" + shade.get("shade_id").getAsInt());
            JsonElement newUntil = shade.get("new_until");
            entry.addProperty("new_status_end_date", newUntil == null ? 0L
                    : LocalDate.parse(newUntil.getAsString()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
            result.add(entry);
        }
        return result;
    }

    /** The texts of the locale whose url_translation_file names this file, in the locale's language. */
    private JsonObject translationFile(String file) {
        for (JsonElement countryElement : content.getAsJsonArray("countries")) {
            for (JsonElement localeElement : countryElement.getAsJsonObject().getAsJsonArray("localesList")) {
                JsonObject locale = localeElement.getAsJsonObject();
                JsonElement url = locale.get("url_translation_file");
                if (url != null && url.getAsString().equals(base + "content/translations/" + file)
                        && translations.has(locale.get("code").getAsString())) {
                    return translations.getAsJsonObject(locale.get("code").getAsString());
                }
            }
        }
        throw new Http.HttpError(404, "Unknown translation file: " + file);
    }

    private JsonArray catalogue(String target) {
        if (!target.equals("SMH_B2B") && !target.equals("SMH_B2C")) {
            throw new Http.HttpError(400, "Unknown serviceTarget: " + target);
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : content.getAsJsonArray("tryon")) {
            JsonObject swatch = element.getAsJsonObject();
            if (swatch.getAsJsonArray("targets").contains(new JsonPrimitive(target))) {
                JsonObject copy = swatch.deepCopy();
                copy.remove("targets");
                result.add(copy);
            }
        }
        return result;
    }

    // ---- ODS targets ----

    private void ods(Http http, String target) throws IOException {
        JsonObject params = http.jsonBody();
        JsonObject answer = new JsonObject();
        switch (target) {
            case "getInitParams": {
                JsonObject data = new JsonObject();
                data.addProperty("urlLocale", base + "content/countries");
                data.addProperty("urlRefComplete", base + "content/referential");
                data.add("smh_package_name", settings().get("smhPackageName"));
                answer.add("data", data);
                break;
            }
            case "getCategoryMoodboards":
                answer.add("data", categoryBoards(params));
                break;
            case "getMoodboards": {
                List<JsonObject> boards = new ArrayList<>();
                for (JsonElement category : categoryBoards(params)) {
                    category.getAsJsonObject().getAsJsonArray("moodboards").forEach(board -> boards.add(board.getAsJsonObject()));
                }
                boards.sort(Comparator.comparingInt(board -> board.get("position").getAsInt()));
                JsonArray data = new JsonArray();
                boards.forEach(data::add);
                answer.add("data", data);
                break;
            }
            case "getServiceMenus":
                answer.add("data", ofCountry(params, "serviceMenus", "id"));
                break;
            case "getOlapic": {
                JsonElement id = params.get("id_olapic");
                JsonElement media = id == null || id.isJsonNull() ? null : content.getAsJsonObject("olapic").get(id.getAsString());
                JsonObject embedded = new JsonObject();
                embedded.add("media", media == null ? new JsonArray() : media);
                JsonObject data = new JsonObject();
                data.add("_embedded", embedded);
                answer.add("data", data);
                break;
            }
            default:
                throw new Http.HttpError(404, "Unknown ODS target: /mechier/" + target);
        }
        http.json(200, answer);
    }

    private JsonArray categoryBoards(JsonObject params) {
        return ofCountry(params, "categoryBoards", "priority");
    }

    /** Entries of a content list whose "countries" hold the request's country id, if the locale id is one of its locales. */
    private JsonArray ofCountry(JsonObject params, String listName, String orderField) {
        int countryId = intParam(params, "country_id");
        int localeId = intParam(params, "locale_id");
        boolean known = false;
        for (JsonElement element : content.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject();
            if (country.get("id").getAsInt() == countryId) {
                for (JsonElement locale : country.getAsJsonArray("localesList")) {
                    known |= locale.getAsJsonObject().get("id").getAsInt() == localeId;
                }
            }
        }
        List<JsonObject> entries = new ArrayList<>();
        if (known) {
            for (JsonElement element : content.getAsJsonArray(listName)) {
                JsonObject entry = element.getAsJsonObject();
                for (JsonElement id : entry.getAsJsonArray("countries")) {
                    if (id.getAsInt() == countryId) {
                        JsonObject copy = entry.deepCopy();
                        copy.remove("countries");
                        entries.add(copy);
                    }
                }
            }
        }
        entries.sort(Comparator.comparingInt(entry -> entry.get(orderField).getAsInt()));
        JsonArray result = new JsonArray();
        entries.forEach(result::add);
        return result;
    }

    private static int intParam(JsonObject params, String name) {
        try {
            return params.get(name).getAsInt();
        } catch (RuntimeException e) {
            throw new Http.HttpError(400, "Missing or non-numeric parameter " + name);
        }
    }

    // ---- Metal detox ----

    private JsonObject diagnose(JsonObject diagnosis) {
        JsonArray answers = diagnosis.getAsJsonArray("answers");
        if (answers == null || answers.isEmpty()) {
            throw new Http.HttpError(400, "No answers");
        }
        int total = 0;
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = question(AccountHandler.string(answer, "idStep", ""), AccountHandler.string(answer, "idQuestion", ""));
            JsonElement responseIds = answer.get("idResponses");
            if (responseIds == null || !responseIds.isJsonArray() || responseIds.getAsJsonArray().isEmpty()) {
                throw new Http.HttpError(400, "No idResponses for question " + question.get("id").getAsString());
            }
            if ("COUNTRY".equals(question.get("type").getAsString())) {
                continue;
            }
            for (JsonElement responseId : responseIds.getAsJsonArray()) {
                total += response(question, responseId.getAsString()).get("score").getAsInt();
            }
        }
        JsonObject scoring = detox.getAsJsonObject("scoring");
        String level = total >= scoring.get("highFrom").getAsInt() ? "HIGH"
                : total >= scoring.get("mediumFrom").getAsInt() ? "MEDIUM" : "LOW";
        JsonObject result = new JsonObject();
        result.addProperty("score", level);
        detox.getAsJsonObject("results").getAsJsonObject(level).entrySet().forEach(e -> result.add(e.getKey(), e.getValue()));
        return result;
    }

    private JsonObject question(String stepId, String questionId) {
        for (JsonElement step : detox.getAsJsonArray("survey")) {
            if (step.getAsJsonObject().get("id").getAsString().equals(stepId)) {
                for (JsonElement question : step.getAsJsonObject().getAsJsonArray("questions")) {
                    if (question.getAsJsonObject().get("id").getAsString().equals(questionId)) {
                        return question.getAsJsonObject();
                    }
                }
            }
        }
        throw new Http.HttpError(400, "Unknown question " + stepId + "/" + questionId);
    }

    private static JsonObject response(JsonObject question, String responseId) {
        for (JsonElement response : question.getAsJsonArray("responses")) {
            if (response.getAsJsonObject().get("id").getAsString().equals(responseId)) {
                return response.getAsJsonObject();
            }
        }
        throw new Http.HttpError(400, "Unknown response " + responseId + " to question " + question.get("id").getAsString());
    }

    // ---- Generated media ----

    /** #rrggbb from a name ending in "_rrggbb.png", else a colour hashed from the name. */
    static int colourOf(String name) {
        Matcher matcher = Pattern.compile("_([0-9a-fA-F]{6})\\.png$").matcher(name);
        return matcher.find() ? Integer.parseInt(matcher.group(1), 16) : (name.hashCode() & 0xFFFFFF);
    }

    /** A 48x48 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int size = 48;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0); // no filter
                for (int x = 0; x < size; x++) {
                    deflater.write(rgb >> 16 & 0xFF);
                    deflater.write(rgb >> 8 & 0xFF);
                    deflater.write(rgb & 0xFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }

    /** A one-page PDF showing the file's name. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9 ._-]", " ");
        String stream = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
