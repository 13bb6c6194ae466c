/*
 * One bank as three read-only values, name, IIN and image URL, with getters only. Unlike
 * AirtelBankListModel.Data, its field names start with a capital.
 */
package org.briradex.aepslib.apiService.DataModel;

/**
 * One bank of getBankList.
 */
public class BankListModel {
    private String BankName;
    private String BankIIN;
    private String BankImageUrl;

    public String getBankName() {
        return BankName;
    }

    public String getBankIIN() {
        return BankIIN;
    }

    public String getBankImageUrl() {
        return BankImageUrl;
    }
}
