package kd.tsc.tsrbd.business.domain.offer.service.modal;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * offerLetter模板领域服务
 */
public interface OfferLetterTemplateService {

    /***
     * 根据业务数据预览模板内容
     * @param template 模板内容
     * @param isShowEmptyFields 是否显示未填字段
     * @param offerEntries offer数据实体
     * @return 待发送模板内容
     */
    String previewOfferLetterTemplate(String template, Boolean isShowEmptyFields, List<DynamicObject> offerEntries);

    /**
     * 根据业务数据获取实参
     *
     * @param bizObject 业务对象
     * @return 模板变量
     */
    Map<String, String> getOfferLetterTemplateVariables(Object bizObject);

    /**
     * 根据业务数据和变量预览模板内容
     *
     * @param template 模板内容
     * @param isShowEmptyFields 是否显示未填字段
     * @param variables 模板变量
     * @param offerEntries offer数据实体
     * @return 待发送模板内容
     */
    String previewOfferLetterTemplate(String template, Boolean isShowEmptyFields, Map<String, String> variables, List<DynamicObject> offerEntries);
}
