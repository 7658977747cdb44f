/*
 * Contract for page-header services: which items to hide, which controls get click or item-click
 * listeners, the initial data load, click handling and photo saving.
 */
package kd.tsc.tsrbd.business.domain.headtemplate;

import java.util.List;

import kd.bos.form.IFormView;

/**
 * <h1>操作单元页头服务</h1>
 *
 */
public interface HeaderService {
    List<String> getHideItemList(IFormView view);

    List<String> getClickListeners();
    List<String> getItemClickListeners();

    void initData(IFormView view);

    void click(IFormView view,String itemKey);

    void savePhoto(Object model, String photoUrl);

}
