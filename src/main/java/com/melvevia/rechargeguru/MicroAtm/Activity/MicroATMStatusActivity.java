package com.melvevia.rechargeguru.MicroAtm.Activity;

import com.melvevia.rechargeguru.Aeps.UI.AEPSStatusRPActivity;

/**
 * A micro-ATM transaction's result: every extra the SDK answered with, shown as the AEPS result is.
 */
public class MicroATMStatusActivity extends AEPSStatusRPActivity {
}
