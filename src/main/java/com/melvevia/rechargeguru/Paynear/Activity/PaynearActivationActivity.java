package com.melvevia.rechargeguru.Paynear.Activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class PaynearActivationActivity extends PlainScreen {
}
