/*
 * Reads single config values from the tsrbd_cfgparam entity by the key of a DicConfigEnum and
 * converts them to long, int, float, BigDecimal, boolean or raw string. Every public getter goes
 * through getConfigValue, which runs one query per call without caching. A typed parser then turns
 * a blank value into zero, and turns an unparseable value into zero after logging the parse
 * failure. The class is a stateless singleton reached through getInstance; its only shared state
 * is the static query helper.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.enums.DicConfigEnum;

/**
 * <p>配置参数
 */
public class DicConfigHelper {

    private static final Log LOG = LogFactory.getLog(DicConfigHelper.class);

    private static final HRBaseServiceHelper DIC_CONFIG_SERVICE_HELPER = new HRBaseServiceHelper("tsrbd_cfgparam");

    /**
     * The singleton is created eagerly, and the private constructor keeps callers from making
     * other instances.
     */
    private static final DicConfigHelper DIC_CONFIG_HELPER = new DicConfigHelper();

    private DicConfigHelper() {
    }

    public static DicConfigHelper getInstance() {
        return DIC_CONFIG_HELPER;
    }


    /**
     * AI初筛
     *
     * @return
     */
    public long getInterviewerAi() {
        // Returns 0 when the entry is missing, blank or not a valid long, so callers cannot tell
        // those cases from a stored 0.
        return getIdConfig(DicConfigEnum.INTERVIEW_AI);
    }

    /**
     * 关注标签
     *
     * @return
     */
    public long getLightConcernLabel() {
        return getIdConfig(DicConfigEnum.LIGHT_CONCERN_LABEL);
    }

    /**
     * 关注
     */
    public long getLightConcern() {
        return getIdConfig(DicConfigEnum.LIGHT_CONCERN);
    }

    /**
     * 人员特征标签
     *
     * @return
     */
    public long getEmpFeature() {
        return getIdConfig(DicConfigEnum.EMP_FEATURE);
    }

    /**
     * 职位特征标签
     *
     * @return
     */
    public long getPositionFeature() {
        return getIdConfig(DicConfigEnum.POSITION_FEATURE);
    }

    /**
     * 职位画像任务
     *
     * @return
     */
    public long getPositionJdTask() {
        return getIdConfig(DicConfigEnum.POSITION_JD_TASK);
    }


    /**
     * 获取TOPK
     *
     * @return
     */
    public int getTopK() {
        // Parsing follows getIdConfig but uses Integer.parseInt; for example "5" gives 5, while
        // "5.0" throws, is logged and gives 0.
        String strValue = getConfigValue(DicConfigEnum.TOP_K);
        if (HRStringUtils.isBlank(strValue)) {
            //返回0
            return 0;
        }

        try {
            return Integer.parseInt(strValue);
        } catch (Exception exp) {
            LOG.error("DicConfigHelper.getIdConfig# parse int error", exp);
            return 0;
        }
    }

    /**
     * 相似度
     *
     * @return
     */
    public float getSimilarity() {
        return getFloatConfig(DicConfigEnum.SIMILARITY);
    }

    /**
     * 技能匹配度占比
     *
     * @return
     */
    public float getSkillPercent() {
        return getFloatConfig(DicConfigEnum.SKILL);
    }


    /**
     * 语言匹配度占比
     *
     * @return
     */
    public float getLanguagePercent() {
        return getFloatConfig(DicConfigEnum.LANGUAGE);
    }

    /**
     * 经验匹配度占比
     *
     * @return
     */
    public float getExperiencePercent() {
        return getFloatConfig(DicConfigEnum.EXPERIENCE);
    }

    /**
     * 专业匹配度占比
     *
     * @return
     */
    public float getMajorPercent() {
        return getFloatConfig(DicConfigEnum.MAJOR);
    }

    /**
     * 是否开启rerank
     *
     * @return
     */
    public boolean isEnableReranker() {
        // Compares the stored value against "true" with HRStringUtils.equals; a missing row yields
        // an empty string, which does not match and so gives false.
        return HRStringUtils.equals("true", getConfigValue(DicConfigEnum.TSIRM_RERANKER_ENABLE));
    }

    /**
     * rerank相关性score
     *
     * @return
     */
    public float getRerankRelevanceScore() {
        return getFloatConfig(DicConfigEnum.TSIRM_RELEVANCE_SCORE);
    }

    /**
     * 获取rerank模型
     *
     * @return
     */
    public String getRerankerModel() {
        // Returns the raw value with no parsing: an empty string when no row exists, otherwise
        // whatever the value column holds.
        return getConfigValue(DicConfigEnum.TSIRM_RERANKER_MODEL);
    }

    /**
     * For example "0.35" gives 0.35f, while "35%" throws NumberFormatException, which is logged,
     * and 0 is returned.
     */
    private float getFloatConfig(DicConfigEnum dicConfigEnum) {
        String strValue = getConfigValue(dicConfigEnum);
        if (HRStringUtils.isBlank(strValue)) {
            //返回0
            return 0;
        }
        try {
            return Float.parseFloat(strValue);

        } catch (Exception exp) {
            LOG.error("DicConfigHelper.getIdConfig# parse float error", exp);
            return 0;
        }
    }

    /**
     * Shared parser for the id-style getters; a blank or malformed value yields 0L.
     */
    private long getIdConfig(DicConfigEnum dicConfigEnum) {
        String strValue = getConfigValue(dicConfigEnum);
        if (HRStringUtils.isBlank(strValue)) {
            //返回0
            return 0L;
        }

        try {
            return Long.parseLong(strValue);
        } catch (Exception exp) {
            LOG.error("DicConfigHelper.getIdConfig# parse long error", exp);
            return 0L;
        }
    }

    /**
     * 获取指定类型 bigDecimal
     *
     * @param dicConfigEnum
     * @return
     */
    public BigDecimal getBigDecimalConfig(DicConfigEnum dicConfigEnum) {

        // The string constructor keeps the stored scale, so "0.80" gives 0.80 with scale 2; a
        // blank or invalid value yields BigDecimal.ZERO.
        String configValue = getConfigValue(dicConfigEnum);
        if (HRStringUtils.isBlank(configValue)) {
            //返回0
            return BigDecimal.ZERO;
        }

        try {
            return new BigDecimal(configValue);

        } catch (Exception exp) {
            LOG.error("DicConfigHelper.getIdConfig# parse BigDecimal error", exp);
            return BigDecimal.ZERO;
        }
    }


    /**
     * 精准匹配区间左闭值
     *
     * @return
     */
    public BigDecimal getPerfectMatchLeftClosedValue() {

        // Each interval bound is read by its own query, and the code here does not compare the
        // left and right bounds.
        return getBigDecimalConfig(DicConfigEnum.PERFECT_MATCH_LEFT_CLOSED_VALUE);
    }

    /**
     * 精准匹配区间右开值
     *
     * @return
     */
    public BigDecimal getPerfectMatchRightOpenValue() {

        return getBigDecimalConfig(DicConfigEnum.PERFECT_MATCH_RIGHT_OPEN_VALUE);
    }

    /**
     * 相对匹配区间左闭值
     *
     * @return
     */
    public BigDecimal getRelativeMatchLeftClosedValue() {

        return getBigDecimalConfig(DicConfigEnum.RELATIVE_MATCH_LEFT_CLOSED_VALUE);

    }

    /**
     * 相对匹配区间右开值
     *
     * @return
     */
    public BigDecimal getRelativeMatchRightOpenValue() {

        return getBigDecimalConfig(DicConfigEnum.RELATIVE_MATCH_RIGHT_OPEN_VALUE);
    }

    /**
     * 获取初筛有面试机会的基础信息标签id
     *
     * @return
     */
    public Long getHaveChance() {
        // The long from getIdConfig is autoboxed, so this returns 0 rather than null when the
        // entry is missing.
        return getIdConfig(DicConfigEnum.HAVE_CHANCE);
    }

    private String getConfigValue(DicConfigEnum dicConfigEnum) {
        // Selects only the value column of the row whose number equals the enum key; queryOne
        // returns a single row for that key.
        DynamicObject configObj = DIC_CONFIG_SERVICE_HELPER.queryOne("value", new QFilter("number", "=", dicConfigEnum.getKey()));
        // A missing row becomes an empty string, which every typed getter treats as blank and maps
        // to zero or false.
        if (configObj == null) {
            return "";
        }
        String value = configObj.getString("value");
        LOG.info("DicConfigHelper.getConfigValue# {} value is {}", dicConfigEnum.getKey(), value);
        return value;
    }
}
