package com.melvevia.rechargeguru.MicroAtm.Activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * The micro-ATM screen for SDK type 1 (extras SDKType, OID, SDKDetails); shows its title.
 */
public class MicroAtmActivity extends PlainScreen {
}
