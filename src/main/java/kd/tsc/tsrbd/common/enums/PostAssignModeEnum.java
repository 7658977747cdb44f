/*
 * How an offer assigns its post, and the offer field that then holds the post: a position, a
 * standard position or a job. A mode that is not set or not known keeps the position field.
 */
package kd.tsc.tsrbd.common.enums;

public enum PostAssignModeEnum {

    POSITION("1", "peposition"),
    STANDARD_POSITION("2", "pestdposition"),
    JOB("3", "pejob");

    private final String id;
    private final String postField;

    PostAssignModeEnum(String id, String postField) {
        this.id = id;
        this.postField = postField;
    }

    public static String getPostFieldForId(String id) {
        for (PostAssignModeEnum mode : values()) {
            if (mode.id.equals(id)) {
                return mode.postField;
            }
        }
        return POSITION.postField;
    }
}
