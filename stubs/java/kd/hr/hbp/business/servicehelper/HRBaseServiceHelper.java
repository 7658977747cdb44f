/*
 * Stand-in for the host platform's entity service: an in-memory store of rows per entity name,
 * shared by every helper of that entity. Queries filter the rows with QFilter; the selected field
 * list is not applied, the whole row comes back. A saved row without an id gets the next id.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(100000L);

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    private List<DynamicObject> rows() {
        return STORE.computeIfAbsent(entityName, key -> new CopyOnWriteArrayList<>());
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(new DynamicObjectType(entityName));
    }

    public Object saveOne(DynamicObject row) {
        if (row.getLong("id") == 0L) {
            row.set("id", NEXT_ID.incrementAndGet());
        }
        List<DynamicObject> rows = rows();
        rows.removeIf(stored -> stored != row && stored.getLong("id") == row.getLong("id"));
        if (!rows.contains(row)) {
            rows.add(row);
        }
        return row.get("id");
    }

    public DynamicObject[] query(String fields, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : rows()) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(row))) {
                found.add(row);
            }
        }
        return found.toArray(new DynamicObject[0]);
    }

    public DynamicObject queryOne(String fields, QFilter filter) {
        DynamicObject[] found = query(fields, new QFilter[]{filter});
        return found.length == 0 ? null : found[0];
    }

    public DynamicObject queryOne(Object pk) {
        return queryOne("id", new QFilter("id", "=", pk));
    }

    public DynamicObject loadSingle(Object pk) {
        return queryOne(pk);
    }

    public DynamicObject loadDynamicObject(QFilter filter) {
        return queryOne("id", filter);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query("id", filters);
    }
}
