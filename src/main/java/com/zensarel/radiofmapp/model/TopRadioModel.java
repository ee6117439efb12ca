package com.zensarel.radiofmapp.model;

import com.zensarel.radiofmapp.ypylibs.model.ResultModel;

/** The home tab's two sections; each is a ResultModel whose msg is its title and status its id. */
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
