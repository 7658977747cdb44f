/*
 * Scheduled task that adds missing settings to the stored tsrbd_adconfig business configuration.
 * It reads the configuration map, adds only absent keys with their defaults, and saves the whole
 * map back as JSON.
 */
package kd.tsc.tsrbd.business.domain.task;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.KDException;
import kd.bos.schedule.executor.AbstractTask;
import kd.tsc.tsrbd.business.domain.config.bizconfig.template.BizConfigUtils;
import kd.tsc.tsrbd.business.domain.config.service.BizConfigParamHelper;

public class BusinessDataUpgradeTask extends AbstractTask {

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {

        //新增字段数据修复
        BizConfigParamHelper helper = new BizConfigParamHelper();
        Map<String, Object> param = helper.get("tsrbd_adconfig");
        // With no saved configuration there is nothing to upgrade, and nothing is saved.
        if (null == param || param.isEmpty()) {
            return;
        }

        // The count fields default to null and their limit flags default to "true"; because
        // putValue never overwrites, existing values survive and running the task again changes
        // nothing.
        putValue(param, "topnum", null);
        putValue(param, "islimittop", "true");
        putValue(param, "urgentnum", null);
        putValue(param, "islimiturgent", "true");
        putValue(param, "topdatenum", null);
        putValue(param, "islimittopdate", "true");
        putValue(param, "urgentdatenum", null);
        putValue(param, "islimiturgentdate", "true");

        BizConfigUtils bizConfigUtils = new BizConfigUtils();
        // The whole map is written back, so keys not touched here are saved unchanged.
        bizConfigUtils.save("tsrbd_adconfig", SerializationUtils.toJsonString(param));
    }

    private void putValue(Map<String, Object> param, String configKey, String configDefaultValue) {
        if (param.containsKey(configKey)) {
            return;
        }
        param.put(configKey, configDefaultValue);
    }

}
