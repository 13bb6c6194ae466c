package org.briradex.aepslib.apiService.Body;

/**
 * Request of getIciciekycResenrdInputOtp: the same fields as the OTP check, sent with an empty OTP.
 */
public class GetAepsEkyResendInputBodyOtp extends GetAepsEkyInputBodyOtp {
}
