/*
 * Genre entry holding only the id, name and image read by AbstractModel.
 */
package com.zensarel.radiofmapp.model;

import org.json.JSONObject;

public class GenreModel extends AbstractModel {
    public GenreModel(JSONObject json) {
        super(json);
    }
}
