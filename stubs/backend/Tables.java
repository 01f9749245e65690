package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's server (not the product's code): the named in-memory record tables of
 * the stand-in, filled from the seed file (seed.txt), and the JSON the stand-in answers with.
 * Seed format: a line "[table]" starts a table; each following line is one record,
 * "field=value | field=value | ...".
 */
public class Tables {

    /** A date; a ring number (2026-01-0001) is none, so a new row keeps the one the request sends or none. */
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}(?!\\d)");
    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9][0-9]{0,14})(\\.[0-9]+)?");

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    public static Tables load(Path seed) throws IOException {
        Tables result = new Tables();
        List<Map<String, String>> rows = null;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                rows = result.table(line.substring(1, line.length() - 1));
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String field : line.split("\\s*\\|\\s*")) {
                int eq = field.indexOf('=');
                row.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
            }
            rows.add(row);
        }
        return result;
    }

    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows of the table whose fields equal the given values. */
    public synchronized List<Map<String, String>> find(String name, Map<String, String> where) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(name)) {
            if (matches(row, where)) {
                found.add(new LinkedHashMap<>(row));
            }
        }
        return found;
    }

    /**
     * Updates the row with the record's id, or inserts the record: under its own id where it has one
     * (a shop's first form keeps the shop's key), else under a new id. An inserted row also carries every
     * field the table's rows carry, with a new row's value: 0 for a number, the save's date for a date, else "";
     * a field the record leaves empty keeps that value (an empty form field of a new post is no number).
     */
    public synchronized String save(String name, Map<String, String> record) {
        List<Map<String, String>> rows = table(name);
        String id = record.get("id");
        if (id != null) {
            for (Map<String, String> row : rows) {
                if (id.equals(row.get("id"))) {
                    row.putAll(record);
                    return id;
                }
            }
        }
        long next = 1;
        Map<String, String> row = new LinkedHashMap<>();
        for (Map<String, String> other : rows) {
            try {
                next = Math.max(next, Long.parseLong(other.get("id")) + 1);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in numbering
            }
            for (Map.Entry<String, String> field : other.entrySet()) {
                row.putIfAbsent(field.getKey(), fresh(field.getValue()));
            }
        }
        for (Map.Entry<String, String> field : record.entrySet()) {
            if (!field.getValue().isEmpty() || !row.containsKey(field.getKey())) {
                row.put(field.getKey(), field.getValue());
            }
        }
        row.put("id", id == null || id.isEmpty() || id.equals("0") ? String.valueOf(next) : id);
        rows.add(row);
        return row.get("id");
    }

    /** A new row's value of a field that holds the value in other rows. */
    private static String fresh(String value) {
        Matcher date = DATE.matcher(value);
        if (date.lookingAt()) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return value.length() <= 10 ? now.substring(0, 10) : now.substring(0, Math.min(now.length(), value.length()));
        }
        return NUMBER.matcher(value).matches() ? "0" : "";
    }

    public synchronized int delete(String name, Map<String, String> where) {
        int count = 0;
        for (Iterator<Map<String, String>> it = table(name).iterator(); it.hasNext(); ) {
            if (matches(it.next(), where)) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    private static boolean matches(Map<String, String> row, Map<String, String> where) {
        for (Map.Entry<String, String> condition : where.entrySet()) {
            if (!condition.getValue().equals(row.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** A record as it is answered: field values that read as numbers or booleans become numbers and booleans. */
    public static Map<String, Object> typed(Map<String, String> row) {
        Map<String, Object> typed = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : row.entrySet()) {
            typed.put(field.getKey(), value(field.getValue()));
        }
        return typed;
    }

    /** A field value as it is answered: a number, a boolean or the text. */
    public static Object value(String text) {
        if (NUMBER.matcher(text).matches()) {
            return text.contains(".") ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text);
        }
        return text.equals("true") || text.equals("false") ? (Object) Boolean.valueOf(text) : text;
    }

    /** JSON text of a map, list, number, boolean or string. */
    public static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                quote(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                out.append(separator);
                write(out, item);
                separator = ",";
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            quote(out, value.toString());
        }
    }

    private static void quote(StringBuilder out, String text) {
        out.append('"');
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }
}
