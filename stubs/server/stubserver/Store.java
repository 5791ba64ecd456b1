/*
 * Server stand-in: the in-memory data store of the app's backend replacement, used by tests and the
 * start command. Tables of JSON rows, seeded from every stubs/server/seed/*.json file
 * ({"table": [row, ...], ...}; files merged, rows of one table appended in file-name order).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long lastId = 10000;

    Store(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonObject seed = gson.fromJson(reader, JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                    for (JsonElement row : entry.getValue().getAsJsonArray()) {
                        JsonObject object = row.getAsJsonObject();
                        table(entry.getKey()).add(object);
                        noteId(object);
                    }
                }
            }
        }
    }

    /** The live rows of a table (created empty when unknown). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose field, read as text, equals value; null if none. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table)) {
            JsonElement element = row.get(field);
            if (element != null && !element.isJsonNull() && element.isJsonPrimitive()
                    && element.getAsString().equals(value)) {
                result.add(row);
            }
        }
        return result;
    }

    /** Appends the row; gives it an "id" from newId() when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        }
        table(table).add(row);
        return row;
    }

    /** A numeric id above every numeric "id" seen so far. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public Gson gson() {
        return gson;
    }

    public <T> T as(JsonElement element, Class<T> type) {
        return gson.fromJson(element, type);
    }

    public JsonObject json(Object object) {
        return gson.toJsonTree(object).getAsJsonObject();
    }

    private void noteId(JsonObject row) {
        JsonElement id = row.get("id");
        if (id != null && id.isJsonPrimitive() && id.getAsString().matches("\\d{1,15}")) {
            lastId = Math.max(lastId, Long.parseLong(id.getAsString()));
        }
    }
}
