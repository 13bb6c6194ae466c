/*
 * STAND-IN: the OTP view library's completion callback (com.mukesh OtpView), which no registry
 * here serves. Called once the view holds as many characters as it has items.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
