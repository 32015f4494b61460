/*
 * Drives the ZIP cart's service forms, Value Offers and Tell a friend, and checks the SMS each
 * sends from the lines the SMS connection prints. The tests share one phone, so each helper first
 * returns to the catalogue. send() turns a submitted form into its SMS text or REFUSED. This lets
 * the form test list inputs beside the text each should give, including the refused limit values.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServicesTest {
    private static final String REFUSED = "refused";
    private static Phone phone;

    @BeforeClass
    public static void startPhone() throws Exception {
        phone = Phone.start();
    }

    /** From the catalogue, the entry at that place. */
    private static void open(int entry) throws Exception {
        // atCatalogue sets selectedIndex to 0, so entry DOWN presses select that entry.
        phone.atCatalogue();
        for (int i = 0; i < entry; i++) {
            phone.press(Phone.DOWN);
        }
        phone.press(Phone.FIRE);
    }

    /** From the catalogue, ZIP cart, then the service at that place, until its form shows. */
    private static void form(int service) throws Exception {
        open(1);
        for (int i = 0; i < service; i++) {
            phone.press(Phone.DOWN);
        }
        phone.press(Phone.FIRE);
        assertEquals(11, phone.num("screenState"));
    }

    /** SMS on the form: the text sent to 56767, or REFUSED where the form shows "Enter correct ...". */
    private static String send() throws Exception {
        phone.press(Phone.RIGHT_SOFT);
        // Screen 16 follows an accepted form; otherwise the form stays at 11 with subState 10 or
        // more and nothing is sent.
        if (phone.num("screenState") == 16) {
            String sms = phone.sms();
            Phone.assertStartsWith("SMS to sms://56767: ", sms);
            return sms.substring("SMS to sms://56767: ".length());
        }
        assertEquals(11, phone.num("screenState"));
        assertTrue(phone.num("subState") >= 10);
        assertEquals(0, phone.smsCount());
        return REFUSED;
    }

    /** Fills the service's fields that are given (mobile, pin, amount or bill code) and sends. */
    private static String zip(int service, String mobile, String pin, String amount) throws Exception {
        form(service);
        // A null skips a field that the service lacks, and DOWN moves to the next field; the pin
        // is always typed, even when empty.
        if (mobile != null) {
            phone.type(mobile);
            phone.press(Phone.DOWN);
        }
        phone.type(pin);
        if (amount != null) {
            phone.press(Phone.DOWN);
            phone.type(amount);
        }
        return send();
    }

    @Test
    public void zipCartSendsEachServicesSmsAndCountsThem() throws Exception {
        // the ZIP counters record: the cart count, one up while the cart is open, then the SMS sent
        int visits = phone.num("zipPrefix");
        int sent = phone.num("zipSuffix");
        open(1);
        assertEquals(8, phone.num("screenState"));
        assertEquals(String.format("%02d%02d", visits + 1, sent), phone.record(7));
        phone.press(Phone.FIRE);
        assertEquals("ZIP BAL", send());
        assertEquals(String.format("%02d%02d", visits, sent + 1), phone.record(7));
        phone.press(Phone.LEFT_SOFT);
        assertEquals(8, phone.num("screenState"));
        // Service 3 takes mobile, pin and amount in that order, though its SMS puts the amount
        // before the pin.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        phone.type("9876543210");
        phone.press(Phone.DOWN);
        phone.type("1234");
        phone.press(Phone.DOWN);
        phone.type("500");
        assertEquals("ZIP SEND 9876543210 500 1234", send());
        assertEquals(String.format("%02d%02d", visits, sent + 2), phone.record(7));
    }

    @Test
    public void zipFormsCheckMobileAmountBillCodeAndPin() throws Exception {
        assertEquals("ZIP HISTORY", zip(1, null, "", null));
        // Service 2 sends 5001 as the amount.
        assertEquals("ZIP SEND 9876543210 5001 7", zip(2, "9876543210", "7", "5001"));
        // Service 3 accepts a 12-digit mobile and amounts from 1 to 5001, and refuses 0, 5002 and
        // an empty pin.
        assertEquals("ZIP SEND 987654321012 1 7", zip(3, "987654321012", "7", "1"));
        // 11 digits are refused, while 10 and 12 pass.
        assertEquals(REFUSED, zip(3, "98765432101", "7", "1"));
        assertEquals(REFUSED, zip(3, "9876543210", "7", "0"));
        assertEquals(REFUSED, zip(3, "9876543210", "7", "5002"));
        assertEquals(REFUSED, zip(3, "9876543210", "", "5"));
        // Service 4 accepts 10 to 1001 and refuses 9 and 1002.
        assertEquals("ZIP TOPUP 9876543210 10 7", zip(4, "9876543210", "7", "10"));
        assertEquals("ZIP TOPUP 9876543210 1001 7", zip(4, "9876543210", "7", "1001"));
        assertEquals(REFUSED, zip(4, "9876543210", "7", "9"));
        assertEquals(REFUSED, zip(4, "9876543210", "7", "1002"));
        // Service 5 needs only a pin, and service 6's bill code (passed as amount) passes with
        // 1234 but not with 123.
        assertEquals("ZIP TATASKY 7", zip(5, null, "7", null));
        assertEquals(REFUSED, zip(5, null, "", null));
        assertEquals("ZIP 1234 7", zip(6, null, "7", "1234"));
        assertEquals(REFUSED, zip(6, null, "7", "123"));
    }

    @Test
    public void zipFieldsTakeTwelveDigitsAndEraseWithPoundOrClear() throws Exception {
        form(3);
        // Thirteen digits are typed, and only the first 12 are kept.
        phone.type("9876543210999");
        assertEquals("987654321099", phone.get("mobileNumber"));
        phone.press(Phone.POUND, Phone.POUND, Phone.DOWN);
        phone.type("78");
        phone.press(Phone.DOWN);
        phone.type("55");
        // CLEAR on the pin takes "78" to "7", and POUND on the amount takes "55" to "5", matching
        // the SMS below.
        phone.press(Phone.UP, Phone.CLEAR, Phone.DOWN, Phone.POUND);
        assertEquals("ZIP SEND 9876543210 5 7", send());
    }

    @Test
    public void valueOffersSubscribeBySms() throws Exception {
        open(2);
        phone.press(Phone.RIGHT_SOFT);
        // Offers go to 56677, not ZIP's 56767.
        assertEquals("SMS to sms://56677: INFO MAD OFF 0101000", phone.sms());
        assertEquals("1", phone.record(5));
        assertFalse(((Boolean) phone.get("offersOptIn")).booleanValue());
    }

    @Test
    public void tellAFriendSendsTheInvitationToTheFriendsNumber() throws Exception {
        open(4);
        phone.type("9876543210");
        phone.press(Phone.LEFT_SOFT);
        // After the invitation, the phone returns to catalogue screen 7.
        Phone.assertStartsWith("SMS to sms://9876543210: hey, howz u? check out the MAD-GK App", phone.sms());
        assertEquals(7, phone.num("screenState"));
    }

    @Test
    public void tellAFriendTakesTenOrElevenDigits() throws Exception {
        open(4);
        // Nine digits are refused: the page stays at 17 with subState 10 or more, and nothing is
        // sent.
        phone.type("987654321");
        phone.press(Phone.LEFT_SOFT);
        assertEquals(17, phone.num("screenState"));
        assertTrue(phone.num("subState") >= 10);
        assertEquals(0, phone.smsCount());
        open(4);
        // Twelve typed digits reach the SMS as eleven, so input stops at 11; below, POUND trims 11
        // digits to 10, which are also sent.
        phone.type("987654321099");
        phone.press(Phone.LEFT_SOFT);
        Phone.assertStartsWith("SMS to sms://98765432109: hey", phone.sms());
        open(4);
        phone.type("98765432109");
        phone.press(Phone.POUND, Phone.LEFT_SOFT);
        Phone.assertStartsWith("SMS to sms://9876543210: hey", phone.sms());
    }
}
