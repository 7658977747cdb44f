/*
 * Scheduled task that repairs multilingual field data for a fixed set of entities and then
 * disables a scheduled job and schedule. For each entity it passes a list of field keys to
 * GLDataServiceHelper.repairData. The calls run one after another in the same thread, so an
 * exception in any repair stops the later repairs and the disabling step.
 */
package kd.tsc.tsrbd.business.domain.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.mulilang.GLDataServiceHelper;

public class MultilingualDataSyncTask extends AbstractTask {

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {

        // 修复以下实体多语言字段的数据
        // 招聘广告
        List<String> list = new ArrayList<>();
        // Fields repaired on tspr_advertbilltpl; the lists below each pair an entity with its
        // fields.
        list.add("nownode");
        list.add("nownodeauditor");
        list.add("posrespon");
        list.add("posqual");
        list.add("fullname");
        list.add("reqorg");
        list.add("poshighlight");

        // Each call receives a fresh list, so no list is shared between entities.
        GLDataServiceHelper.repairData("tspr_advertbilltpl", list);

        // 招聘渠道配置
        List<String> list1 = new ArrayList<>();
        list1.add("reqorg");
        GLDataServiceHelper.repairData("tspr_advertchannelex", list1);

        // 渠道管理
        List<String> list2 = new ArrayList<>();
        list2.add("reqorg");
        GLDataServiceHelper.repairData("tspr_advertdetailex", list2);

        // 广告模板管理
        List<String> list3 = new ArrayList<>();
        list3.add("posrespon");
        list3.add("posqual");
        list3.add("fullname");
        list3.add("poshighlight");

        GLDataServiceHelper.repairData("tspr_adverttplex", list3);

        // 应聘者文件库
        List<String> list4 = new ArrayList<>();
        list4.add("lastexamwname");
        GLDataServiceHelper.repairData("tspr_appfile", list4);

        // 考核结果
        List<String> list5 = new ArrayList<>();
        list5.add("name");
        GLDataServiceHelper.repairData("tspr_examresult", list5);

        // 内推基础员工库
        List<String> list6 = new ArrayList<>();
        list6.add("rpcommon");
        GLDataServiceHelper.repairData("tspr_intreco_baserecord", list6);

        // 内推记录库
        List<String> list7 = new ArrayList<>();
        list7.add("rpcommon");
        GLDataServiceHelper.repairData("tspr_intreco_record", list7);

        // 职位
        List<String> list8 = new ArrayList<>();
        list8.add("workaddress");
        list8.add("posqual");
        GLDataServiceHelper.repairData("tspr_position", list8);

        // Only the keyword field of tspr_positionrule is repaired.
        List<String> list9 = new ArrayList<>();
        list9.add("keyword");
        GLDataServiceHelper.repairData("tspr_positionrule", list9);

        // tspr_position_snap gets the same two fields as tspr_position.
        List<String> list10 = new ArrayList<>();
        list10.add("workaddress");
        list10.add("posqual");
        GLDataServiceHelper.repairData("tspr_position_snap", list10);

        // 评价维度库
        List<String> list11 = new ArrayList<>();
        list11.add("questioncontent");
        list11.add("questiondesc");
        list11.add("optionname");
        GLDataServiceHelper.repairData("tsrbd_inspectdimop", list11);

        // 面试评价问题库
        List<String> list12 = new ArrayList<>();
        list12.add("description");
        GLDataServiceHelper.repairData("tsrbd_intvevlqunr", list12);

        // 面试评价问题维度分析
        List<String> list13 = new ArrayList<>();
        list13.add("inspectdimname");
        list13.add("inspectdimdesc");
        GLDataServiceHelper.repairData("tsrbd_intvevlqunrop", list13);

        // 需求处理
        List<String> list14 = new ArrayList<>();
        list14.add("description");
        GLDataServiceHelper.repairData("tsrbd_rqmtproc", list14);

        // The only entity here outside the tspr, tsrbd and tstpm prefixes.
        List<String> list15 = new ArrayList<>();
        list15.add("optexttpl");
        GLDataServiceHelper.repairData("tsrbs_opdef", list15);

        //重复校验规则
        List<String> list16 = new ArrayList<>();
        list16.add("name");
        list16.add("description");
        GLDataServiceHelper.repairData("tstpm_chedupruler", list16);

        //禁用历史任务
        ScheduleManager manager = (ScheduleManager) ServiceFactory.getService(ScheduleManager.class);
        // Reached only after every repair returns normally; if any repair throws, this job and
        // schedule stay enabled.
        manager.disableJob("4E=BPKEF44VU");
        manager.disableSchedule("4E=BV5HIJ/O7");
    }
}
