/*
 * The fingerprint setting split in three: the interactor reads and saves the flag synchronously,
 * the presenter's init and saveCurrentState sit above it, and the view shows the switch.
 */
package com.teltezo.claimit.presentation.settings;

import com.teltezo.claimit.domain.interactor.IBaseInteractor;

/**
 * Settings screen: the fingerprint login switch.
 */
public interface SettingsContract {

    interface View {
        void initFingerPrint();

        void setEnableSwitch(boolean isFingerPrintLoginEnable);
    }

    interface Presenter {
        void init();

        void saveCurrentState(boolean isEnabled);
    }

    interface Interactor extends IBaseInteractor {
        boolean isFingerPrintLoginEnable();

        void saveCurrentState(boolean isEnabled);
    }
}
