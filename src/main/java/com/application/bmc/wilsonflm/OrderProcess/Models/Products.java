/*
 * A mutable catalogue entry of nine string fields: a row id, ProdId and SkuId, a name, a category,
 * a type, and form, strength and size names. There is no toString override, so printing an
 * instance gives Object's default class name and hash text rather than the name.
 */
package com.application.bmc.wilsonflm.OrderProcess.Models;

public class Products {
    /**
     * id and ProdId are separate fields, and nothing here relates them or keeps them equal.
     */
    String id;
    String ProdId;
    String SkuId;
    String Name;
    String Category;
    String Type;
    String FormName;
    String StrengthName;
    String SizeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdId() {
        return ProdId;
    }

    public void setProdId(String prodId) {
        ProdId = prodId;
    }

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getStrengthName() {
        return StrengthName;
    }

    public void setStrengthName(String strengthName) {
        StrengthName = strengthName;
    }

    public String getSizeName() {
        return SizeName;
    }

    public void setSizeName(String sizeName) {
        SizeName = sizeName;
    }


}
