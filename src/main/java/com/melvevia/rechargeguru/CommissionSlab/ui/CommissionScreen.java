package com.melvevia.rechargeguru.CommissionSlab.ui;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class CommissionScreen extends PlainScreen {
}
