/*
 * Checks over three starts from file records that a quiz left midway is offered again. The second
 * start's MAD GK entry shows screen 12, and its left soft key resumes there and sets record 3 to
 * "0". In the third start, FIRE then RIGHT_SOFT ends on the subject list with records 2 and 3 at
 * "0".
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResumeTest {
    @Test
    public void nextStartOffersTheQuestionWhereTheLastSessionQuit() throws Exception {
        Phone phone = Phone.start("file").atCatalogue();
        phone.press(Phone.FIRE);
        assertEquals(2, phone.num("screenState"));
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        phone.await("screenState", 3);
        // Two RIGHTs reach question 2 before the quit, so record 3 stores "2" beside subject 2 in
        // record 2.
        phone.press(Phone.RIGHT, Phone.RIGHT);
        phone.quit(Phone.RIGHT_SOFT);
        assertEquals("2", phone.record(2));
        assertEquals("2", phone.record(3));

        phone = Phone.start("file").atCatalogue();
        phone.press(Phone.FIRE);
        assertEquals(12, phone.num("screenState"));
        phone.press(Phone.LEFT_SOFT);
        assertEquals(3, phone.num("screenState"));
        assertEquals(2, phone.num("selectedIndex"));
        assertEquals(2, phone.num("questionIndex"));
        assertEquals("@Which Mughal emperor built the Taj Mahal?", ((String[]) phone.get("question"))[2]);
        assertEquals("0", phone.record(3));
        phone.quit(Phone.RIGHT_SOFT);

        phone = Phone.start("file").atCatalogue();
        phone.press(Phone.FIRE, Phone.RIGHT_SOFT);
        assertEquals(2, phone.num("screenState"));
        assertEquals("0", phone.record(2));
        assertEquals("0", phone.record(3));
    }
}
