package com.melvevia.rechargeguru.DTH.Activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class DthSubscriptionReportActivity extends PlainScreen {
}
