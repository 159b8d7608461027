// Stand-in for RxBiometric's BiometricNotSupported (com.github.pwittchen.rxbiometric), which no
// registry here serves: the error for a device without usable biometric authentication.
package com.github.pwittchen.rxbiometric.library.throwable;

public class BiometricNotSupported extends RuntimeException {

    public BiometricNotSupported() {
        super("Biometric authentication is not supported on this device");
    }
}
