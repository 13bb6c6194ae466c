package com.melvevia.rechargeguru.FingPayAEPS;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * The AEPS screen for SDK types 1 and 7 (extras SDKDetails, InterfaceType); shows its title.
 */
public class FingPayAEPSDashBoardActivity extends PlainScreen {
}
