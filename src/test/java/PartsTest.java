import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PartsTest {
    /**
     * One phone serves every test in the class, so state that one test leaves is seen by the next.
     */
    private static Phone phone;

    @BeforeClass
    public static void startPhone() throws Exception {
        phone = Phone.start();
    }

    @Test
    public void recordStringStoreDefaultsKeepsAndReadsBackValues() throws Exception {
        Object store = phone.store(20);
        // first use writes "0" and reads back nothing, so that callers default
        assertNull(phone.load(store));
        assertEquals("0", phone.load(phone.store(20)));
        // saveThrough and loadThrough are static and take the store, so the class is the target
        // and the store the first argument.
        phone.call(store.getClass(), "saveThrough", store, "42");
        assertEquals("42", phone.load(store));
        // a new store on the slot, as at the next start, reads the record
        assertEquals("42", phone.load(phone.store(20)));
        // An empty string, once saved, reads back as "0" from a new store.
        phone.call(store.getClass(), "saveThrough", store, "");
        assertEquals("0", phone.load(phone.store(20)));
    }

    /** The lines that MAD_GK's spare painter counts for the text at that width. */
    private static int lineCount(Object painter, String text, int width, Graphics g) throws Exception {
        phone.call(painter, "setText", text, width, 300, 0, 0, 13, 5, 240, 320);
        phone.call(painter, "draw", g);
        return painter.getClass().getField("lineCount").getInt(painter);
    }

    /** The text as the painter lays it out at that width, with "|" where a line starts. */
    private static String layout(Object painter, String text, int width) throws Exception {
        final List<Integer> rows = new ArrayList<Integer>();
        // layout counts on one drawImage per character, in text order: rows.get(i) is then
        // character i's y, and a change of y marks a new line.
        lineCount(painter, text, width, new Graphics() {
            public void setColor(int rgb) {
            }

            public void setClip(int x, int y, int width, int height) {
            }

            public void drawImage(Image image, int x, int y, int anchor) {
                rows.add(y);
            }
        });
        StringBuilder laid = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && !rows.get(i).equals(rows.get(i - 1))) {
                laid.append('|');
            }
            laid.append(text.charAt(i));
        }
        return laid.toString();
    }

    @Test
    public void textRendererCountsLineBreaksAndWrapsWholeWords() throws Exception {
        Object painter = phone.get("textPainter2");
        Graphics g = Image.createImage(240, 320).getGraphics();
        // "^" forces a break, and lineCount counts breaks, not lines: none gives 0, and "^^" gives
        // 2.
        assertEquals(0, lineCount(painter, "HELLO THERE WORLD", 220, g));
        assertEquals(1, lineCount(painter, "HELLO^THERE WORLD", 220, g));
        assertEquals(2, lineCount(painter, "HELLO^^THERE", 220, g));
        // each word that would run past the width starts a line
        assertEquals(2, lineCount(painter, "HELLO THERE WORLD", 120, g));
        // drawn again, as every paint does, the text is not counted again
        phone.call(painter, "draw", g);
        assertEquals(2, painter.getClass().getField("lineCount").getInt(painter));
        // a long word near the end of a line, and the text's last word, move whole to the next line
        assertEquals("YOU ARE |SUCCESSFULLY |REGISTERED", layout(painter, "YOU ARE SUCCESSFULLY REGISTERED", 210));
    }
}
