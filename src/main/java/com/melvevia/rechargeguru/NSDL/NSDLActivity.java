package com.melvevia.rechargeguru.NSDL;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class NSDLActivity extends PlainScreen {
}
