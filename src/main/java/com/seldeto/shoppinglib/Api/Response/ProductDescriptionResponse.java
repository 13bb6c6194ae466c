/*
 * The answer with one product's full detail: ids, quantity, name, texts, prices, discount,
 * shipping charge, variant filter groups and a file list.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;

import java.util.List;

public class ProductDescriptionResponse extends BasicResponse {
    int productID, productDetailID, quantity;
    String productName, discription, specification;
    /**
     * discount is read together with discountType: when true, a discount of 10 on an mrp of 500
     * means 10 percent, which is 50; when false, it means 10 off.
     */
    double sellingPrice, mrp, discount, shippingCharges;
    boolean discountType;
    /**
     * Each group's filterID together with an option's filterOptionID forms the "filterId_optionId"
     * keys that GetProductDescriptionRequest sends.
     */
    List<FilterDetail> filterDetail;
    List<String> files;

    public int getProductID() {
        return productID;
    }

    public int getProductDetailID() {
        return productDetailID;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getProductName() {
        return productName;
    }

    public String getDiscription() {
        return discription;
    }

    public String getSpecification() {
        return specification;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public double getMrp() {
        return mrp;
    }

    public double getDiscount() {
        return discount;
    }

    public double getShippingCharges() {
        return shippingCharges;
    }

    /** true: the discount is a percentage; false: an amount */
    public boolean isDiscountType() {
        return discountType;
    }

    public List<FilterDetail> getFilterDetail() {
        return filterDetail;
    }

    public List<String> getFiles() {
        return files;
    }
}
