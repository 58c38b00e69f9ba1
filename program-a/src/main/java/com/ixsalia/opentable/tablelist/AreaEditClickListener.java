/*
 * Handles the edit control on an area row, taking the row's AreaEntity from the view's tag and
 * opening the area dialog for it only when the view is activated.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class AreaEditClickListener implements View.OnClickListener {
    final TableList.AreaAdapter areaAdapter;

    AreaEditClickListener(TableList.AreaAdapter areaAdapter) {
        this.areaAdapter = areaAdapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean isSelect = v.isActivated();
        AreaEntity data = (AreaEntity) v.getTag();
        String areaID = data.getId() + "";
        // When the edited area is not the area TableList has selected, that area is first clicked
        // in the type list so the selection matches it. The activation check below still decides
        // whether the dialog opens.
        if (!areaID.equals(areaAdapter.tableList.selectedAreaID)) {
            ToastUtil.println("编辑的区域，不是选中的区域。理论上这里不会出现");
            int positionInTypeListView = areaAdapter.indexOfArea(areaID);
            areaAdapter.tableList.performItemClickInTypeListView(positionInTypeListView);
        }
        if (!isSelect) {
            return;
        }
        areaAdapter.tableList.showAreaDialog(data);
    }
}
