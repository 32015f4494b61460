import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class StartTest {
    @Test
    public void startLoadsArtAndRecordsThenLeavesTheCreditsForTheTrialScreenOrAdmission() throws Exception {
        Phone phone = Phone.start();
        assertNotNull(phone.get("arrow"));
        // Slot 1 reads "1" after a first start with fresh records.
        assertEquals("1", phone.record(1));
        // a new user is not registered: admission, unless the trial check finds the trial over
        int screen = ((Boolean) phone.get("expired")).booleanValue() ? 15 : 1;
        assertEquals(screen, phone.num("screenState"));
        // paused and resumed, as when the phone's window is minimized and restored: it goes on as it was
        MIDletAccess access = MIDletBridge.getMIDletAccess(phone.midlet);
        // startApp after pauseApp keeps the same canvas rather than making another.
        access.pauseApp();
        access.startApp();
        assertSame(phone.canvas, phone.get("canvas"));
        assertEquals(screen, phone.num("screenState"));
    }
}
