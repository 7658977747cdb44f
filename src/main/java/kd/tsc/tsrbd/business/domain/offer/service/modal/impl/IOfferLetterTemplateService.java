/*
 * Builds the text of an offer letter preview by filling a template's variables from a list of data
 * objects. Both preview methods follow the same pipeline. They drop null objects, build the
 * variable map through OfferFieldsHelper, let the message extension and then the optional
 * bizService add or change values, fill the offer contact from the first object, and finally
 * render through OfferFieldsHelper.getTemplateContent. Every step writes into one shared map, so a
 * later step overwrites the keys set by an earlier one. getOfferLetterTemplateVariables lists the
 * variables available to a template, built the same way from a field pool plus bizService.
 */
package kd.tsc.tsrbd.business.domain.offer.service.modal.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.tsc.common.vo.CustomMessageParamBo;
import kd.tsc.tsrbd.business.domain.message.MessageCustomCommonService;
import kd.tsc.tsrbd.business.domain.offer.service.helper.FieldPoolHelper;
import kd.tsc.tsrbd.business.domain.offer.service.helper.OfferFieldsHelper;
import kd.tsc.tsrbd.business.domain.offer.service.modal.AbstractOfferLetterTemplateBizService;
import kd.tsc.tsrbd.business.domain.offer.service.modal.OfferLetterTemplateService;
import kd.tsc.tsrbd.common.utils.TerracePhoneFormChangeUtil;

/**
 * description: 录用通知单模板
 */
public class IOfferLetterTemplateService implements OfferLetterTemplateService {

    /**
     * Optional hook for business-specific variables; it may be null, so every use is guarded.
     */
    private AbstractOfferLetterTemplateBizService bizService;

    public IOfferLetterTemplateService(AbstractOfferLetterTemplateBizService bizService) {
        this.bizService = bizService;
    }


    @Override
    public String previewOfferLetterTemplate(String content, Boolean isShowEmptyFields, List<DynamicObject> dys) {
        //去除空对象
        dys.removeIf(Objects::isNull);
        //构造变量
        Map<String, String> offerTemplateMap = OfferFieldsHelper.getOfferTemplateMap(dys);

        // The same "5" is also passed to CustomMessageParamBo in setExtParam, so extension code
        // receives this marker both in the map and in the parameter object.
        offerTemplateMap.put("fromType", "5");

        //扩展预览参数
        setExtParam(offerTemplateMap);

        // Runs after setExtParam, so values bizService writes replace any the extension set for
        // the same keys.
        if (null != bizService) {
            bizService.getOfferLetterTemplateParams(offerTemplateMap, dys);
        }

        //周期薪酬待定：为否的时候必核周期薪酬相关变量为空字符串
        boolean isHavePeriodTerm = dys.stream().anyMatch(dy -> null != dy.getDataEntityType().getProperties().get("ishaveperiodterm")
                && "1".equals(dy.getString("ishaveperiodterm")));
        // Blanks the periodic-pay variables unless at least one object both has an
        // ishaveperiodterm property and has it set to "1". Objects whose type lacks the property
        // are skipped by the check instead of failing. For example, two objects with "0" and no
        // property leave all three keys as "".
        if(!isHavePeriodTerm){
            offerTemplateMap.put("pperiodterm", "");
            offerTemplateMap.put("pperiodtermunit", "");
            offerTemplateMap.put("prpemonthly", "");
        }

        // Matching keys are gathered first and overwritten only after the loop, so the map is
        // never written while its entry set is being iterated.
        ArrayList<String> keys = new ArrayList<>(offerTemplateMap.size());
        for (Map.Entry<String,String> entry : offerTemplateMap.entrySet()) {
            //预览计算结果为[]的需要置为""
            if ("[]".equals(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        for (String key : keys) {
            offerTemplateMap.put(key, "");
        }

        // The contact comes from the first object only and is written last, so it replaces any
        // offercontact value set by earlier steps.
        if (CollectionUtils.isNotEmpty(dys)) {
            //录用联系人和录用联系人电话
            getOfferContact(dys.get(0), offerTemplateMap);
        }


        return OfferFieldsHelper.getTemplateContent(content, offerTemplateMap, isShowEmptyFields);
    }

    /**
     * 签署呈批页面预览
     * @param content
     * @param isShowEmptyFields
     * @param valueMap
     * @param dys
     * @return
     */
    @Override
    public String previewOfferLetterTemplate(String content, Boolean isShowEmptyFields, Map<String, String> valueMap,List<DynamicObject> dys) {
        //去除空对象
        dys.removeIf(Objects::isNull);
        //构造变量
        Map<String, String> offerTemplateMap = OfferFieldsHelper.getOfferTemplateMap(dys);

        offerTemplateMap.put("fromType", "5");

        //扩展预览参数
        setExtParam(offerTemplateMap);

        // Caller values replace those from the helper and the extension, but bizService can still
        // overwrite them. Unlike the first overload, this one does no period-term blanking and no
        // "[]" cleanup.
        offerTemplateMap.putAll(valueMap);

        if (null != bizService) {
            bizService.getOfferLetterTemplateParams(offerTemplateMap, dys);
        }

        if (CollectionUtils.isNotEmpty(dys)) {
            //录用联系人和录用联系人电话
            getOfferContact(dys.get(0), offerTemplateMap);
        }

        return OfferFieldsHelper.getTemplateContent(content, offerTemplateMap, isShowEmptyFields);
    }

    /**
     * 填充录用联系人和录用联系人电话
     * @param dyn
     * @param offerTemplateMap
     */
    private void getOfferContact(DynamicObject dyn, Map<String, String> offerTemplateMap) {
        // For an approval record the offer is loaded by the offer.id of its first entryentity row;
        // any other object is used as the offer itself. If no offer is found, the contact keys are
        // left as they were.
        DynamicObject offer = null;
        if(dyn.getDynamicObjectType().getName().equals("tso_somk_offerapproveinfo")){
            DynamicObject entityObj = dyn.getDynamicObjectCollection("entryentity").get(0);
            long offerId = entityObj.getLong("offer.id");
            offer = new HRBaseServiceHelper("tso_somk_offerbase").queryOne(offerId);
        } else {
            offer = dyn;
        }
        if (!HRObjectUtils.isEmpty(offer)){
            DynamicObject applicant = offer.getDynamicObject("applicant");
            if (HRObjectUtils.isEmpty(applicant)) {
                offerTemplateMap.put("offercontact", "");
                offerTemplateMap.put("offercontactphone", "");
            } else {
                offerTemplateMap.put("offercontact", applicant.getString("name"));
                // The phone is reformatted by TerracePhoneFormChangeUtil before it goes into the
                // map; with no applicant, both keys become "".
                offerTemplateMap.put("offercontactphone", TerracePhoneFormChangeUtil.getFormChangePhone(applicant.getString("phone")));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setExtParam(Map<String, String> offerTemplateMap) {
        // The raw cast lets the same map instance be placed in the parameter list, so whatever the
        // extension writes lands directly in offerTemplateMap.
        Map<String, Object> destMap = (Map) offerTemplateMap;
        CustomMessageParamBo param = new CustomMessageParamBo(null, Lists.newArrayList(destMap), "5");
        MessageCustomCommonService.extMessageCustomParamOnPreview(param);
    }

    @Override
    public Map<String, String> getOfferLetterTemplateVariables(Object obj) {
        // The pool is filled by FieldPoolHelper for type "0", and bizService may then add more
        // entries; the result maps field keys to display names.
        Map<String, String> poolMap = Maps.newHashMapWithExpectedSize(16);
        FieldPoolHelper.getFieldKeyMappingName(poolMap, "0");

        if (null != bizService) {
            bizService.getOtherFieldVariables(poolMap, obj);
        }
        return poolMap;
    }


}
