/*
 * Supplies the profile screen's data from the settings repository and exports the app's database
 * and preferences. The name, trial and participant getters read the stored user and token on each
 * call. exportDB copies the given database file and writes every preference as a "key:value" line
 * into two new files in the app's external files folder. It does the work on an IO thread and
 * reports true or false to the listener on the main thread.
 */
package com.teltezo.claimit.presentation.profile;

import android.util.Log;

import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.presentation.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ProfileInteractor extends BaseInteractor implements ProfileContract.Interactor {
    private final ISettingsRepository repository;

    @Inject
    public ProfileInteractor(ILogger logger, IClaimITApi api, SubscriptionBag bag, ISettingsRepository repository) {
        super(logger, api, bag);
        this.repository = repository;
    }

    @Override
    public String getParticipantID() {
        return repository.getParticipatePin();
    }

    @Override
    public String getName() {
        String name;

        // Takes the first character of each name, so an empty first name makes substring throw.
        String mFirstInitial = repository.getUser().getFirstName().substring(0, 1).toUpperCase();
        // For trial ID 7 the result is three initials. A first name "ana", father's last name
        // "garcia" and last name "lopez" give "A G L"; any other trial gives "A LOPEZ".
        if(getTrialID()==7) {
            String mLastInitial = repository.getUser().getLastName().substring(0, 1).toUpperCase();
            String mFatherLastInitial = repository.getToken().getFatherLastName()
                    .substring(0, 1).toUpperCase();
            name = mFirstInitial + " " + mFatherLastInitial +" "+ mLastInitial;
        }else {
            String mLastName = repository.getUser().getLastName().toUpperCase();
            name = mFirstInitial + " " + mLastName;
        }


        return name;
    }

    @Override
    public String getTrialName() {
        return repository.getToken().getTrialName();
    }


    @Override
    public int getTrialID() {

        // Returns -1 when no token is stored; a trial ID that is not a whole number makes parseInt
        // throw NumberFormatException.
        int trialID = -1;
        Token token = repository.getToken();
        if (token != null) {
            String id = token.getTrialID();
            trialID = Integer.parseInt(id);
        }
        return trialID;
    }

    @Override
    public boolean isStudyCoordinatorVisible() {
        // Visible when the token has no chat object or its chat flags a study coordinator.
        return repository.getToken().getChat() == null || repository.getToken().getChat().isStudyCoordinator();
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void exportDB(File file, Listener<Boolean> listener) {
        // Only the file work runs on Schedulers.io(); the listener is called on the Android main
        // thread.
        Observable.just(file).
                subscribeOn(Schedulers.io())
                .map((File currentDB) -> {
                    try {
                        // The copies stay in the app's own folder, out of other apps' reach.
                        File backupDB = new File(App.getAppContext().getExternalFilesDir(null),
                                "testClaimIt" + "_" + new DateTime().toString("yyyy-MM-dd_hhmmss") + ".db");

                        File strPreferencePath = new File(App.getAppContext().getExternalFilesDir(null),
                                "testClaimItPreference" + "_" + new DateTime().toString("yyyy-MM-dd_hhmmss") + ".txt");

                        // The timestamp reaches only seconds, so a second export within the same
                        // second targets the same names; createNewFile then leaves the existing
                        // files in place.
                        backupDB.createNewFile();
                        strPreferencePath.createNewFile();

                        try (InputStream bufferInt = new FileInputStream(currentDB);
                             OutputStream bufferOut = new FileOutputStream(backupDB)) {

                            // Copies in 1024-byte chunks until read returns -1, writing only the
                            // bytes actually read.
                            byte[] buff = new byte[1024];
                            int read = 0;

                            while ((read = bufferInt.read(buff)) != -1) {
                                bufferOut.write(buff, 0, read);
                            }
                            bufferOut.flush();
                        }

                        Map<String, ?> allEntries = repository.getAll();
                        StringBuilder strBuilder = new StringBuilder();

                        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                            strBuilder.append(entry.getKey());
                            strBuilder.append(":");
                            // A null preference value throws here and ends in the catch below.
                            strBuilder.append(entry.getValue().toString());
                            strBuilder.append("\n");
                        }

                        FileWriter pw = new FileWriter(strPreferencePath);

                        pw.append(strBuilder.toString());
                        pw.flush();
                        pw.close();

                        // Every exception in the copy or dump is caught and logged, so the
                        // listener receives false instead of an error.
                        return true;

                    } catch (Exception e) {
                        Log.e("Exception", e.toString());

                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);

    }
}
