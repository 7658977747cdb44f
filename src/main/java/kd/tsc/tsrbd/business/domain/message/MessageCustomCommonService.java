/*
 * Hands message parameters to the extension plug-ins registered for them, so that what a plug-in
 * puts into the parameter maps reaches the caller.
 */
package kd.tsc.tsrbd.business.domain.message;

import java.util.ServiceLoader;

import kd.sdk.tsc.common.extpoint.IMessageCustomParamExtPlugin;
import kd.sdk.tsc.common.vo.CustomMessageParamBo;

public class MessageCustomCommonService {

    public static void extMessageCustomParamOnPreview(CustomMessageParamBo param) {
        for (IMessageCustomParamExtPlugin plugin : ServiceLoader.load(IMessageCustomParamExtPlugin.class)) {
            plugin.extMessageCustomParamOnPreview(param);
        }
    }
}
