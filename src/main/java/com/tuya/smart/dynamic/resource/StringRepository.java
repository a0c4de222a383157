/*
 * TyResources loads a language here through the ResourceLoader on first need; DynamicResource
 * clears it when a new loader is set.
 */
package com.tuya.smart.dynamic.resource;

import com.tuya.smart.dynamic.string.LanguageTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * The string tables loaded so far, one per language key, with values unescaped.
 */
class StringRepository {
    private final Map<String, Map<String, String>> tables = new HashMap<>();

    synchronized boolean hasLanguage(String language) {
        return tables.containsKey(language);
    }

    synchronized void setStrings(String language, Map<String, String> strings) {
        // Null is stored as an empty table, so hasLanguage stays true and the loader is not asked
        // again for that language.
        tables.put(language, strings == null ? new HashMap<>() : LanguageTransformer.getFormatString(new HashMap<>(strings)));
    }

    /**
     * Returns null for an unloaded language or a missing entry.
     */
    synchronized String getString(String language, String entryName) {
        Map<String, String> table = tables.get(language);
        return table == null ? null : table.get(entryName);
    }

    synchronized void clear() {
        tables.clear();
    }
}
