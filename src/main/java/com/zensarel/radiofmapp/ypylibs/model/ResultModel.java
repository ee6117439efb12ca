/*
 * Outcome of a request: a status code, an optional message and an optional list of models. Only
 * status 200 counts as success.
 */
package com.zensarel.radiofmapp.ypylibs.model;

import java.util.ArrayList;

public class ResultModel<T> {
    private final int status;
    private String msg;
    private ArrayList<T> listModels;

    public ResultModel(int status) {
        this(status, null);
    }

    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean isResultOk() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<T> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }

    public T firstModel() {
        // Returns null when there is no list or the list is empty; otherwise the first item.
        return listModels != null && !listModels.isEmpty() ? listModels.get(0) : null;
    }
}
