/*
 * Stand-in for the host platform's stored rule results.
 */
package kd.bos.ext.hr.ruleengine.infos;

import java.util.List;

public class RuleResultInfo {

    private List<ResultInfo> resultList;

    public List<ResultInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultInfo> resultList) {
        this.resultList = resultList;
    }
}
