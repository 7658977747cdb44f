/*
 * Stand-in for the host platform's bill (document) entity type.
 */
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class BillEntityType extends DynamicObjectType {

    public BillEntityType(String name) {
        super(name);
    }
}
