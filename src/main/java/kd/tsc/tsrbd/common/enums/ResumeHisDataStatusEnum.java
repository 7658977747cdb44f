/*
 * Data status of a standard resume record.
 */
package kd.tsc.tsrbd.common.enums;

public enum ResumeHisDataStatusEnum {

    BLACK_LIST("2");

    private final String status;

    ResumeHisDataStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
