package com.melvevia.rechargeguru.AppUser.Activity;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class ChannelReportActivity extends PlainScreen {
}
