/*
 * Stand-in for the host platform's SDK message parameters: the business object, the parameter
 * maps that extension plug-ins may fill, and where the call comes from.
 */
package kd.sdk.tsc.common.vo;

import java.util.List;
import java.util.Map;

public class CustomMessageParamBo {

    private final Object bizObject;
    private final List<Map<String, Object>> paramList;
    private final String fromType;

    public CustomMessageParamBo(Object bizObject, List<Map<String, Object>> paramList, String fromType) {
        this.bizObject = bizObject;
        this.paramList = paramList;
        this.fromType = fromType;
    }

    public Object getBizObject() {
        return bizObject;
    }

    public List<Map<String, Object>> getParamList() {
        return paramList;
    }

    public String getFromType() {
        return fromType;
    }
}
