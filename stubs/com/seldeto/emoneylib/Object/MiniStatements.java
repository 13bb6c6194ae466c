/*
 * STAND-IN: the e-money AEPS SDK's mini-statement entry (com.seldeto.emoneylib, served by no
 * registry here), as its login screen's stand-in hands it back in MINI_STATEMENT_LIST.
 */
package com.seldeto.emoneylib.Object;

import java.io.Serializable;

public class MiniStatements implements Serializable {
    private final String date, narration, txnType, amount;

    public MiniStatements(String date, String narration, String txnType, String amount) {
        this.date = date;
        this.narration = narration;
        this.txnType = txnType;
        this.amount = amount;
    }

    public String getDate() { return date; }
    public String getNarration() { return narration; }
    public String getTxnType() { return txnType; }
    public String getAmount() { return amount; }
}
