/*
 * Stand-in for the host platform's collection of entity rows (entries, multi-select values).
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
