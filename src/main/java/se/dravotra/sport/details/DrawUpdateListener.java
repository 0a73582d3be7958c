/*
 * Single-method callback that receives a list view holder, a draw model and the hosting activity
 * together.
 */
package se.dravotra.sport.details;

import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.swagger.model.ApiOddsetDraw;

public interface DrawUpdateListener {

    void onDrawChanged(GroupListViewHolder holder, ApiOddsetDraw draw, BaseActivity activity);
}
