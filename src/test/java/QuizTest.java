/*
 * Plays the MAD GK quiz from the catalogue: it picks a subject, answers and steps between
 * questions, and reads the question and option arrays by reflection to find the right option. The
 * tests share one phone, so each helper first puts it back on the catalogue. The last test loads
 * every subject directly and checks the marks. Each question starts with '@', one option with '#'
 * and the rest with '$'.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuizTest {
    private static Phone phone;

    @BeforeClass
    public static void startPhone() throws Exception {
        phone = Phone.start();
    }

    /** From the catalogue: MAD GK, then the subject at that place in the list, until its first question shows. */
    private static void subject(int index) throws Exception {
        // Screen 2 is MAD GK's subject list.
        phone.atCatalogue().press(Phone.FIRE);
        assertEquals(2, phone.num("screenState"));
        for (int i = 0; i < index; i++) {
            phone.press(Phone.DOWN);
        }
        phone.press(Phone.FIRE);
        // The question screen 3 may not show by the time press returns, so it is waited for.
        phone.await("screenState", 3);
        assertEquals(0, phone.num("questionIndex"));
    }

    private static String[] options(int question) throws Exception {
        String[] options = new String[4];
        for (int i = 0; i < 4; i++) {
            // opt1 to opt4 are parallel arrays indexed by question, one for each option place.
            options[i] = ((String[]) phone.get("opt" + (i + 1)))[question];
        }
        return options;
    }

    private static int rightOption(int question) throws Exception {
        String[] options = options(question);
        for (int i = 0; i < 4; i++) {
            // An option's first character marks it, and '#' marks the right one.
            if (options[i].charAt(0) == '#') {
                return i;
            }
        }
        throw new AssertionError("no option is marked right");
    }

    /**
     * Answers the shown question with the option at that place. A right answer shows its tick for 20
     * paints, then the next question; a wrong one shows the cross, then the tick, for 40: returns true
     * for a cross.
     */
    private static boolean answerIsCrossed(int option) throws Exception {
        for (int i = 0; i < option; i++) {
            phone.press(Phone.DOWN);
        }
        // The index is read before FIRE, since after the mark it moves to the next question.
        final int question = phone.num("questionIndex");
        phone.press(Phone.FIRE);
        // Either the index moves on, after a right answer's 20-paint tick, or blinkTimer passes 20
        // while the question stays, which only the 40-paint cross reaches.
        Phone.waitUntil("the answer was not marked",
            () -> phone.num("questionIndex") != question || phone.num("blinkTimer") > 20);
        boolean crossed = phone.num("questionIndex") == question;
        // Either way the quiz reaches the next question before the caller answers again.
        phone.await("questionIndex", question + 1);
        return crossed;
    }

    @Test
    public void quizMarksRightAndWrongAnswersToTheSubjectsEnd() throws Exception {
        subject(2);
        assertEquals(5, phone.num("questionCount"));
        assertFalse(answerIsCrossed(rightOption(0)));
        // (right + 1) % 4 is always a wrong place; e.g. right at 3 gives 0.
        assertTrue(answerIsCrossed((rightOption(1) + 1) % 4));
        // Two RIGHT presses skip questions 2 and 3 unanswered, reaching the last, 4.
        phone.press(Phone.RIGHT, Phone.RIGHT);
        assertFalse(answerIsCrossed(rightOption(4)));
        // Answering the last question leads to screen 14, and its LEFT_SOFT returns to the subject
        // list.
        assertEquals(14, phone.num("screenState"));
        phone.press(Phone.LEFT_SOFT);
        assertEquals(2, phone.num("screenState"));
    }

    @Test
    public void stepsShowEveryQuestionAndSoftKeysLeaveTheQuiz() throws Exception {
        subject(0);
        // LEFT on the first question stays at 0.
        phone.press(Phone.LEFT);
        assertEquals(0, phone.num("questionIndex"));
        // Four RIGHTs, one LEFT and one RIGHT end on question 4; one more RIGHT leaves for screen
        // 14.
        phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.LEFT, Phone.RIGHT);
        assertEquals(4, phone.num("questionIndex"));
        assertEquals(3, phone.num("screenState"));
        phone.press(Phone.RIGHT);
        assertEquals(14, phone.num("screenState"));
        // RIGHT_SOFT on screen 14 returns to the catalogue, while LEFT_SOFT on a question returns
        // to the subject list.
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(7, phone.num("screenState"));
        subject(0);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(2, phone.num("screenState"));
    }

    @Test
    public void questionFilesSplitAtTheirMarksWithOneRightOption() throws Exception {
        phone.atCatalogue();
        // Loading from 6 down to 0 leaves subject 0 in the arrays for the text checks at the end.
        for (int subject = 6; subject >= 0; subject--) {
            phone.call(phone.canvas, "loadQuestions", subject);
            assertEquals(5, phone.num("questionCount"));
            for (int question = 0; question < 5; question++) {
                assertEquals('@', ((String[]) phone.get("question"))[question].charAt(0));
                String marks = "";
                String[] options = options(question);
                for (int i = 0; i < 4; i++) {
                    marks += options[i].charAt(0);
                }
                // The pattern is any '$', exactly one '#', then any '$', e.g. "$$#$".
                assertTrue(marks, marks.matches("[$]*#[$]*"));
            }
        }
        assertEquals("@Which is the longest river in Africa?", ((String[]) phone.get("question"))[0]);
        assertEquals("#Nile", options(0)[0]);
        assertEquals("$Congo", options(0)[1]);
        assertEquals("$Odisha", options(4)[3]);
    }
}
