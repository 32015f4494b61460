/*
 * Drives a new user's admission pages and checks the SMS that the last page sends. It also checks
 * that the records are written, and that a second start from file records passes admission by. A
 * second test quits from the terms page and checks that nothing was sent and record 0 stays "0".
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdmissionTest {
    @Test
    public void admissionSendsTheDetailsBySmsAndTheNextStartSkipsIt() throws Exception {
        // "file" keeps records in files under user.home, so the second Phone.start("file") below
        // reads what this run wrote.
        Phone phone = Phone.start("file");
        // begins behind the trial check, where the credits leave a new user
        phone.set("selectedIndex", 0);
        phone.set("animStep", 0);
        phone.set("subState", -1);
        phone.set("screenState", 1);
        // The keys below go in only once the MIDlet has moved subState from -1 to 0.
        phone.await("subState", 0);
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.UP, Phone.FIRE);
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        // Three rounds of choosing and FIRE end on subState 3, the page that LEFT_SOFT submits.
        assertEquals(3, phone.num("subState"));
        phone.press(Phone.LEFT_SOFT);
        // female, 21 - 27, working
        assertEquals("SMS to sms://56767: ZIP MAD 202020101000", phone.sms());
        // the "registered" page registers
        phone.await("registrationStatus", 1);
        phone.press(Phone.FIRE);
        assertEquals(7, phone.num("screenState"));
        assertEquals("1", phone.record(0));
        phone.quit(Phone.RIGHT_SOFT);

        Phone next = Phone.start("file");
        assertEquals("2", next.record(1));
        // The second start skips admission: it goes to screen 7, or to 15 when the trial check
        // finds the trial expired.
        assertEquals(((Boolean) next.get("expired")).booleanValue() ? 15 : 7, next.num("screenState"));
    }

    @Test
    public void exitOnTheTermsPageQuitsUnregistered() throws Exception {
        Phone phone = Phone.start();
        phone.set("subState", 3);
        phone.set("screenState", 1);
        phone.quit(Phone.RIGHT_SOFT);
        assertEquals(0, phone.smsCount());
        assertEquals("0", phone.record(0));
    }
}
