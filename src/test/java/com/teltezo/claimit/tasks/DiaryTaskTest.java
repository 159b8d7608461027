/*
 * Two Robolectric tests on the diary entry screen for task 106. One fills in an issue, start and
 * end times, two yes/no answers and a note, then submits. It checks the single row stored for
 * today, the listed text and the emptied note field. The other submits repeatedly and checks that
 * each gap is reported in turn: note, answers, start time, time order, end time, answers again.
 * Nothing is stored in that test. Both read back through stored(), which queries today's diaries.
 */
package com.teltezo.claimit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.teltezo.claimit.R;
import com.teltezo.claimit.Robo;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.Diary;
import com.teltezo.claimit.presentation.diary.DiaryEntryActivity;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The diary task (e_diary, task 106 of the trial): an entry is stored for today and listed. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTaskTest {

    /**
     * Each call builds a fresh screen for task 106 and brings it to the resumed state.
     */
    private static DiaryEntryActivity open() {
        return Robolectric.buildActivity(DiaryEntryActivity.class,
                DiaryEntryActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 106)).setup().get();
    }

    private static List<Diary> stored() {
        // Blocks on the query for entries dated today, so the check sees what submit wrote.
        return DatabaseHelper.getDiaries(LocalDate.now()).queryList().blockingGet();
    }

    @Test
    public void entryIsStoredAndListed() {
        Robo.backend();
        Robo.signIn("731-205-648", "sunrise7");
        DiaryEntryActivity screen = open();
        Robo.click(screen.findViewById(R.id.rb_fussing));
        TaskScreens.pickTime(screen.findViewById(R.id.textStartTime), 21, 30);
        TaskScreens.pickTime(screen.findViewById(R.id.textEndTime), 22, 5);
        Robo.click(screen.findViewById(R.id.radio_question_one_yes));
        Robo.click(screen.findViewById(R.id.radio_question_two_no));
        ((EditText) screen.findViewById(R.id.noteET)).setText("Woke up twice");
        Robo.click(screen.findViewById(R.id.submitBTN));

        List<Diary> diaries = stored();
        assertEquals(1, diaries.size());
        Diary entry = diaries.get(0);
        // Six fields joined with "|" let one assertion compare them all. The times come back
        // zero-padded, so hour 22, minute 5 reads "22:05".
        assertEquals("Woke up twice|Fussing|21:30|22:05|Yes|No", entry.getText() + "|" + entry.getIssue() + "|"
                + entry.getStartTime() + "|" + entry.getEndTime() + "|" + entry.getAnswerOne() + "|" + entry.getAnswerTwo());
        String shown = TaskScreens.shown(screen);
        assertTrue(shown, shown.contains("Woke up twice") && shown.contains("Fussing from 21:30 to 22:05"));
        // A successful submit empties the note field.
        assertEquals("", ((TextView) screen.findViewById(R.id.noteET)).getText().toString());
    }

    @Test
    public void submitNeedsNoteIssueTimesInOrderAndAnswers() {
        // No sign-in here; the checks are on the screen's own rules.
        Robo.backend();
        DiaryEntryActivity screen = open();
        Robo.click(screen.findViewById(R.id.submitBTN));
        assertTrue(TaskScreens.shown(screen).contains("Please enter a note before you submit."));
        ((EditText) screen.findViewById(R.id.noteET)).setText("Restless");
        Robo.click(screen.findViewById(R.id.submitBTN));
        // With a note but no issue chosen, the screen reports unanswered questions.
        assertTrue(TaskScreens.shown(screen).contains("Please answer all questions."));
        Robo.click(screen.findViewById(R.id.rb_crying));
        Robo.click(screen.findViewById(R.id.submitBTN));
        // Once crying is chosen, the time prompts name the issue as "Crying".
        assertTrue(TaskScreens.shown(screen).contains("Please select the start time of the Crying."));
        TaskScreens.pickTime(screen.findViewById(R.id.textStartTime), 10, 0);
        // 09:45 is before the 10:00 start, so the pick is refused and the end field left empty.
        // That is why the next submit asks for the end time.
        TaskScreens.pickTime(screen.findViewById(R.id.textEndTime), 9, 45);
        assertTrue(TaskScreens.shown(screen).contains("The end time must not be before the start time."));
        assertEquals("", ((TextView) screen.findViewById(R.id.textEndTime)).getText().toString());
        Robo.click(screen.findViewById(R.id.submitBTN));
        assertTrue(TaskScreens.shown(screen).contains("Please select the end time of the Crying."));
        // 10:15 is after the start, leaving only the two unanswered questions to report.
        TaskScreens.pickTime(screen.findViewById(R.id.textEndTime), 10, 15);
        Robo.click(screen.findViewById(R.id.submitBTN));
        assertTrue(TaskScreens.shown(screen).contains("Please answer all questions."));
        assertTrue(stored().isEmpty());
    }
}
