/*
 * Bank account details from a server answer. With no constructor or setters, the fields are filled
 * only reflectively, as Gson does.
 */
package com.melvevia.rechargeguru.Util;

public class Bank {
    String bankName, accountHolder, accountNo, branchName, ifscCode;

    public String getBankName() { return bankName; }
    public String getAccountHolder() { return accountHolder; }
    public String getAccountNo() { return accountNo; }
    public String getBranchName() { return branchName; }
    public String getIfscCode() { return ifscCode; }
}
