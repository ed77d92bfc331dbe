// Cloud stand-in (not part of the app): a small reader for the GraphQL text the app sends to the
// cloud service it replaces (raw "query {...}" / "mutation {...}" bodies, or {"query": "..."}).
// It reads only what the app's operations use: top-level fields with an optional alias and
// arguments (strings, numbers, booleans, bare enum names, lists); sub-selections are skipped.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GraphQl {

    /** One top-level field of an operation. */
    static final class Field {
        final String alias;
        final String name;
        final Map<String, Object> args;

        Field(String alias, String name, Map<String, Object> args) {
            this.alias = alias;
            this.name = name;
            this.args = args;
        }

        /** A string, number, boolean or enum argument as text; null when absent. */
        String arg(String key) {
            Object value = args.get(key);
            return value == null ? null : value.toString();
        }
    }

    /** A parsed request: "query" or "mutation", and its top-level fields. */
    static final class Operation {
        final String type;
        final List<Field> fields;

        Operation(String type, List<Field> fields) {
            this.type = type;
            this.fields = fields;
        }
    }

    private final String text;
    private int pos;

    private GraphQl(String text) {
        this.text = text;
    }

    /** Reads a request body; throws IllegalArgumentException when it is not one the app sends. */
    static Operation parse(String body) {
        String text = body.trim();
        if (text.startsWith("{")) {
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("query")) {
                throw new IllegalArgumentException("no query");
            }
            text = json.getAsJsonObject().get("query").getAsString().trim();
        }
        return new GraphQl(text).operation();
    }

    private Operation operation() {
        skipBlank();
        String type = "query";
        if (pos < text.length() && text.charAt(pos) != '{') {
            type = name();
            if (!type.equals("query") && !type.equals("mutation")) {
                throw new IllegalArgumentException("unknown operation " + type);
            }
            skipBlank();
            if (pos < text.length() && text.charAt(pos) != '{') {
                name(); // operation name
                skipBlank();
            }
        }
        expect('{');
        List<Field> fields = new ArrayList<>();
        while (true) {
            skipBlank();
            if (peek() == '}') {
                pos++;
                break;
            }
            String alias = name();
            String name = alias;
            skipBlank();
            if (peek() == ':') {
                pos++;
                skipBlank();
                name = name();
                skipBlank();
            }
            Map<String, Object> args = new LinkedHashMap<>();
            if (peek() == '(') {
                pos++;
                while (true) {
                    skipBlank();
                    if (peek() == ')') {
                        pos++;
                        break;
                    }
                    String key = name();
                    skipBlank();
                    expect(':');
                    skipBlank();
                    args.put(key, value());
                }
                skipBlank();
            }
            if (pos < text.length() && peek() == '{') {
                skipSelection();
            }
            fields.add(new Field(alias, name, args));
        }
        if (fields.isEmpty()) {
            throw new IllegalArgumentException("empty selection");
        }
        return new Operation(type, fields);
    }

    private Object value() {
        char c = peek();
        if (c == '"') {
            pos++;
            StringBuilder out = new StringBuilder();
            while (true) {
                char ch = next();
                if (ch == '"') {
                    return out.toString();
                }
                if (ch == '\\') {
                    char esc = next();
                    switch (esc) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'u': out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                        default: out.append(esc);
                    }
                } else {
                    out.append(ch);
                }
            }
        }
        if (c == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            while (true) {
                skipBlank();
                if (peek() == ']') {
                    pos++;
                    return list;
                }
                list.add(value());
            }
        }
        int start = pos;
        while (pos < text.length() && ",)]} \t\r\n".indexOf(text.charAt(pos)) < 0) {
            pos++;
        }
        String word = text.substring(start, pos);
        if (word.isEmpty()) {
            throw new IllegalArgumentException("value expected at " + start);
        }
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        try {
            return Long.valueOf(word);
        } catch (NumberFormatException e) {
            return word; // an enum name
        }
    }

    private void skipSelection() {
        int depth = 0;
        do {
            char c = next();
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == '"') {
                for (char s = next(); s != '"'; s = next()) {
                    if (s == '\\') {
                        next();
                    }
                }
            }
        } while (depth > 0);
    }

    private String name() {
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException("name expected at " + start);
        }
        return text.substring(start, pos);
    }

    /** Skips white space and commas (GraphQL treats commas as white space). */
    private void skipBlank() {
        while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == ',')) {
            pos++;
        }
    }

    private void expect(char c) {
        if (next() != c) {
            throw new IllegalArgumentException("'" + c + "' expected at " + (pos - 1));
        }
    }

    private char peek() {
        if (pos >= text.length()) {
            throw new IllegalArgumentException("unexpected end");
        }
        return text.charAt(pos);
    }

    private char next() {
        char c = peek();
        pos++;
        return c;
    }
}
