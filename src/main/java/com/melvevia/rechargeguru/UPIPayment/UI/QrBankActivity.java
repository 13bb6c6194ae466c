package com.melvevia.rechargeguru.UPIPayment.UI;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class QrBankActivity extends PlainScreen {
}
