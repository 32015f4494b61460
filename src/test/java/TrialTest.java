/*
 * Exercises the trial screen, 15, reached by setting daysRemaining and screenState where the date
 * does not lead there. Its right soft key registers: it sends usage figures by SMS and moves the
 * stored trial date 53 days on. Its left soft key goes to the catalogue with 7 days set and quits
 * with 100.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TrialTest {
    /** Begins at the trial screen with that many days left, where the date has not brought it there. */
    private static Phone trialScreen(Phone phone, int daysRemaining) throws Exception {
        phone.set("daysRemaining", daysRemaining);
        phone.set("screenState", 15);
        return phone;
    }

    @Test
    public void registerSendsTheUsageAndRenewsTheTrialFor53Days() throws Exception {
        Phone phone = Phone.start();
        // A fresh start already shows 15 when the trial check finds the trial expired; otherwise
        // the test puts it there.
        if (phone.num("screenState") != 15) {
            trialScreen(phone, 100);
        }
        String date = phone.record(4);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals("SMS to sms://56677: INFO MAD REG 010100100000000", phone.sms());
        assertEquals(7, phone.num("screenState"));
        // dates are month (0-11) and day, months taken as 31 days
        int renewed = Integer.parseInt(date.substring(0, 2)) * 31 + Integer.parseInt(date.substring(3, 5)) + 53;
        // E.g. date "02a10a" gives 2 * 31 + 10 + 53 = 125, which is month 125 / 31 % 12 = 4 and
        // day 125 % 31 = 1, so "04a01a".
        assertEquals(String.format("%02da%02da", renewed / 31 % 12, renewed % 31), phone.record(4));
        assertEquals("127", phone.record(8));
    }

    @Test
    public void registrationSmsPadsEachNumber() throws Exception {
        Phone phone = Phone.start();
        int[][] cases = {{3, 5, 7, 9}, {42, 56, 12, 34}, {123, 789, 10, 99}, {4567, 1234, 0, 0}};
        // Each text is "0101", then the first two numbers padded to three digits and the last two
        // to two. E.g. 3, 5, 7, 9 gives 003 005 07 09, while 4567 keeps all its digits.
        String[] texts = {"010100300050709", "010104200561234", "010112307891099", "0101456712340000"};
        for (int i = 0; i < cases.length; i++) {
            phone.set("appsOpenCount", cases[i][0]);
            phone.set("usageMinutes", cases[i][1]);
            phone.set("zipPrefix", cases[i][2]);
            phone.set("zipSuffix", cases[i][3]);
            trialScreen(phone, 100).press(Phone.RIGHT_SOFT);
            assertEquals("SMS to sms://56677: INFO MAD REG " + texts[i], phone.sms());
        }
    }

    @Test
    public void continueWhileDaysAreLeftAndExitOnceExpired() throws Exception {
        Phone phone = Phone.start();
        trialScreen(phone, 7).press(Phone.LEFT_SOFT);
        assertEquals(7, phone.num("screenState"));
        phone.set("usageMinutes", 25);
        // With 100 days, LEFT_SOFT quits without an SMS and stores usageMinutes in record 6.
        trialScreen(phone, 100).quit(Phone.LEFT_SOFT);
        assertEquals("25", phone.record(6));
        assertEquals(0, phone.smsCount());
    }
}
