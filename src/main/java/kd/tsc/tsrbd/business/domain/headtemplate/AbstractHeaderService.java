/*
 * Shared base for operation-unit page headers that fills header fields and controls from resume
 * data. setDeliveryInfo copies the channel name and a zone-stamped apply time from a tstpm_rsm
 * record into the model. setStdRsmInfo shows the count of similar standard resumes and hides the
 * blacklist marker unless the main record is blacklisted. setPhoto and setPhotoHide choose the
 * photo image and whether it can be edited. The static lookups resolve a standard resume to its
 * main record through mid and collect similar resume ids, and the open methods launch the
 * suspected-duplicate and blacklist-detail forms.
 */
package kd.tsc.tsrbd.business.domain.headtemplate;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRImageUrlUtil;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;
import kd.tsc.tsrbd.common.enums.ResumeHisDataStatusEnum;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <h1> 操作单元页头抽象类</h1>
 */
public abstract class AbstractHeaderService implements HeaderService {

    /**
     * These are protected instance fields rather than constants, so subclasses can replace the
     * date pattern, the zone suffix or the apply-time property path.
     */
    protected String DATA_FORMAT = "yyyy-MM-dd HH:mm";
    protected String UTC = " UTC";
    protected String APPLY_TIME = "delivery.applytime";

    protected void setDeliveryInfo(IDataModel model, Object rsmId) {

        HRBaseServiceHelper helper = ServiceHelperCache.getHrBaseServiceHelper("tstpm_rsm");

        // The channel is written before the date check, so it is set even when the record has no
        // apply time.
        DynamicObject rsm = helper.loadSingle(rsmId);

        model.setValue("dlychannel", rsm.getString("delivery.recruchnlnm.name"));

        if (rsm.getDate(APPLY_TIME) == null) {
            return;
        }

        Calendar ca = Calendar.getInstance();
        TimeZone tz = ca.getTimeZone();

        // Takes the offset of the JVM default zone at the apply time, daylight saving included, so
        // it matches the formatted local time; a UTC+8 zone gives "+08:00", so the field ends in
        // " UTC+08:00", while UTC itself gives "Z".
        String zoneId = tz.toZoneId().getRules().getOffset(rsm.getDate(APPLY_TIME).toInstant()).getId();

        String applyTime = HRDateTimeUtils.format(rsm.getDate(APPLY_TIME), DATA_FORMAT);
        model.setValue("applytime", applyTime + UTC + zoneId);

    }

    protected void setStdRsmInfo(IFormView view, Long stdRsmId) {

        // A zero id returns at once and leaves the label and panels as laid out.
        if (stdRsmId == 0L) {
            return;
        }

        Label label = view.getControl("labelap");

        Set<Long> set = getSimilarByStdRsmId(stdRsmId);

        if (set.isEmpty()) {
            //设置不可见
            view.setVisible(false, "flexpanelap7");
        } else {
            // One similar resume shows "疑似 " with no number; two or more show the count, so three
            // gives "疑似 3".
            String num = set.size() == 1 ? "" : String.valueOf(set.size());
            label.setText("疑似 " + num);
        }

        // The resume is reloaded through getStdRsmByMid, so the blacklist status is read from the
        // main record.
        DynamicObject stdRsm = getStdRsmByMid(stdRsmId);

        if (stdRsm == null) {
            return;
        }

        String dataStatus = stdRsm.getString("datastatus");
        // The blacklist panel and icon stay visible only when the main record's datastatus equals
        // the black-list status.
        if (!ResumeHisDataStatusEnum.BLACK_LIST.getStatus().equals(dataStatus)) {
            //设置不可见
            view.setVisible(false, "flexpanelap71", "blacklisticon");
        }

    }

    public static DynamicObject getStdRsmByMid(Long stdRsmId) {

        HRBaseServiceHelper helper = new HRBaseServiceHelper("tstpm_stdrsm");

        DynamicObject rsm = helper.loadSingle(stdRsmId);

        if (HRObjectUtils.isEmpty(rsm)) {
            return null;
        }

        // When mid differs from id, the record whose id equals mid is loaded in its place.
        if (rsm.getLong("id") != rsm.getLong("mid")) {
            QFilter filter = new QFilter("id", "=", rsm.getLong("mid"));
            //重新拿主表
            rsm = helper.loadDynamicObject(filter);
        }

        return rsm;
    }

    public static Set<Long> getSimilarByStdRsmId(Long stdRsmId) {
        // Only rows with duplicatetype "1" count. The result holds the similarrsm ids as a set, so
        // repeated ids collapse, and no matching rows give an empty set.
        QFilter filter = new QFilter("stdrsm", "=", stdRsmId).and(new QFilter("duplicatetype", "=", "1"));

        HRBaseServiceHelper helper = ServiceHelperCache.getHrBaseServiceHelper("tstpm_stdrsmsimilar");

        DynamicObject[] dys = helper.query("stdrsm,similarrsm,stdrsmhis,duplicatetype", new QFilter[]{filter});

        return Arrays.stream(dys).map(dy -> dy.getLong("similarrsm")).collect(Collectors.toSet());
    }


    protected void openSuspectedPage(IFormView view, Long stdRsmId) {

        FormShowParameter formShowParameter = new FormShowParameter();
        // The page id is the current page id plus the form id, so each header view has one fixed
        // page id for this tab.
        formShowParameter.setPageId(view.getPageId() + "tstpm_suspected");

        formShowParameter.setFormId("tstpm_suspected");
        formShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        formShowParameter.setCustomParam("id", stdRsmId);
        view.showForm(formShowParameter);


    }

    protected void openBlacklistInfoPage(IFormView view, Long stdRsmId) {

        FormShowParameter fsp = new FormShowParameter();
        fsp.setFormId("tstpm_blacklistdetail");
        fsp.setCaption(ResManager.loadKDString("黑名单详情", "HeadInfoPlugin_2", "tsc-tstpm-formplugin", new Object[0]));
        fsp.getOpenStyle().setShowType(ShowType.NonModal);
        fsp.setCustomParam("stdrsm.id", stdRsmId);
        view.showForm(fsp);
    }

    protected void setPhoto(IFormView view, String photoUrl) {

        //照片展示控件
        Image photo = view.getControl("photo");

        // A non-empty stored path is expanded to a full URL; otherwise a default person image is
        // shown.
        if (ObjectUtils.isNotEmpty(photoUrl)) {
            photo.setUrl(HRImageUrlUtil.getImageFullUrl(photoUrl));
        } else {
            photo.setUrl("/images/pc/emotion/default_person_82_82.png");
        }

        IFormView parentView = view.getParentView();

        // With no parent view, the enable state of the photo is left unchanged.
        if (null != parentView) {

            String formId = parentView.getFormShowParameter().getFormId();
            // Inside the two application-file views, editability follows the status of the
            // tspr_appfile record named by this view's id parameter. Under any other parent, the
            // photo is disabled and the flexpanelap13 panel is made non-clickable.
            if (StringUtils.equals(formId, "tssrm_appfile_view") || StringUtils.equals(formId, "tssrm_appfile_viewm")) {
                //获取投递文件id
                Object pkId = view.getFormShowParameter().getCustomParam("id");
                HRBaseServiceHelper appFileHelper = ServiceHelperCache.getHrBaseServiceHelper("tspr_appfile");

                DynamicObject appFile = appFileHelper.queryOne(pkId);
                //投递文件状态
                String appFileStatus = appFile.getString("filestatus");
                //投递文件状态为A或D时，照片可编辑
                if (StringUtils.equals("A", appFileStatus) || StringUtils.equals("D", appFileStatus)) {
                    view.setEnable(true, "photo");
                } else {
                    view.setEnable(false, "photo");
                }
            } else {
                view.setEnable(false, "photo");
                Map<String, Object> ctrlMap = ImmutableMap.of("clickable", false);
                view.updateControlMetadata("flexpanelap13", ctrlMap);
            }
        }

    }

    protected void setPhotoHide(IFormView view, boolean hide) {

        //照片展示控件
        Image resumePic = view.getControl("photo");

        // Passing false changes nothing. Hiding only clears the tips and disables flexpanelap3,
        // and leaves the image URL as it was.
        if (hide) {
            //清除提示
            resumePic.setTips(null);
            //设置不可用
            view.setEnable(false, "flexpanelap3");
        }

    }

}
