/*
 * Stand-in for the host platform's multi-select query property; its value is a
 * MulBasedataDynamicObjectCollection.
 */
package kd.bos.ext.hr.metadata.prop;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class MulQueryProp extends DynamicProperty {

    public MulQueryProp(String name) {
        super(name);
    }
}
