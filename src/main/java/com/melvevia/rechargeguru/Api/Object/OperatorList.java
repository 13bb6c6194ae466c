package com.melvevia.rechargeguru.Api.Object;

/**
 * One operator of the stored operator list (Gson).
 */
public class OperatorList {
    int oid, opType, min, max, length;
    String name, startWith, accountName, accountRemak, image, redirectURL, shortCode;
    boolean isActive;

    public int getOid() { return oid; }
    public int getOpType() { return opType; }
    public int getMin() { return min; }
    public int getMax() { return max; }
    public int getLength() { return length; }
    public String getName() { return name; }
    public String getStartWith() { return startWith; }
    public String getAccountName() { return accountName; }
    public String getAccountRemak() { return accountRemak; }
    public String getImage() { return image; }
    public String getRedirectURL() { return redirectURL; }
    public String getShortCode() { return shortCode; }
    public boolean isActive() { return isActive; }
}
