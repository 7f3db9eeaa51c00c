package net.minecraft;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's text: a literal, or a translation key resolved through the
 * assets/&lt;namespace&gt;/lang/en_us.json files on the class path, the namespace being one of
 * the key's dot-separated parts. A key with no translation shows as itself.
 */
public record class_2561(String text, boolean translatable) {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, false);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public String getString() {
        if (translatable) {
            for (String namespace : text.split("\\.")) {
                String translated = language(namespace).get(text);
                if (translated != null) {
                    return translated;
                }
            }
        }
        return text;
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            try (InputStream in = class_2561.class.getClassLoader()
                    .getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                return in == null ? Map.of()
                        : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (java.io.IOException ex) {
                throw new java.io.UncheckedIOException(ex);
            }
        });
    }
}
