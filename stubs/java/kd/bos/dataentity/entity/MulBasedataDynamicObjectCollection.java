/*
 * Stand-in for the host platform's multi-select base data value: rows that each hold the selected
 * object under fbasedataid.
 */
package kd.bos.dataentity.entity;

public class MulBasedataDynamicObjectCollection extends DynamicObjectCollection {
}
