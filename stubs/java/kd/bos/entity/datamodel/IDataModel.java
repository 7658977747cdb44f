/*
 * Stand-in for the host platform's form data model: it keeps the values set on it.
 */
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

public class IDataModel {

    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
