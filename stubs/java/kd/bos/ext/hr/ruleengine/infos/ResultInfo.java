/*
 * Stand-in for the host platform's rule result: a parameter, operator and value.
 */
package kd.bos.ext.hr.ruleengine.infos;

public class ResultInfo {

    private String displayParam;
    private String operators;
    private String displayValue;

    public String getDisplayParam() {
        return displayParam;
    }

    public void setDisplayParam(String displayParam) {
        this.displayParam = displayParam;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }
}
