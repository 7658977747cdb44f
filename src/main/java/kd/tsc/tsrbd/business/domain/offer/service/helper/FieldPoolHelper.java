/*
 * Reads the offer field pool (tsrbd_fieldpool): each record maps a template field key, its number,
 * to the name shown for it, and belongs to the set "0" or "1" through its type.
 */
package kd.tsc.tsrbd.business.domain.offer.service.helper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class FieldPoolHelper {

    /**
     * Puts number -> name of every field pool record of the given set into the map.
     */
    public static void getFieldKeyMappingName(Map<String, String> keyMappingName, String type) {
        HRBaseServiceHelper poolHelper = new HRBaseServiceHelper("tsrbd_fieldpool");
        DynamicObject[] pools = poolHelper.query("number,name", new QFilter[]{new QFilter("type", "=", type)});
        for (DynamicObject pool : pools) {
            keyMappingName.put(pool.getString("number"), pool.getString("name"));
        }
    }
}
