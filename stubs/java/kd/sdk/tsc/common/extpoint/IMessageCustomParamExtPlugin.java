/*
 * Stand-in for the host platform's SDK extension point for message parameters. Extension
 * plug-ins implement it and are registered as Java services (META-INF/services).
 */
package kd.sdk.tsc.common.extpoint;

import kd.sdk.tsc.common.vo.CustomMessageParamBo;

public interface IMessageCustomParamExtPlugin {

    void extMessageCustomParamOnPreview(CustomMessageParamBo param);
}
