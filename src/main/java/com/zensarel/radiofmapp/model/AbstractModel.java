/*
 * Shared id, name and image for list models, set either by subclasses or from JSON.
 */
package com.zensarel.radiofmapp.model;

import org.json.JSONObject;

public class AbstractModel {
    protected long id;
    protected String name;
    protected String image;

    public AbstractModel() {
    }

    public AbstractModel(JSONObject json) {
        // Missing keys give 0 for id and an empty name, while image defaults to null.
        id = json.optLong("id");
        name = json.optString("name");
        image = json.optString("image", null);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
