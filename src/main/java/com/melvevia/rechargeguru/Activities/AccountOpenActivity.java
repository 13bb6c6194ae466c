package com.melvevia.rechargeguru.Activities;

import com.melvevia.rechargeguru.Util.PlainScreen;

/**
 * Account opening for a service (extras SERVICE_ID, name); shows its title.
 */
public class AccountOpenActivity extends PlainScreen {
}
