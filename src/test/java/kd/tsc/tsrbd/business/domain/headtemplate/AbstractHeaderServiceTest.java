/*
 * Runs the inherited helpers of AbstractHeaderService through an anonymous subclass whose own
 * parts do nothing, against rows saved once before all tests. It covers the delivery block, with
 * the channel name and an apply time formatted with its zone. It covers the standard-resume block,
 * whose similar count and blacklist panels follow the main record's data status. It also covers
 * the photo's URL, default image and editability, which depend on the parent form and the
 * application file status, and the two pages the header opens. The default time zone is set to
 * Asia/Shanghai for the formatting and restored after all tests.
 */
package kd.tsc.tsrbd.business.domain.headtemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class AbstractHeaderServiceTest {

    /**
     * Read when the class loads, before saveResumes changes the default, so restoreZone can give
     * later test classes the JVM's own zone back.
     */
    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    /** The smallest header a calling app could hand in. */
    private final AbstractHeaderService header = new AbstractHeaderService() {
        public List<String> getHideItemList(IFormView view) {
            return List.of();
        }

        public List<String> getClickListeners() {
            return List.of();
        }

        public List<String> getItemClickListeners() {
            return List.of();
        }

        public void initData(IFormView view) {
        }

        public void click(IFormView view, String itemKey) {
        }

        public void savePhoto(Object model, String photoUrl) {
        }
    };

    /**
     * Builds and saves a row from alternating name, value arguments and returns it, so one saved
     * row can be the reference field of the next; an odd count reads past the end of the array.
     */
    private static DynamicObject save(String entity, Object... nameValues) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        helper.saveOne(row);
        return row;
    }

    @BeforeAll
    static void saveResumes() {
        // Set before the dates below are built, so 9:30 is taken in UTC+08:00 and formats as 09:30
        // UTC+08:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DynamicObject channel = save("tspr_recruchnl", "name", "猎聘");
        // Calendar months start at 0, so month 2 is March; resume 502 gets a delivery with the
        // same channel but no apply time.
        save("tstpm_rsm", "id", 501L, "delivery", save("tspr_delivery", "recruchnlnm", channel,
                "applytime", new GregorianCalendar(2026, 2, 1, 9, 30).getTime()));
        save("tstpm_rsm", "id", 502L, "delivery", save("tspr_delivery", "recruchnlnm", channel));
        // Record 700 is its own main record (mid equals id) with status 2, the BLACK_LIST value;
        // 701 points to 700 as its main record, and 800 is its own main record with status 1.
        save("tstpm_stdrsm", "id", 700L, "mid", 700L, "datastatus", "2");
        save("tstpm_stdrsm", "id", 701L, "mid", 700L, "datastatus", "1");
        save("tstpm_stdrsm", "id", 800L, "mid", 800L, "datastatus", "1");
        // Record 701 gets four type-1 rows with 3 twice and one type-0 row, and the header is
        // expected to show 3, counting distinct type-1 similar resumes.
        for (long similar : new long[]{1L, 2L, 3L, 3L}) {
            save("tstpm_stdrsmsimilar", "stdrsm", 701L, "similarrsm", similar, "duplicatetype", "1");
        }
        save("tstpm_stdrsmsimilar", "stdrsm", 701L, "similarrsm", 4L, "duplicatetype", "0");
        save("tstpm_stdrsmsimilar", "stdrsm", 800L, "similarrsm", 5L, "duplicatetype", "1");
        // Application file 31 has status A and 32 status B; only 31 leaves the photo editable.
        save("tspr_appfile", "id", 31L, "filestatus", "A");
        save("tspr_appfile", "id", 32L, "filestatus", "B");
    }

    @AfterAll
    static void restoreZone() {
        TimeZone.setDefault(ORIGINAL);
    }

    private static IFormView view() {
        IFormView view = new IFormView("page-1");
        view.addControl("labelap", new Label());
        view.addControl("photo", new Image());
        return view;
    }

    /**
     * The parent carries the form id and the child's show parameter carries the application file
     * id under id, which setPhoto reads to decide editability.
     */
    private static IFormView childOf(String parentFormId, Object appFileId) {
        IFormView parent = new IFormView("parent");
        parent.getFormShowParameter().setFormId(parentFormId);
        IFormView view = view();
        view.setParentView(parent);
        view.getFormShowParameter().setCustomParam("id", appFileId);
        return view;
    }

    @Test
    void deliveryInfoHasTheChannelAndTheZonedApplyTime() {
        IDataModel model = new IDataModel();
        header.setDeliveryInfo(model, 501L);
        assertEquals("猎聘", model.getValue("dlychannel"));
        assertEquals("2026-03-01 09:30 UTC+08:00", model.getValue("applytime"));

        IDataModel withoutTime = new IDataModel();
        header.setDeliveryInfo(withoutTime, 502L);
        assertEquals("猎聘", withoutTime.getValue("dlychannel"));
        assertNull(withoutTime.getValue("applytime"));
    }

    @Test
    void similarCountAndBlacklistMarkerFollowTheMainRecord() {
        IFormView blacklisted = view();
        header.setStdRsmInfo(blacklisted, 701L);
        // Record 701 follows its blacklisted main record 700; getVisible stays null because the
        // header leaves both panels untouched.
        assertEquals("疑似 3", ((Label) blacklisted.getControl("labelap")).getText());
        assertNull(blacklisted.getVisible("flexpanelap7"));
        assertNull(blacklisted.getVisible("flexpanelap71"));

        IFormView single = view();
        header.setStdRsmInfo(single, 800L);
        // For 800, which is not blacklisted, the label keeps its prefix with no number, and the
        // blacklist panel and icon are hidden.
        assertEquals("疑似 ", ((Label) single.getControl("labelap")).getText());
        assertFalse(single.getVisible("flexpanelap71"));
        assertFalse(single.getVisible("blacklisticon"));

        IFormView none = view();
        // Record 900 has no stored row: the outer panel is hidden and the label is never set.
        header.setStdRsmInfo(none, 900L);
        assertFalse(none.getVisible("flexpanelap7"));
        assertNull(((Label) none.getControl("labelap")).getText());
    }

    @Test
    void photoIsEditableOnlyForOpenApplicationFiles() {
        IFormView open = childOf("tssrm_appfile_view", 31L);
        header.setPhoto(open, "tenant/photo.jpg");
        // A relative photo path is joined to the server's base URL, and an open file (status A)
        // under the application-file view keeps the photo enabled.
        assertEquals("http://localhost:8080/ierp/tenant/photo.jpg", ((Image) open.getControl("photo")).getUrl());
        assertTrue(open.getEnable("photo"));

        IFormView closed = childOf("tssrm_appfile_view", 32L);
        header.setPhoto(closed, "");
        // An empty path falls back to the default person image, and status B disables the photo.
        assertEquals("/images/pc/emotion/default_person_82_82.png", ((Image) closed.getControl("photo")).getUrl());
        assertFalse(closed.getEnable("photo"));

        // Under any other parent form, even the open file 31 gets a disabled photo and a panel
        // that is not clickable.
        IFormView elsewhere = childOf("tstpm_rsm_view", 31L);
        header.setPhoto(elsewhere, "tenant/photo.jpg");
        assertFalse(elsewhere.getEnable("photo"));
        assertEquals(false, elsewhere.getControlMetadata("flexpanelap13").get("clickable"));

        IFormView hidden = view();
        ((Image) hidden.getControl("photo")).setTips("click to change");
        // setPhotoHide(false) leaves the tips as they were; setPhotoHide(true) clears them and
        // disables panel flexpanelap3.
        header.setPhotoHide(hidden, false);
        assertEquals("click to change", ((Image) hidden.getControl("photo")).getTips());
        header.setPhotoHide(hidden, true);
        assertNull(((Image) hidden.getControl("photo")).getTips());
        assertFalse(hidden.getEnable("flexpanelap3"));
    }

    @Test
    void suspectedAndBlacklistPagesOpenWithTheResume() {
        IFormView view = view();
        // Shown forms are recorded in call order, so index 0 is the suspected page and index 1 the
        // blacklist page.
        header.openSuspectedPage(view, 701L);
        header.openBlacklistInfoPage(view, 701L);

        FormShowParameter suspected = view.getShownForms().get(0);
        assertEquals("tstpm_suspected", suspected.getFormId());
        // The page id joins the view's own page id and the form id.
        assertEquals("page-1tstpm_suspected", suspected.getPageId());
        assertEquals(ShowType.MainNewTabPage, suspected.getOpenStyle().getShowType());
        assertEquals(701L, (Long) suspected.getCustomParam("id"));
        FormShowParameter blacklist = view.getShownForms().get(1);
        assertEquals("tstpm_blacklistdetail", blacklist.getFormId());
        assertEquals(ShowType.NonModal, blacklist.getOpenStyle().getShowType());
        // The blacklist page gets the resume under stdrsm.id, while the suspected page gets it
        // under id.
        assertEquals(701L, (Long) blacklist.getCustomParam("stdrsm.id"));
    }
}
