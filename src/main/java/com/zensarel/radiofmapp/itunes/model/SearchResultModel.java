/*
 * Wraps the podcasts from one search; the same list instance is stored and returned.
 */
package com.zensarel.radiofmapp.itunes.model;

import java.util.ArrayList;

public class SearchResultModel {
    private final ArrayList<PodCastModel> listPodcasts;

    public SearchResultModel(ArrayList<PodCastModel> listPodcasts) {
        this.listPodcasts = listPodcasts;
    }

    public ArrayList<PodCastModel> getListPodcasts() {
        return listPodcasts;
    }
}
