/*
 * Checks offer letter previews and the variable map of IOfferLetterTemplateService against fixture
 * offers saved once for the class. Each preview test compares the whole HTML string, which pins
 * how filled, empty and unknown placeholders render, both with and without a business service. The
 * default locale is set to US for the class and restored afterwards.
 */
package kd.tsc.tsrbd.business.domain.offer.service.modal.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.tsc.tsrbd.business.domain.offer.OfferFixtures;
import kd.tsc.tsrbd.business.domain.offer.service.modal.AbstractOfferLetterTemplateBizService;

class IOfferLetterTemplateServiceTest {

    /**
     * Read when the class loads, before setUp changes the locale.
     */
    private static final Locale ORIGINAL = Locale.getDefault();
    private static final String RED = "<span style=\"color: red;\">";
    /**
     * Mixes filled offer fields, fields the fixture leaves empty, validtime and a key the service
     * does not know.
     */
    private static final String TEMPLATE = "Dear {name}, post {peposition}, {gender}, {salary}, {startdate}, {skills}, "
            + "[{remark}][{pperiodterm}][{tags}] {offercontact} {offercontactphone} {extvar} {validtime} {unknown}";

    /** What a calling app hands in: adds a variable and overrides the preview's post. */
    private static final AbstractOfferLetterTemplateBizService BIZ_SERVICE = new AbstractOfferLetterTemplateBizService() {
        @Override
        public void getOfferLetterTemplateParams(Map<String, String> param, List<DynamicObject> offerEntries) {
            param.put("remark", "biz-" + offerEntries.size());
        }

        @Override
        public void getOtherFieldVariables(Map<String, String> variables, Object bizObject) {
            variables.put("bizfield", "业务字段 " + bizObject);
        }
    };

    @BeforeAll
    static void setUp() {
        Locale.setDefault(Locale.US);
        // Runs once, so all tests read the same saved field pool and configuration.
        OfferFixtures.saveFieldPoolAndConfig();
    }

    @AfterAll
    static void restoreLocale() {
        Locale.setDefault(ORIGINAL);
    }

    /**
     * Appends a null after the given objects, so each preview also receives a null element.
     */
    private static List<DynamicObject> list(DynamicObject... objects) {
        List<DynamicObject> list = new ArrayList<>(List.of(objects));
        list.add(null);
        return list;
    }

    @Test
    void previewFillsTheOfferValuesAndMarksEmptyFields() {
        String preview = new IOfferLetterTemplateService(null).previewOfferLetterTemplate(TEMPLATE, false, list(OfferFixtures.offer()));

        // With no business service and no blanking, empty fields become red spans with their
        // labels and validtime a red span with its key. The unknown key loses its braces, and the
        // ampersand in the name is escaped.
        assertEquals("Dear <span>A&amp;B</span>, post <span>工程师</span>, <span>男</span>, <span>12,345.5</span>, "
                + "<span>2026-01-05</span>, <span>Java, SQL</span>, "
                + "[" + RED + "{备注}</span>][" + RED + "{周期}</span>][" + RED + "{标签}</span>] "
                + "<span>王五</span> <span>+86 13800138000</span> <span>ext-5</span> " + RED + "{validtime}</span> unknown", preview);
    }

    @Test
    void previewLeavesEmptyFieldsOutAndTakesTheHandedInServiceValues() {
        // With blanking on, the empty period term and tags render as nothing. Remark is biz-1 from
        // BIZ_SERVICE, so the service received one entry, not the trailing null.
        String preview = new IOfferLetterTemplateService(BIZ_SERVICE).previewOfferLetterTemplate(TEMPLATE, true, list(OfferFixtures.offer()));

        assertEquals("Dear <span>A&amp;B</span>, post <span>工程师</span>, <span>男</span>, <span>12,345.5</span>, "
                + "<span>2026-01-05</span>, <span>Java, SQL</span>, [<span>biz-1</span>][][] "
                + "<span>王五</span> <span>+86 13800138000</span> <span>ext-5</span> " + RED + "{validtime}</span> unknown", preview);
    }

    @Test
    void periodTermStaysWhenTheOfferHasIt() {
        DynamicObject offer = OfferFixtures.offer();
        // The property is added to the type first; with it set, the period term shows 12 instead
        // of a red label.
        offer.getDataEntityType().getProperties().add(new DynamicProperty("ishaveperiodterm"));
        offer.set("ishaveperiodterm", "1");

        String preview = new IOfferLetterTemplateService(null).previewOfferLetterTemplate("{pperiodterm}|{tags}", false, list(offer));

        assertEquals("<span>12</span>|" + RED + "{标签}</span>", preview);
    }

    @Test
    void callerValuesReplaceOfferValuesWithoutBlankingOrCleanup() {
        Map<String, String> values = new HashMap<>();
        values.put("name", "李四");
        values.put("offercontact", "not used");

        // Name comes from the caller map but offercontact stays the offer's. With this overload
        // the period term shows 12 and tags a raw [], not red labels.
        String preview = new IOfferLetterTemplateService(null).previewOfferLetterTemplate(
                "{name}|{offercontact}|{pperiodterm}|{tags}", false, values, list(OfferFixtures.offer()));

        assertEquals("<span>李四</span>|<span>王五</span>|<span>12</span>|<span>[]</span>", preview);
    }

    @Test
    void approvalRecordFillsTheMapAndTheContactComesFromTheStoredOffer() {
        DynamicObject offer = OfferFixtures.offer();
        // An approval record whose one entry references the offer only by id.
        DynamicObjectType approvalType = new DynamicObjectType("tso_somk_offerapproveinfo");
        approvalType.getProperties().add(new DynamicProperty("name"));
        DynamicObject approval = new DynamicObject(approvalType);
        approval.set("name", "批次1");
        DynamicObject entry = new DynamicObject(new DynamicObjectType("entryentity"));
        DynamicObject offerRef = new DynamicObject(new DynamicObjectType("tso_somk_offerbase"));
        offerRef.set("id", offer.get("id"));
        entry.set("offer", offerRef);
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(entry);
        approval.set("entryentity", entries);

        // Name comes from the approval record, and gender, which the record lacks, is red; the
        // contact and phone match the referenced offer.
        String preview = new IOfferLetterTemplateService(null).previewOfferLetterTemplate(
                "{name}|{gender}|{offercontact}|{offercontactphone}", false, list(approval, offer));

        assertEquals("<span>批次1</span>|" + RED + "{性别}</span>|<span>王五</span>|<span>+86 13800138000</span>", preview);
    }

    @Test
    void variablesAreThePoolPlusWhatTheServiceAdds() {
        // Every key and label pair of the fixture pool, plus bizfield built from the object passed
        // to the service.
        Map<String, String> variables = new IOfferLetterTemplateService(BIZ_SERVICE).getOfferLetterTemplateVariables("offer-1");

        Map<String, String> expected = new HashMap<>();
        for (String[] field : OfferFixtures.POOL) {
            expected.put(field[0], field[1]);
        }
        expected.put("bizfield", "业务字段 offer-1");
        assertEquals(expected, variables);
    }
}
