package com.melvevia.rechargeguru.Aeps.UI;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class AEPSReportActivity extends PlainScreen {
}
