import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest {
    @Test
    public void startLoadsArtAndRecordsThenLeavesTheCreditsForTheTrialScreenOrAdmission() throws Exception {
        Phone phone = Phone.start();
        assertNotNull(phone.get("arrow"));
        assertEquals("1", phone.record(1));
        // a new user is not registered: admission, unless the trial check finds the trial over
        assertEquals(((Boolean) phone.get("expired")).booleanValue() ? 15 : 1, phone.num("screenState"));
    }
}
