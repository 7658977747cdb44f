/*
 * Stand-in for the host platform's multilingual data service; the repair itself belongs to the
 * host, so each call is logged.
 */
package kd.bos.servicehelper.mulilang;

import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class GLDataServiceHelper {

    private static final Log LOG = LogFactory.getLog(GLDataServiceHelper.class);

    public static void repairData(String entityNumber, List<String> fields) {
        LOG.info("GLDataServiceHelper.repairData entity={} fields={}", entityNumber, fields);
    }
}
