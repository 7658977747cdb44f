/*
 * Reads and writes the stored page configuration: one tsrbd_businessconfigdata row per form, whose
 * number is the form id and whose data column holds the parameter map as JSON.
 */
package kd.tsc.tsrbd.business.domain.config.bizconfig.template;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

public class BizConfigUtils {

    private final HRBaseServiceHelper dataHelper = new HRBaseServiceHelper("tsrbd_businessconfigdata");

    /**
     * The stored parameter map of a form; a form with no row or no data gives an empty map.
     */
    public Map<String, Object> load(String formId) {
        DynamicObject row = findRow(formId);
        if (row == null || HRStringUtils.isBlank(row.getString("data"))) {
            return new HashMap<>();
        }
        return JSONObject.parseObject(row.getString("data"));
    }

    /**
     * Stores the JSON as the form's configuration, creating the row when the form has none.
     */
    public void save(String formId, String data) {
        DynamicObject row = findRow(formId);
        if (row == null) {
            row = dataHelper.generateEmptyDynamicObject();
            row.set("number", formId);
        }
        row.set("data", data);
        dataHelper.saveOne(row);
    }

    private DynamicObject findRow(String formId) {
        return dataHelper.queryOne("id,number,data", new QFilter("number", "=", formId));
    }
}
