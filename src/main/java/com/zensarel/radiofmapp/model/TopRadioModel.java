/*
 * Bundles two separate results, editor choices and new releases. Each has its own status and list,
 * so one can fail while the other succeeds.
 */
package com.zensarel.radiofmapp.model;

import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

public class TopRadioModel {
    private final ResultModel<RadioModel> listEditorChoices;
    private final ResultModel<RadioModel> listNewReleases;

    public TopRadioModel(ResultModel<RadioModel> listEditorChoices, ResultModel<RadioModel> listNewReleases) {
        this.listEditorChoices = listEditorChoices;
        this.listNewReleases = listNewReleases;
    }

    public ResultModel<RadioModel> getListEditorChoices() {
        return listEditorChoices;
    }

    public ResultModel<RadioModel> getListNewReleases() {
        return listNewReleases;
    }
}
