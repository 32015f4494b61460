/*
 * Opens each catalogue entry in turn, checking the screen it shows and that its back key returns
 * to the catalogue with the selection reset. It then checks the selection's bounds and that
 * quitting stores the usage minutes.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CatalogueTest {
    @Test
    public void catalogueOpensEachEntryAndExitQuits() throws Exception {
        Phone phone = Phone.start().atCatalogue();
        // MAD GK, ZIP cart, Value Offers, About Us, Tell a friend, and the soft key back from each
        int[] screens = {2, 8, 9, 10, 17};
        int[] back = {Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.RIGHT_SOFT};
        // The back key resets selectedIndex to 0, so each pass presses DOWN entry times from the
        // top.
        for (int entry = 0; entry < screens.length; entry++) {
            for (int i = 0; i < entry; i++) {
                phone.press(Phone.DOWN);
            }
            phone.press(Phone.FIRE);
            assertEquals(screens[entry], phone.num("screenState"));
            phone.press(back[entry]);
            assertEquals(7, phone.num("screenState"));
            assertEquals(0, phone.num("selectedIndex"));
        }
        // UP at the top and DOWN past the fifth entry leave the selection at 0 and 4.
        phone.press(Phone.UP);
        assertEquals(0, phone.num("selectedIndex"));
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(4, phone.num("selectedIndex"));
        // Quitting stores usageMinutes in record 6.
        phone.set("usageMinutes", 25);
        phone.quit(Phone.RIGHT_SOFT);
        assertEquals("25", phone.record(6));
    }
}
