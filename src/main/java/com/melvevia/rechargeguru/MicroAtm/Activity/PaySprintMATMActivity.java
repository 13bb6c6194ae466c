package com.melvevia.rechargeguru.MicroAtm.Activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * The micro-ATM screen for SDK type 7 (extras SDKType, OID, SDKDetails); shows its title.
 */
public class PaySprintMATMActivity extends PlainScreen {
}
