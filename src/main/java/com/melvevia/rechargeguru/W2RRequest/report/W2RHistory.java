package com.melvevia.rechargeguru.W2RRequest.report;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class W2RHistory extends PlainScreen {
}
