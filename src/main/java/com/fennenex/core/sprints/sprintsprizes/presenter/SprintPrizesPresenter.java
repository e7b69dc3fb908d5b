/*
 * Presenter contract for the sprint prizes screen; the view reports each tile click by the tile's
 * category type.
 */
package com.fennenex.core.sprints.sprintsprizes.presenter;

import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.presenter.BasePresenter;

public interface SprintPrizesPresenter extends BasePresenter {

    void onTileButtonClick(CategoryType categoryType);
}
