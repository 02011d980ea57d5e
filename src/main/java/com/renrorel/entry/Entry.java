/*
 * A string-keyed attribute map for one record; as a LinkedHashMap it keeps names in insertion
 * order, which writeEntry prints them in.
 */
package com.renrorel.entry;

import java.util.LinkedHashMap;

public class Entry extends LinkedHashMap<String, Object> {
    public void setAttribute(String name, Object value) {
        put(name, value);
    }

    public Object getAttribute(String name) {
        return get(name);
    }

    public Object getObject(String name) {
        return get(name);
    }

    public String[] getAttributeNames() {
        return keySet().toArray(new String[0]);
    }

    /**
     * On a shared name, the other entry's value wins.
     */
    public void merge(Entry other) {
        putAll(other);
    }
}
