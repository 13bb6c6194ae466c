package com.melvevia.rechargeguru.Activities;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class FundRecReport extends PlainScreen {
}
