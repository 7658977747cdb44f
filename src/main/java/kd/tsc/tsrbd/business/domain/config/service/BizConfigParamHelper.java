/*
 * Reads page configuration parameters for a form: the whole parameter map always comes from
 * BizConfigCache, while a single lookup goes to the cache or, for the tsrbd_offerconfig form,
 * straight to the JSON stored in the tsrbd_businessconfigdata entity. Each instance holds its own
 * cache wrapper and data helper, and the methods need no particular call order.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.business.domain.config.bizconfig.template.BizConfigCache;
import kd.tsc.tsrbd.business.domain.config.bizconfig.template.BizConfigUtils;

/**
 * description:
 * 业务页面配置项 公共方法
 **/
public class BizConfigParamHelper {

    /**
     * Per-instance cache wrapper shared by both get overloads; the single-key overload uses it for
     * every form except the offer config form.
     */
    private final BizConfigCache bizConfigCache = new BizConfigCache(new BizConfigUtils());

    private static final Log LOGGER = LogFactory.getLog(BizConfigParamHelper.class);

    /**
     * 配置参数实体
     */
    private final HRBaseServiceHelper dataHelper = new HRBaseServiceHelper("tsrbd_businessconfigdata");

    private static final String FIELD_DATA = "data";

    private static final String FIELD_NUMBER = "number";

    /**
     * 获取当前页面所有配置项
     * @param formId 当前页面标识
     * @return
     */
    public Map<String, Object> get(String formId) {
        return bizConfigCache.loadParametersFromCache(formId);
    }

    /**
     * 获取当前页面单个配置项
     *
     * @param formId
     * @param key
     * @return
     */
    public Object get(String formId, String key) {
        Object obj = null;
        // The offer config form skips the cache. It queries the row whose number equals formId and
        // parses its data column as JSON on every call, so the value reflects the stored row at
        // call time; a missing row or a blank data column yields null.
        if (HRStringUtils.equals("tsrbd_offerconfig", formId)) {
            DynamicObject dynamicObject = dataHelper.queryOne(FIELD_DATA, new QFilter(FIELD_NUMBER, "=", formId));
            String jsonStr = dynamicObject == null ? null : dynamicObject.getString(FIELD_DATA);
            obj = HRStringUtils.isBlank(jsonStr) ? null : JSONObject.parseObject(jsonStr).get(key);
        } else {
            Map<String, Object> map = bizConfigCache.loadParametersFromCache(formId);
            // A key that is absent from the cached map yields null.
            obj = map.get(key);
        }
        // Every single-key lookup is logged with its form, key and resolved value.
        LOGGER.info("BizConfigParamHelper formId: {}, key: {}, value: {}", formId, key, obj);
        return obj;
    }

}
