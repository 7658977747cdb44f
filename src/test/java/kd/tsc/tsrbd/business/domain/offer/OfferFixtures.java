/*
 * Shared offer data for the offer tests: field pool rows of sets "0" and "1", the stored offer
 * configuration and one built offer. saveFieldPoolAndConfig runs its saves once per JVM, however
 * many test classes call it, because a flag is checked under the class lock. The offer declares
 * its own properties, a combo and a multi-select among them, so template filling meets several
 * value types at once. The nested plug-in is found by ServiceLoader and writes extvar into every
 * parameter map, so tests can see extension output reach the preview.
 */
package kd.tsc.tsrbd.business.domain.offer;

import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.ext.hr.metadata.prop.MulQueryProp;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.tsc.common.extpoint.IMessageCustomParamExtPlugin;
import kd.sdk.tsc.common.vo.CustomMessageParamBo;
import kd.tsc.tsrbd.business.domain.config.bizconfig.template.BizConfigUtils;

/**
 * Offer data as a calling app holds it: the field pool, the offer configuration and offers.
 */
public final class OfferFixtures {

    /** Field pool of set "0": template key -> name shown for it. */
    public static final String[][] POOL = {
            {"name", "姓名"}, {"name_en", "英文名"}, {"peposition", "职位"}, {"gender", "性别"}, {"salary", "薪资"},
            {"startdate", "入职日期"}, {"skills", "技能"}, {"remark", "备注"}, {"pperiodterm", "周期"}, {"tags", "标签"},
            {"offercontact", "联系人"}, {"offercontactphone", "联系电话"}, {"validtime", "有效期"}, {"extvar", "扩展"}};

    /**
     * Set before the saves run, inside the synchronized method, so any later call in the same JVM
     * returns at once.
     */
    private static boolean saved;

    /** Registered in META-INF/services: fills a parameter of the preview, as an extension app does. */
    public static class PreviewExtPlugin implements IMessageCustomParamExtPlugin {
        @Override
        public void extMessageCustomParamOnPreview(CustomMessageParamBo param) {
            // Every map in the parameter list gets extvar set to "ext-" followed by the from type,
            // so each map shows the plug-in ran.
            for (Map<String, Object> values : param.getParamList()) {
                values.put("extvar", "ext-" + param.getFromType());
            }
        }
    }

    public static synchronized void saveFieldPoolAndConfig() {
        if (saved) {
            return;
        }
        saved = true;
        HRBaseServiceHelper pool = new HRBaseServiceHelper("tsrbd_fieldpool");
        for (String[] field : POOL) {
            pool.saveOne(row(pool, field[0], field[1], "0"));
        }
        // Set "1" repeats the key name under another name and adds email, which set "0" lacks; the
        // tests use this overlap to see which set's name wins.
        pool.saveOne(row(pool, "name", "Name", "1"));
        pool.saveOne(row(pool, "email", "邮箱", "1"));
        // The offer configuration holds validday 7, the same value BizConfigParamHelperTest puts
        // back after changing it.
        new BizConfigUtils().save("tsrbd_offerconfig", "{\"validday\":\"7\"}");
    }

    private static DynamicObject row(HRBaseServiceHelper helper, String number, String name, String type) {
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("number", number);
        row.set("name", name);
        row.set("type", type);
        return row;
    }

    /**
     * A small base-data object with id 1 and a name, used for the post, the applicant and each
     * skill.
     */
    private static DynamicObject named(String name) {
        DynamicObject object = new DynamicObject(new DynamicObjectType("bos_basedata"));
        object.set("id", 1L);
        object.set("name", name);
        return object;
    }

    /** A stored offer: name "A&B", post "工程师", gender 男, salary 12345.5, start 2026-01-05, skills Java and SQL. */
    public static DynamicObject offer() {
        // Every field set below is declared first, with gender as a combo whose value 1 shows as 男
        // and skills as a multi-select whose entries hold the chosen base data under fbasedataid.
        BillEntityType type = new BillEntityType("tso_somk_offerbase");
        for (String name : new String[]{"id", "name", "peposition", "salary", "startdate", "applicant", "pperiodterm", "tags", "remark"}) {
            type.getProperties().add(new DynamicProperty(name));
        }
        type.getProperties().add(new ComboProp("gender", List.of(new ValueMapItem("1", new LocaleString("男")), new ValueMapItem("2", new LocaleString("女")))));
        type.getProperties().add(new MulQueryProp("skills"));
        DynamicObject offer = new DynamicObject(type);
        offer.set("name", new OrmLocaleValue("A&B"));
        offer.set("peposition", named("工程师"));
        offer.set("gender", "1");
        offer.set("salary", new BigDecimal("12345.5"));
        offer.set("startdate", new GregorianCalendar(2026, 0, 5).getTime());
        DynamicObject applicant = named("王五");
        // The phone is stored in the joined +code-number form, which TerracePhoneFormChangeUtil
        // shows as +86 13800138000.
        applicant.set("phone", "+86-13800138000");
        offer.set("applicant", applicant);
        offer.set("pperiodterm", 12);
        // tags holds the text [] and pperiodterm an int, so one offer carries strings, numbers,
        // dates, base data and collections.
        offer.set("tags", "[]");
        MulBasedataDynamicObjectCollection skills = new MulBasedataDynamicObjectCollection();
        for (String skill : new String[]{"Java", "SQL"}) {
            DynamicObject selected = new DynamicObject(new DynamicObjectType("skills"));
            selected.set("fbasedataid", named(skill));
            skills.add(selected);
        }
        offer.set("skills", skills);
        new HRBaseServiceHelper("tso_somk_offerbase").saveOne(offer);
        return offer;
    }
}
