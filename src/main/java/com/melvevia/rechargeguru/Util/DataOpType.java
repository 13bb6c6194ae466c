/*
 * Builds lists of AssignedOpType menu tiles from the service list that Gson fills into
 * assignedOpTypes. getShowableActiveSerive copies that list, drops two service IDs and appends
 * fixed tiles. The two report builders only scan it for service IDs 14 and 22 (and 37 in one) to
 * pick optional report tiles. The stored list starts null, so it must be set by deserialization or
 * the setter before any builder runs.
 */
package com.melvevia.rechargeguru.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataOpType {
@SerializedName("assignedOpTypes")
@Expose
private List<AssignedOpType> assignedOpTypes = null;

public List<AssignedOpType> getAssignedOpTypes() {
    return assignedOpTypes;
}

public void setAssignedOpTypes(List<AssignedOpType> assignedOpTypes) {
    this.assignedOpTypes = assignedOpTypes;
}

/**
 * Removes services 37 and 50 from a copy of the stored list, then appends fixed entries, so a
 * repeated call gives the same list. Example: [14, 50, 37] with both flags true becomes
 * [14, 50 Add Money, 100 Fund Request, 6300 Scan & Pay].
 */
public List<AssignedOpType> getShowableActiveSerive(boolean isForAddMoneyVisibility, Boolean isForScanNpay) {
    // Copying keeps the stored list unchanged; a null stored list makes this constructor throw
    // NullPointerException.
    List<AssignedOpType> assignedOpTypes = new ArrayList<>(this.assignedOpTypes);
    for (int i = 0; i < assignedOpTypes.size(); i++) {
        if (assignedOpTypes.get(i).getServiceID()==37){
            assignedOpTypes.remove(i);
            // stay on the same index, the next item has shifted into it
            i--;
        }
        else if (assignedOpTypes.get(i).getServiceID()==50){
            assignedOpTypes.remove(i);
            i--;
        }
    }
    // Add Money is placed at the end, after the surviving services, whatever position the removed
    // 50 held.
    if (isForAddMoneyVisibility){
        assignedOpTypes.add(new AssignedOpType(50,"Add Money",true,true));
    }
    assignedOpTypes.add(new AssignedOpType(100,"Fund Request",true,true));
    // Unboxing a null isForScanNpay throws NullPointerException here, so callers must pass a
    // value.
    if (isForScanNpay)
        assignedOpTypes.add(new AssignedOpType(6300,"Scan & Pay",true,true));
    return assignedOpTypes;
}

/**
 * Returns a fresh list and only reads the stored one. Example: stored [14, 37] with both flags
 * false gives 17 tiles, the 15 fixed ones plus DMT Report 105 and Add Money 50, with no AEPS or
 * account tiles.
 */
public List<AssignedOpType> getShowableOtherReportSerive(boolean isForAddMoneyVisibility, boolean isForAccountReports) {
    boolean  haveDmt =false;
    boolean  haveAEPS =false;
    // Repeated or reordered service IDs only set the same flags again, so they don't change the
    // result.
    for(int i = 0; i< assignedOpTypes.size(); i++) {
        if (assignedOpTypes.get(i).getServiceID() == 14)
            haveDmt = true;
        else if (assignedOpTypes.get(i).getServiceID() == 22)
            haveAEPS = true;
        else if(assignedOpTypes.get(i).getServiceID() == 37)
            // service 37 also enables Add Money
            isForAddMoneyVisibility = true;
    }
    List<AssignedOpType> showAbleOpTypes = new ArrayList<>();
    showAbleOpTypes.add(new AssignedOpType(101, "Recharge\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(102, "Ledger\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(103, "Fund Order\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(1004, "Dispute\nReport", true, true));
    if (haveDmt)
        showAbleOpTypes.add(new AssignedOpType(105, "DMT\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(135, "MoveToBank Report", true, true));
    showAbleOpTypes.add(new AssignedOpType(107, "Fund Debit Credit", true, true));
    showAbleOpTypes.add(new AssignedOpType(108, "User Daybook", true, true));
    showAbleOpTypes.add(new AssignedOpType(118, "Daybook DMT", true, true));
    showAbleOpTypes.add(new AssignedOpType(109, "Fund Order Pending", true, true));
    showAbleOpTypes.add(new AssignedOpType(113, "Commission Slab", true, true));
    showAbleOpTypes.add(new AssignedOpType(114, "W2R Report", true, true));
    if (haveAEPS)
        showAbleOpTypes.add(new AssignedOpType(115, "AEPS\nReport", true, true));
    if (isForAddMoneyVisibility)
        showAbleOpTypes.add(new AssignedOpType(50, "Add Money", true, true));
    showAbleOpTypes.add(new AssignedOpType(100, "Fund Request", true, true));
    showAbleOpTypes.add(new AssignedOpType(111, "Create\nUser", true, true));
    showAbleOpTypes.add(new AssignedOpType(116, "Create\nFOS", true, true));
    showAbleOpTypes.add(new AssignedOpType(112, "App Users List", true, true));
    // Account tiles come last, after App Users List, in the order 121, 122, 123, 125.
    if (isForAccountReports) {
        showAbleOpTypes.add(new AssignedOpType(121, "Account Statement", true, true));
        showAbleOpTypes.add(new AssignedOpType(122, "FOS Outstanding Report", true, true));
        showAbleOpTypes.add(new AssignedOpType(123, "Channel Outstanding Report", true, true));
        showAbleOpTypes.add(new AssignedOpType(125, "Voucher Entry", true, true));
    }
    return showAbleOpTypes;
}

/**
 * Example: stored [22], usertype "2" and isForAccountStatement true give the 11 fixed tiles, AEPS
 * Report 115 and Account Statement 121. Fund Request is skipped because service 22 was found.
 */
public List<AssignedOpType> getRetailerReportSerive(String usertype, boolean isForAccountStatement) {
    boolean  haveDmt =false;
    boolean  haveAEPS =false;
    for(int i = 0; i< assignedOpTypes.size(); i++) {
        if (assignedOpTypes.get(i).getServiceID() == 14)
            haveDmt = true;
        else if (assignedOpTypes.get(i).getServiceID() == 22)
            haveAEPS = true;
    }
    List<AssignedOpType> showAbleOpTypes = new ArrayList<>();
    showAbleOpTypes.add(new AssignedOpType(101, "Recharge\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(102, "Ledger\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(103, "Fund Order\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(1004, "Dispute\nReport", true, true));
    if (haveDmt)
    showAbleOpTypes.add(new AssignedOpType(105,"DMT\nReport", true, true));
    showAbleOpTypes.add(new AssignedOpType(135, "MoveToBank Report", true, true));
    showAbleOpTypes.add(new AssignedOpType(107, "Fund Debit Credit", true, true));
    showAbleOpTypes.add(new AssignedOpType(108, "User Daybook", true, true));
    showAbleOpTypes.add(new AssignedOpType(118, "Daybook DMT", true, true));
    showAbleOpTypes.add(new AssignedOpType(109, "Fund Order Pending", true, true));
    showAbleOpTypes.add(new AssignedOpType(113, "Commission Slab", true, true));
    showAbleOpTypes.add(new AssignedOpType(114,"W2R Report", true, true));
    // The else pairs with this if despite its indentation. Fund Request 100 is added only when no
    // service 22 exists and usertype equals "2", ignoring case. usertype is read only in that
    // branch, so a null usertype throws only there.
    if (haveAEPS)
        showAbleOpTypes.add(new AssignedOpType(115,"AEPS\nReport", true, true));
        else {
            if (usertype.equalsIgnoreCase("2"))
                showAbleOpTypes.add(new AssignedOpType(100,"Fund Request", true, true));
        }
        // Runs whatever the AEPS outcome, so Account Statement is the last tile whenever it is
        // requested.
        if (isForAccountStatement){
            showAbleOpTypes.add(new AssignedOpType(121,"Account Statement", true, true));
        }
    return showAbleOpTypes;
}
}
