package com.melvevia.rechargeguru.PSA.UI;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * The PAN application for the outlet's PSA id (extra PANID); shows its title.
 */
public class PanApplicationActivity extends PlainScreen {
}
