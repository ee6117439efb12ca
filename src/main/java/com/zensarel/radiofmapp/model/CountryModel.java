/*
 * Country entry holding only the id, name and image read by AbstractModel.
 */
package com.zensarel.radiofmapp.model;

import org.json.JSONObject;

public class CountryModel extends AbstractModel {
    public CountryModel(JSONObject json) {
        super(json);
    }
}
