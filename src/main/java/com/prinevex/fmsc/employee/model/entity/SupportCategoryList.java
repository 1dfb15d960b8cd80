/*
 * Carries one support category name and the list of its sub-category names, read from the JSON
 * keys category and sub_category.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;
import java.util.List;

public class SupportCategoryList extends BaseResponse implements Serializable {



    @SerializedName("category")
    private String category;

    @SerializedName("sub_category")
    private List<String> sub_category;

    protected SupportCategoryList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getSupportCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object;
     * null when the key was absent.
     */
    public List<String> getSupportSub_category() {
        return sub_category;
    }
}
