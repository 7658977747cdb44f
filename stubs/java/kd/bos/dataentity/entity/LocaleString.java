/*
 * Stand-in for the host platform's multilingual text: one text per language, read in the current
 * language or, failing that, in the first one set.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.lang.Lang;

public class LocaleString {

    private final Map<String, String> texts = new LinkedHashMap<>();

    public LocaleString(String text) {
        setLocaleValue(text);
    }

    public void setLocaleValue(String text) {
        texts.put(Lang.get().name(), text);
    }

    public String getLocaleValue() {
        String text = texts.get(Lang.get().name());
        return text != null || texts.isEmpty() ? text : texts.values().iterator().next();
    }
}
