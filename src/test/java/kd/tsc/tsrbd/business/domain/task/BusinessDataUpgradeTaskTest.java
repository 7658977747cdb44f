/*
 * Runs BusinessDataUpgradeTask three times against the saved ad configuration. With none saved it
 * writes nothing, and after one is saved it adds four flags set to true while keeping the existing
 * keys. A third run leaves the stored text unchanged.
 */
package kd.tsc.tsrbd.business.domain.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.config.bizconfig.template.BizConfigUtils;

class BusinessDataUpgradeTaskTest {

    private final HRBaseServiceHelper configData = new HRBaseServiceHelper("tsrbd_businessconfigdata");

    private DynamicObject savedAdConfig() {
        // Gives null while no row has number tsrbd_adconfig.
        return configData.queryOne("data", new QFilter("number", "=", "tsrbd_adconfig"));
    }

    @Test
    void addsMissingKeysOnceAndSavesNothingWithoutAConfiguration() {
        // Makes the context current, which RequestContext.get() then returns.
        RequestContextCreator.createForPreheat("acme", "1001");
        new BusinessDataUpgradeTask().execute(RequestContext.get(), new HashMap<>());
        assertNull(savedAdConfig());

        new BizConfigUtils().save("tsrbd_adconfig", "{\"topnum\":\"5\",\"other\":\"x\"}");
        new BusinessDataUpgradeTask().execute(RequestContext.get(), new HashMap<>());
        String upgraded = savedAdConfig().getString("data");
        JSONObject json = JSONObject.parseObject(upgraded);
        assertEquals("5", json.get("topnum"));
        assertEquals("x", json.get("other"));
        for (String flag : new String[]{"islimittop", "islimiturgent", "islimittopdate", "islimiturgentdate"}) {
            assertEquals("true", json.get(flag), flag);
        }

        new BusinessDataUpgradeTask().execute(RequestContext.get(), new HashMap<>());
        // Comparing the raw text shows that a repeated upgrade does not rewrite the data.
        assertEquals(upgraded, savedAdConfig().getString("data"));
    }
}
