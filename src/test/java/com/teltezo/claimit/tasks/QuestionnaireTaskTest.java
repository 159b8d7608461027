/*
 * Drives the questionnaire screen under Robolectric in two ways: through the app's own path from
 * sign-in, and by opening QuestionnaireActivity directly from its calling intent. The helpers are
 * used the same way throughout. Each test sets an answer through answer, which idles the main
 * looper so the question list is laid out and then takes child 2 of the QuestionView at that
 * position. It then advances with next, which taps the next button. The first test follows the
 * answers from the screen into the database and then into the backend's last upload. The second
 * checks that an empty answer blocks progress and that a Yes adds a follow-up question.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.backend.BackendServer;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireActivity;
import com.teltezo.claimit.presentation.questionnaire.views.QuestionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The questionnaire task (daily_questionnaire, task 103 of the trial): answered, stored, uploaded; a phone number is checked. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTaskTest {

    /**
     * Participant ID, used both to sign in and as the key for the backend's list of uploads.
     */
    private static final String BEN = "731-205-648";

    static QuestionnaireActivity open(long taskID) {
        // Builds and sets up the activity for the given task without going through the dashboard;
        // the third intent argument is passed as null.
        return Robolectric.buildActivity(QuestionnaireActivity.class,
                QuestionnaireActivity.getCallingIntent(RuntimeEnvironment.getApplication(), taskID, null)).setup().get();
    }

    /** The answer view (child 2 of its QuestionView) of the question at this position. */
    static View answer(QuestionnaireActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.questionsRV);
        // Runs pending main-thread work so the list has laid out the current question;
        // findViewByPosition returns null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of a QuestionView is the question's text, which question() relies on.
        return ((QuestionView) list.getLayoutManager().findViewByPosition(position)).getChildAt(2);
    }

    static void next(QuestionnaireActivity screen) {
        Robo.click(screen.findViewById(R.id.nextQuestionBTN));
    }

    @Test
    public void answersAreStoredAndUploaded() {
        BackendServer backend = Robo.backend();
        MainActivity main = Robo.signInAndSync(BEN, "sunrise7");
        Robo.openDrawerItem(main, "Pending tasks");
        Robo.startTask(main, "About your sleep");
        // Robo.next returns the activity started by tapping the task row under the drawer's
        // pending tasks.
        QuestionnaireActivity screen = Robo.next(QuestionnaireActivity.class);
        assertTrue(Robo.visibleText(screen), Robo.visibleText(screen).contains("How many hours did you sleep last night?"));

        ((EditText) answer(screen, 0)).setText("7");
        next(screen);
        // In a choice answer, child 0 is Yes and child 1 is No; the second test uses the same
        // layout.
        Robo.click(((ViewGroup) answer(screen, 1)).getChildAt(1));           // No
        next(screen);
        Robo.click(((ViewGroup) answer(screen, 2)).getChildAt(1));           // Somewhat rested
        next(screen);
        Robo.click(answer(screen, 3));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2024, 2, 5) is 5 March 2024, which the
        // stored responses must hold as 2024-03-05.
        picker.updateDate(2024, 2, 5);
        Robo.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        next(screen);
        ((EditText) answer(screen, 4)).setText("Coffee late in the day");
        next(screen);
        ((EditText) answer(screen, 5)).setText("12345");
        next(screen);
        // "12345" fails the phone check, so the screen stays on the sixth question; shown waits
        // 600 ms so it reads the snackbar that replaced any earlier one.
        assertTrue(TaskScreens.shown(screen).contains("Please enter a valid phone number."));
        ((EditText) answer(screen, 5)).setText("(201) 555-0123");
        // A formatted US number passes, and this tap leads to the thank-you page.
        next(screen);
        assertTrue(Robo.visibleText(screen), Robo.visibleText(screen).contains("Thank you, your answers were saved."));
        Robo.click(screen.findViewById(R.id.finishBTN));
        assertTrue(screen.isFinishing());

        String stored = DatabaseHelper.getQuestionnaire(103).getResponses();
        // The rested choice is stored by its value "somewhat", not by its label.
        assertTrue(stored, stored.contains("\"answer\":\"somewhat\"") && stored.contains("2024-03-05"));
        // Counting the uploads first lets the wait below tell a new upload apart from any upload
        // made by the sign-in sync.
        int uploads = backend.uploads(BEN).size();
        main.startUpdateService();
        // Runs the jobs that the update service scheduled; these send the stored answers.
        Robo.runJobs();
        Robo.waitUntil("upload", () -> backend.uploads(BEN).size() > uploads);
        String answers = TaskScreens.uploadedAnswers(backend, BEN, 103);
        // The upload carries the typed answers as entered and the No choice by its label, and
        // lists questionID 6 with an empty answer.
        assertTrue(answers, answers.contains("\"answer\":\"7\"") && answers.contains("Coffee late in the day")
                && answers.contains("\"answer\":\"No\"") && answers.contains("(201) 555-0123") && answers.contains("\"questionID\":\"6\",\"answer\":\"\""));
    }

    private static String question(QuestionnaireActivity screen, int position) {
        // Climbs from the answer view to its QuestionView and reads child 0, the question's text.
        return ((TextView) ((ViewGroup) answer(screen, position).getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void anEmptyAnswerBlocksAndAYesBringsItsFollowUp() {
        Robo.backend();
        // Signs in without the sync used in the first test, then opens task 103 directly.
        Robo.signIn(BEN, "sunrise7");
        QuestionnaireActivity screen = open(103);
        TextView number = screen.findViewById(R.id.questionNumberTV);
        // Tapping next with nothing typed keeps the screen on question 1 and shows the
        // empty-answer message.
        next(screen);
        assertTrue(TaskScreens.shown(screen).contains("Please answer this question to continue."));
        assertEquals("Question 1 of 6", number.getText().toString());

        ((EditText) answer(screen, 0)).setText("6.5");
        next(screen);
        Robo.click(((ViewGroup) answer(screen, 1)).getChildAt(0));           // Yes
        next(screen);
        // The Yes adds a follow-up question, so the count grows from 6 to 7 and position 2 becomes
        // the nap question.
        assertEquals("Question 3 of 7", number.getText().toString());
        assertEquals("How many minutes do your naps last?", question(screen, 2));

        // Going back and choosing No removes the follow-up: the count returns to 6 and position 2
        // is again the rested question.
        Robo.click(screen.findViewById(R.id.previousQuestionBTN));
        Robo.click(((ViewGroup) answer(screen, 1)).getChildAt(1));           // No
        next(screen);
        assertEquals("Question 3 of 6", number.getText().toString());
        assertEquals("How rested do you feel in the morning?", question(screen, 2));
    }
}
