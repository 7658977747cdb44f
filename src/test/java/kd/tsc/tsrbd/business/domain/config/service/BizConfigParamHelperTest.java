/*
 * Checks BizConfigParamHelper against rows written through BizConfigUtils. It covers a form's
 * whole map, single keys, a key the form lacks and a form with no row. The offer configuration is
 * read from the store again on every call. Another form keeps the value from its first read
 * through the same helper, even after its row changes.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.config.bizconfig.template.BizConfigUtils;

class BizConfigParamHelperTest {

    @Test
    void readsEachFormsOwnMapAndKeys() {
        // Each form has its own row, so the same key pagesize answers 20 for one form and 50 for
        // the other.
        new BizConfigUtils().save("tsrbd_rsmconfig", "{\"pagesize\":\"20\",\"mode\":\"a\"}");
        new BizConfigUtils().save("tsrbd_intvconfig", "{\"pagesize\":\"50\"}");
        BizConfigParamHelper helper = new BizConfigParamHelper();

        assertEquals(Map.of("pagesize", "20", "mode", "a"), helper.get("tsrbd_rsmconfig"));
        assertEquals("20", helper.get("tsrbd_rsmconfig", "pagesize"));
        assertEquals("50", helper.get("tsrbd_intvconfig", "pagesize"));
        assertNull(helper.get("tsrbd_intvconfig", "mode"));
        // A form with no stored row gives an empty map, not null, as BizConfigUtils.load does.
        assertTrue(helper.get("tsrbd_noconfig").isEmpty());
    }

    @Test
    void offerConfigIsReadFromTheStoredJsonAtCallTimeOthersFromTheCache() {
        BizConfigUtils utils = new BizConfigUtils();
        utils.save("tsrbd_offerconfig", "{\"validday\":\"7\"}");
        utils.save("tsrbd_cachedconfig", "{\"size\":\"1\"}");
        BizConfigParamHelper helper = new BizConfigParamHelper();
        assertEquals("7", helper.get("tsrbd_offerconfig", "validday"));
        assertEquals("1", helper.get("tsrbd_cachedconfig", "size"));

        // Both rows change here, but only the offer form shows the new value; the other still
        // answers "1" from the first read.
        utils.save("tsrbd_offerconfig", "{\"validday\":\"9\"}");
        utils.save("tsrbd_cachedconfig", "{\"size\":\"2\"}");
        assertEquals("9", helper.get("tsrbd_offerconfig", "validday"));
        assertEquals("1", helper.get("tsrbd_cachedconfig", "size"));

        // a blank data column, then no row at all, give null
        utils.save("tsrbd_offerconfig", "  ");
        assertNull(helper.get("tsrbd_offerconfig", "validday"));
        DynamicObject row = new HRBaseServiceHelper("tsrbd_businessconfigdata").queryOne("id", new QFilter("number", "=", "tsrbd_offerconfig"));
        row.set("number", "tsrbd_offerconfig_moved");
        assertNull(helper.get("tsrbd_offerconfig", "validday"));
        // Puts back the number and the validday 7 configuration that OfferFixtures also stores, so
        // later tests read the usual offer configuration.
        row.set("number", "tsrbd_offerconfig");
        utils.save("tsrbd_offerconfig", "{\"validday\":\"7\"}");
    }
}
