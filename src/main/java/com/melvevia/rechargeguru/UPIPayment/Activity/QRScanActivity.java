package com.melvevia.rechargeguru.UPIPayment.Activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class QRScanActivity extends PlainScreen {
}
