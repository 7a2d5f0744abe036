/*
 * Behaves like StringHashMap: both put overloads cast to String, so a non-String key or value
 * throws ClassCastException.
 */
package app.reader;

import java.util.HashMap;

public class StringHashMapAlt extends HashMap  {
    public String put(String key, String value) {
        return (String) super.put(key, value);
    }

    @Override
    public Object put(Object key, Object value) {
        return this.put((String) key, (String) value);
    }

}
