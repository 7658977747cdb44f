/*
 * Keeps each form's configuration map once it has been loaded, so later reads through the same
 * cache skip the store. Callers get their own copy of the map.
 */
package kd.tsc.tsrbd.business.domain.config.bizconfig.template;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BizConfigCache {

    private final BizConfigUtils bizConfigUtils;

    private final Map<String, Map<String, Object>> parameters = new ConcurrentHashMap<>();

    public BizConfigCache(BizConfigUtils bizConfigUtils) {
        this.bizConfigUtils = bizConfigUtils;
    }

    public Map<String, Object> loadParametersFromCache(String formId) {
        return new HashMap<>(parameters.computeIfAbsent(formId, bizConfigUtils::load));
    }
}
