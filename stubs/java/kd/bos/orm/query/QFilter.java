/*
 * Stand-in for the host platform's query filter. It evaluates "=" and "in" conditions, joined with
 * and, against entity objects; numbers compare by value, everything else by text.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject object) {
        Object actual = object.get(property);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).get("id");
        }
        boolean matched;
        if ("=".equals(compare)) {
            matched = same(actual, value);
        } else if ("in".equals(compare)) {
            Collection<?> options = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
            final Object found = actual;
            matched = options.stream().anyMatch(option -> same(found, option));
        } else {
            // Only = and in are evaluated here; any other operator, such as > or like, throws in
            // this stub, though the platform's QFilter accepts them.
            throw new UnsupportedOperationException("compare " + compare);
        }
        return matched && ands.stream().allMatch(filter -> filter.test(object));
    }

    private static boolean same(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString())) == 0;
        }
        return Objects.equals(left == null ? null : left.toString(), right == null ? null : right.toString());
    }
}
