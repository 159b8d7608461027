// Stand-in for RxBiometric (com.github.pwittchen.rxbiometric), which no registry here serves.
// Builds Android's biometric prompt (android.hardware.biometrics.BiometricPrompt, API 28 and up)
// and reports it as a Completable: complete on a recognised fingerprint, an error when the prompt
// ends with an error, BiometricNotSupported below API 28.
package com.github.pwittchen.rxbiometric.library;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.github.pwittchen.rxbiometric.library.throwable.BiometricNotSupported;

import java.util.concurrent.Executor;

import io.reactivex.Completable;

public class RxBiometric {

    private final Builder builder;

    private RxBiometric(Builder builder) {
        this.builder = builder;
    }

    public static Builder title(String title) {
        return new Builder().title(title);
    }

    /** Shows the prompt; disposing cancels it. */
    public Completable authenticate(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return Completable.error(new BiometricNotSupported());
        }
        return Completable.create(emitter -> {
            BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                    .setTitle(builder.title)
                    .setDescription(builder.description)
                    .setNegativeButton(builder.negativeButtonText, builder.executor, builder.negativeButtonListener)
                    .build();
            CancellationSignal cancellation = new CancellationSignal();
            emitter.setCancellable(cancellation::cancel);
            // The callback overrides only success and error, so in this stub a fingerprint that is
            // not recognised, or a help message, does not end the Completable. RxBiometric instead
            // errors with AuthenticationFail or AuthenticationHelp.
            prompt.authenticate(cancellation, builder.executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    emitter.onComplete();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // This stub drops errorCode and passes only the message, as a plain
                    // RuntimeException. RxBiometric instead errors with AuthenticationError, which
                    // carries both the code and the message.
                    emitter.tryOnError(new RuntimeException(String.valueOf(errString)));
                }
            });
        });
    }

    public static class Builder {
        private String title;
        private String description;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonListener;
        private Executor executor;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder negativeButtonListener(DialogInterface.OnClickListener listener) {
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public RxBiometric build() {
            return new RxBiometric(this);
        }
    }
}
