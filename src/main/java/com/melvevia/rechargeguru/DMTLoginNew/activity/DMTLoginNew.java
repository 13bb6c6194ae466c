package com.melvevia.rechargeguru.DMTLoginNew.activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * The money-transfer login for a DMT operator (extras OpType, OID); shows its title.
 */
public class DMTLoginNew extends PlainScreen {
}
