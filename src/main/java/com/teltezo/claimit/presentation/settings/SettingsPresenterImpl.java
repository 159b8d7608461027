/*
 * Presenter for the settings screen: init asks the view to start fingerprint detection, then sets
 * the switch from the interactor's stored fingerprint-login flag, and saveCurrentState forwards
 * the switch state to the interactor.
 */
package com.teltezo.claimit.presentation.settings;

/**
 * SettingsPresenterImpl
 * Presenter implementation
 */

public class SettingsPresenterImpl implements SettingsContract.Presenter {
    private SettingsContract.View view;
    private SettingsContract.Interactor interactor;

    public SettingsPresenterImpl(SettingsContract.View view, SettingsContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void init() {
        view.initFingerPrint();
        view.setEnableSwitch(interactor.isFingerPrintLoginEnable());
    }

    @Override
    public void saveCurrentState(boolean isEnabled) {
        // SettingsView calls this from onDetachedFromWindow with the switch's checked state at
        // that moment.
        interactor.saveCurrentState(isEnabled);
    }
}
