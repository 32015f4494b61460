import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs MAD_GK in MicroEmulator's headless phone, as the phone does, and drives it as a user does:
 * keys in, the MIDlet's fields read by reflection (its classes come from MicroEmulator's loader),
 * and the lines that the SMS network's stand-in prints.
 */
class Phone {
    /**
     * Key codes as keyPressed gets them: the negative ones are the device's own codes for soft
     * keys, arrows, fire and clear; POUND is '#', as MIDP's KEY_POUND.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int CLEAR = -8;
    static final int POUND = '#';

    /**
     * Static: every Phone in the JVM shares one stdout, so SMS lines from all starts collect in
     * one list.
     */
    private static final StringBuffer line = new StringBuffer();
    private static final List<String> smsLines = new ArrayList<String>();
    private static final PrintStream out = System.out;

    static {
        // All starts in this JVM share the folder, so records kept in files carry from one test
        // class to the next.
        try {
            // records kept in files go under user.home: a new folder for each JVM
            System.setProperty("user.home", Files.createTempDirectory("madgk").toString());
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        // Every byte still reaches the real stdout; only completed lines that start with "SMS to "
        // are kept.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.append((char) b);
                    return;
                }
                synchronized (smsLines) {
                    if (line.toString().startsWith("SMS to ")) {
                        smsLines.add(line.toString());
                    }
                }
                line.setLength(0);
            }
        }, true));
    }

    final MIDlet midlet;
    final Canvas canvas;
    private int smsRead;

    private Phone(MIDlet midlet) throws Exception {
        this.midlet = midlet;
        this.canvas = (Canvas) get("canvas");
        // Lines printed before this start belong to earlier Phones and are skipped.
        this.smsRead = smsLines().size();
    }

    /** Starts MAD_GK with records in memory, or kept in files under user.home ("file"), and waits out the credits. */
    static Phone start(String rms) throws Exception {
        // The MIDlet that was current before this start may still be current, so the wait asks for
        // a different one.
        final MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", rms, "MAD_GK"});
        waitUntil("MAD_GK did not start", () -> {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            return midlet != null && midlet != before && midlet.getClass().getName().equals("MAD_GK");
        });
        Phone phone = new Phone(MIDletBridge.getCurrentMIDlet());
        // screenState 0 is the credits.
        phone.await("screenState", "!=", 0);
        return phone;
    }

    static Phone start() throws Exception {
        return start("memory");
    }

    /** Begins behind the trial check, on the catalogue, as the program leaves it for a job. */
    Phone atCatalogue() throws Exception {
        set("selectedIndex", 0);
        set("subState", 0);
        set("screenState", 7);
        return this;
    }

    /** Presses each key, waits until the phone's event queue has passed it, then lets the phone paint once. */
    void press(int... keys) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        for (int i = 0; i < keys.length; i++) {
            display.keyPressed(keys[i]);
            CountDownLatch taken = new CountDownLatch(1);
            // callSerially runs on the event thread after the key already queued, so the latch
            // falls only once the key is handled; the bound fails a stuck test instead of hanging
            // it.
            Display.getDisplay(midlet).callSerially(taken::countDown);
            assertTrue("the key was never taken", taken.await(60, TimeUnit.SECONDS));
            // serviceRepaints returns only after the paint, so a read right after press sees the
            // painted state.
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    void type(String digits) throws Exception {
        for (int i = 0; i < digits.length(); i++) {
            // A digit key's code is its character, as MIDP's KEY_NUM0 to KEY_NUM9, so each
            // character is pressed as itself.
            press(digits.charAt(i));
        }
    }

    Object get(String name) throws Exception {
        return field(midlet.getClass(), name).get(midlet);
    }

    int num(String name) throws Exception {
        // Number covers both byte and int fields.
        return ((Number) get(name)).intValue();
    }

    void set(String name, int value) throws Exception {
        Field field = field(midlet.getClass(), name);
        // Reflection does not narrow: setInt on a byte field throws, so byte fields take setByte,
        // which keeps the low 8 bits.
        if (field.getType() == byte.class) {
            field.setByte(midlet, (byte) value);
        } else {
            field.setInt(midlet, value);
        }
    }

    /** Waits, with a generous bound, until the check holds. */
    static void waitUntil(String failure, Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        // The check runs at least once, so a condition that already holds returns at once; it
        // polls every 20 ms for up to 60 s.
        while (!check.call().booleanValue()) {
            if (System.currentTimeMillis() > end) {
                fail(failure);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the MIDlet's field is (or with "!=" is not) the value. */
    void await(String name, String op, int value) throws Exception {
        // Any op other than "==" waits for the field to differ.
        waitUntil(name + " never went " + op + " " + value, () -> (num(name) == value) == op.equals("=="));
    }

    void await(String name, int value) throws Exception {
        await(name, "==", value);
    }

    /** The next line that the SMS stand-in prints, e.g. "SMS to sms://56767: ZIP BAL", once its sender has finished. */
    String sms() throws Exception {
        waitUntil("no SMS was sent", () -> smsLines().size() > smsRead && "".equals(global("SmsSender", "text")));
        // Each call takes one line; a later call waits for the next one.
        return smsLines().get(smsRead++);
    }

    int smsCount() {
        return smsLines().size() - smsRead;
    }

    private static List<String> smsLines() {
        synchronized (smsLines) {
            // A copy under the lock, since the writer adds lines from other threads.
            return new ArrayList<String>(smsLines);
        }
    }

    /** Presses a key that quits, and waits until the phone has closed MAD_GK. */
    void quit(int key) throws Exception {
        // Not press: after this key the MIDlet is closing, so no serial call or repaint is queued
        // on its display.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
        waitUntil("MAD_GK did not quit", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** A new RecordStringStore on that slot, as the MIDlet makes one. */
    Object store(int slot) throws Exception {
        // Loaded through the MIDlet's loader, since the same class from the test's class path
        // would be another class. Its constructor takes the MIDlet and the slot.
        Class<?> type = midlet.getClass().getClassLoader().loadClass("RecordStringStore");
        Constructor<?> make = type.getDeclaredConstructor(midlet.getClass(), int.class);
        make.setAccessible(true);
        return make.newInstance(midlet, slot);
    }

    String load(Object store) throws Exception {
        return (String) call(store.getClass(), "loadThrough", store);
    }

    /** A record as a new RecordStringStore on that slot reads it from RMS. */
    String record(int slot) throws Exception {
        return load(store(slot));
    }

    /** Calls the named method on a MIDlet object (a class for a static one). */
    Object call(Object target, String name, Object... args) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Method[] methods = type.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            // The first method with that name and number of arguments is called; overloads of
            // equal length are not told apart.
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length) {
                methods[i].setAccessible(true);
                // A Class target calls a static method with no receiver.
                return methods[i].invoke(target instanceof Class ? null : target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A static field of one of the MIDlet's classes, e.g. SmsSender.text. */
    Object global(String className, String name) throws Exception {
        return field(midlet.getClass().getClassLoader().loadClass(className), name).get(null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // Only fields declared on that very class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void assertStartsWith(String prefix, String text) {
        assertTrue("expected " + prefix + "... but was " + text, text.startsWith(prefix));
    }
}
