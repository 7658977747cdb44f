/*
 * Checks CustomReferenceHRTask's scan of custom app designs for references to HR base data, on
 * PostgreSQL and MariaDB metadata databases reached over JDBC. loadMeta resets the metadata tables
 * and fills them with HR apps, their empty designs and one custom design;
 * CustomReferenceHRSpecialTaskTest calls it too. The metadata route is set through a system
 * property that is cleared after each test.
 */
package kd.tsc.tsrbd.business.domain.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.tsc.tsrbd.LogCapture;

class CustomReferenceHRTaskTest {

    /**
     * Also used by CustomReferenceHRSpecialTaskTest. This database and MARIADB both need a running
     * server that accepts the fixed credentials in loadMeta.
     */
    static final String POSTGRES = "jdbc:postgresql://localhost:5432/tsrbd_meta";
    static final String MARIADB = "jdbc:mariadb://localhost:3306/tsrbd_meta";

    /** A custom app's design with six basedata fields, one field of each other kind and a person field. */
    static final String CUSTOM_DESIGN = "<EntityMetadata><Items>"
            + "<BasedataField><Key>f1</Key><BaseEntityId>d_person</BaseEntityId></BasedataField>".repeat(3)
            + "<BasedataField><Key>f2</Key><BaseEntityId>d_org</BaseEntityId></BasedataField>".repeat(3)
            + "<MulBasedataField><Key>f3</Key><BaseEntityId>d_pos</BaseEntityId></MulBasedataField>"
            + "<CustomBasedataField><Key>f4</Key><BaseEntityId>d_person</BaseEntityId></CustomBasedataField>"
            + "<ItemClassTypeField><Key>f5</Key><ItemTypes><ItemClass><BaseEntityId>d_org</BaseEntityId></ItemClass>"
            + "<ItemClass><BaseEntityId>d_person</BaseEntityId></ItemClass></ItemTypes></ItemClassTypeField>"
            + "<PersonField><Key>f6</Key></PersonField>"
            + "</Items></EntityMetadata>";

    static void loadMeta(String url) throws Exception {
        try (Connection connection = DriverManager.getConnection(url, "tsrbd", "tsrbd");
             Statement statement = connection.createStatement()) {
            // Clears all five tables first, so each load, whatever the test or database, starts
            // from the same rows.
            for (String table : new String[]{"t_meta_bizapp", "t_meta_entitydesign", "t_haos_adminorg", "t_hbpm_position", "t_hrpi_person"}) {
                statement.executeUpdate("delete from " + table);
            }
            statement.executeUpdate("insert into t_meta_bizapp (fid, fnumber) values ('app_cust', 'kdcus_recruit'), ('app_hrpi', 'hrpi'), ('app_haos', 'haos'), ('app_hbpm', 'hbpm')");
            // Three persons, so the person count line expects count=3. The org and position tables
            // stay empty and produce zero lines.
            statement.executeUpdate("insert into t_hrpi_person (fid) values (1), (2), (3)");
            try (PreparedStatement insert = connection.prepareStatement("insert into t_meta_entitydesign (fid, fnumber, fbizappid, fdata) values (?, ?, ?, ?)")) {
                // Each row holds fid, fnumber, fbizappid and fdata in insert order. The three HR
                // designs are empty, and only kdcus_form in the custom app carries CUSTOM_DESIGN.
                String[][] designs = {
                        {"d_person", "hrpi_person", "app_hrpi", "<EntityMetadata/>"},
                        {"d_org", "haos_adminorg", "app_haos", "<EntityMetadata/>"},
                        {"d_pos", "hbpm_position", "app_hbpm", "<EntityMetadata/>"},
                        {"d_cust", "kdcus_form", "app_cust", CUSTOM_DESIGN}};
                for (String[] design : designs) {
                    for (int i = 0; i < design.length; i++) {
                        // JDBC parameters count from 1, hence i + 1.
                        insert.setString(i + 1, design[i]);
                    }
                    insert.executeUpdate();
                }
            }
        }
    }

    @AfterEach
    void resetRoute() {
        System.clearProperty("kd.db.meta.url");
    }

    @ParameterizedTest
    @ValueSource(strings = {POSTGRES, MARIADB})
    void logsEveryReferenceToHrDesignsInChunksOfFive(String url) throws Exception {
        loadMeta(url);
        // Points the task at the same database the rows were loaded into.
        System.setProperty("kd.db.meta.url", url);
        RequestContextCreator.createForPreheat("acme", "1001");
        try (LogCapture log = new LogCapture()) {
            new CustomReferenceHRTask().execute(RequestContext.get(), new HashMap<>());

            // The MariaDB run expects the task to log MySQL as its type.
            String dbType = url.equals(POSTGRES) ? "PostgreSQL" : "MySQL";
            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataStart tenantId=acme,tenantCode=acme,accountId=1001 dbType=" + dbType).size());
            List<String> results = log.lines("HRTSCCustomReferenceBaseDataResult tenantId=acme");
            // six basedata hits give a line of five and a line of one; then one line each for the
            // multi-select, the custom basedata, the item class hits and the person field check
            assertEquals(6, results.size());
            // Splitting on the quoted fnumber key gives one more piece than there are occurrences,
            // so length - 1 counts the entries: five on the first line, one on the second.
            assertEquals(5, results.get(0).split("\"fnumber\"").length - 1);
            assertEquals(1, results.get(1).split("\"fnumber\"").length - 1);
            // One basedata entry resolves d_person to hrpi_person in app hrpi and names kdcus_form
            // as the referring form.
            assertTrue(results.get(0).contains("\"refapp\":\"hrpi\"") && results.get(0).contains("\"refformid\":\"hrpi_person\"")
                    && results.get(0).contains("\"fbasedataid\":\"d_person\"") && results.get(0).contains("\"fnumber\":\"kdcus_form\""));
            // The multi-select field refers to d_pos, which resolves to hbpm_position.
            assertTrue(results.get(2).contains("\"refformid\":\"hbpm_position\""));
            assertTrue(results.get(3).contains("\"refformid\":\"hrpi_person\""));
            assertTrue(results.get(4).contains("haos_adminorg") && results.get(4).contains("hrpi_person"));
            // The person field line has no base entity, which is logged as N.
            assertTrue(results.get(5).contains("\"fbasedataid\":\"N\""));
            // The zero lines are for the two HR tables that loadMeta left empty.
            assertEquals(1, log.lines("HRTSCCustomReferenceBaseDataCount type=hrpiperson tenantId=acme,tenantCode=acme,AccountId=1001,count=3").size());
            assertEquals(1, log.lines("HRTSCCustomReferenceBaseDataZero type=haosadminorg").size());
            assertEquals(1, log.lines("HRTSCCustomReferenceBaseDataZero type=hbpmposition").size());
            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataEnd").size());
        }
    }

    @Test
    void tenantInTheSkipListLogsOnlyTheSkipLineWhateverItsCase() throws Exception {
        loadMeta(POSTGRES);
        // A mixed-case tenant id on the task's skip list. No metadata route is set, and nothing
        // beyond the skip line is logged.
        RequestContextCreator.createForPreheat("DenSo", "1001");
        try (LogCapture log = new LogCapture()) {
            new CustomReferenceHRTask().execute(RequestContext.get(), new HashMap<>());

            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataSkip tenantId=DenSo").size());
            assertEquals(0, log.lines("HRTSCC").size());
            assertEquals(0, log.lines("HRTSCustomReferenceBaseDataStart").size());
        }
    }
}
