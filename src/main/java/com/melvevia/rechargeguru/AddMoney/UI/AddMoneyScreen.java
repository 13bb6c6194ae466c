package com.melvevia.rechargeguru.AddMoney.UI;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Opened from the dashboard; shows its title.
 */
public class AddMoneyScreen extends PlainScreen {
}
