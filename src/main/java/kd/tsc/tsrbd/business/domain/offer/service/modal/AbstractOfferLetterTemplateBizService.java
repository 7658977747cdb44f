/*
 * Declares two extension hooks that fill a caller-supplied map with template parameters, one from
 * offer entries and one from an arbitrary business object; implementations write into the passed
 * map instead of returning one.
 */
package kd.tsc.tsrbd.business.domain.offer.service.modal;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * offerLetter模板业务扩展接口
 */
public abstract class AbstractOfferLetterTemplateBizService {

    protected static Log logger = LogFactory.getLog(AbstractOfferLetterTemplateBizService.class);

    /***
     * 根据业务数据获取实参
     * @param param 返回参数
     * @param offerEntries offer数据实体
     */
    public abstract void getOfferLetterTemplateParams(Map<String, String> param, List<DynamicObject> offerEntries);

    /**
     * 自定义字段参数获取
     *
     * @param variables          变量返回
     * @param bizObject 业务对象
     */
    public abstract void getOtherFieldVariables(Map<String, String> variables, Object bizObject);


}
