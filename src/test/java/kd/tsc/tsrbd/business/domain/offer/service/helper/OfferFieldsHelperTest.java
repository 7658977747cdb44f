/*
 * Tests OfferFieldsHelper against the fixture field pool plus three offer-field rows. It covers
 * splitting a template into text and field parts and the preview markup. It covers switching
 * placeholders between shown names and keys in both directions and filling a template with the
 * post the assign mode picks. It also covers looking up pool and offer-field rows by number and by
 * group.
 */
package kd.tsc.tsrbd.business.domain.offer.service.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.offer.OfferFixtures;

class OfferFieldsHelperTest {

    /**
     * Opening tag of a highlighted placeholder; zhSwitchEn switches names back to keys only inside
     * it, and leaves the same name bare or in a plain span alone.
     */
    private static final String RED = "<span style=\"color: red;\">";

    @BeforeAll
    static void setUp() {
        OfferFixtures.saveFieldPoolAndConfig();
        HRBaseServiceHelper pool = new HRBaseServiceHelper("tsrbd_fieldpool");
        HRBaseServiceHelper offerFields = new HRBaseServiceHelper("tsrbd_offerfield");
        // Each row holds an offer field number, the pool field it points to and its group: name
        // and salary go to group 11, email to group 12.
        String[][] fields = {{"of_name", "name", "11"}, {"of_salary", "salary", "11"}, {"of_email", "email", "12"}};
        for (String[] field : fields) {
            DynamicObject row = offerFields.generateEmptyDynamicObject();
            row.set("number", field[0]);
            row.set("fieldpool", pool.queryOne("id", new QFilter("number", "=", field[1])));
            row.set("group", Long.valueOf(field[2]));
            row.set("enable", "1");
            offerFields.saveOne(row);
        }
    }

    private static Set<String> numbers(DynamicObject[] rows) {
        return Arrays.stream(rows).map(row -> row.getString("number")).collect(Collectors.toSet());
    }

    @Test
    void templateSplitsIntoTextAndFieldsAndPreviewMarksMappedFields() {
        // Parts alternate text and field key and end with the text after the last brace, here
        // empty; an empty template gives one empty text part.
        assertEquals(List.of("Dear ", "name", ", hi ", "x", ""), OfferFieldsHelper.getTemplateFields("Dear {name}, hi {x}"));
        assertEquals(List.of(""), OfferFieldsHelper.getTemplateFields(""));
        // Only {x}, a value in the mapping, is wrapped in a span; {y} maps to nothing and loses
        // its braces.
        assertEquals("Hi <span>{x}</span> and y", OfferFieldsHelper.getTemplatePreviewContent("Hi {x} and {y}", Map.of("k", "x")));
    }

    @Test
    void placeholdersSwitchBetweenNamesAndKeys() {
        // name is in both sets, and the name of set "1" wins
        String shown = RED + "{Name}</span> " + RED + "{姓名}</span> " + RED + "{邮箱}</span> " + RED + "{薪资}</span> 薪资 <span>{薪资}</span>";
        assertEquals(RED + "{name}</span> " + RED + "{姓名}</span> " + RED + "{email}</span> " + RED + "{salary}</span> 薪资 <span>{薪资}</span>",
                OfferFieldsHelper.zhSwitchEn(shown));
        // With a given map, a braced name switches to the key whose value it is ({名} to {a}, {职位}
        // to {b}), and the bare 名 stays.
        assertEquals("{a} {b} 名", OfferFieldsHelper.zhSwitchEn(Map.of("a", "名", "b", "职位"), "{名} {职位} 名"));
        // only braced keys switch: not a key inside another key, a word or the span's markup
        assertEquals("{英文名} {姓名} name_en {fullname} " + RED + "{备注}</span>",
                OfferFieldsHelper.enSwitchZh("{name_en} {name} name_en {fullname} " + RED + "{remark}</span>"));
    }

    @Test
    void templateWithoutAnyPoolFieldComesBackUnchanged() {
        // With no pool field in the template and no values, the text comes back as it was, braces
        // included.
        assertEquals("Hello {nobody}", OfferFieldsHelper.getTemplateContent("Hello {nobody}", Map.of(), false));
    }

    @Test
    void postFollowsTheAssignMode() {
        // Assign mode 3 picks pejob, so {peposition} is filled from pejob; without a mode the
        // position field is kept, as PostAssignModeEnum.getPostFieldForId falls back to it.
        Map<String, String> values = Map.of("postassignmode", "3", "pejob", "Java 开发", "peposition", "岗位A");
        assertEquals("<span>Java 开发</span>", OfferFieldsHelper.getTemplateContent("{peposition}", values, false));
        assertEquals("<span>岗位A</span>", OfferFieldsHelper.getTemplateContent("{peposition}", Map.of("peposition", "岗位A"), false));
    }

    @Test
    void lookUpsByNumberAndGroup() {
        assertEquals(Set.of("name", "salary"), numbers(OfferFieldsHelper.getFieldPoolByMsgFieldNumber(List.of("of_name", "of_salary"))));
        // The unknown number nothing matches no row and is left out.
        assertEquals(Set.of("skills", "tags"), numbers(OfferFieldsHelper.getFieldPoolByNumberList(List.of("skills", "tags", "nothing"))));
        // Group 11 holds of_name and of_salary; of_email, in group 12, is not returned.
        assertEquals(Set.of("of_name", "of_salary"), numbers(OfferFieldsHelper.getFieldpoolsByGroup(11L)));
    }
}
