/*
 * Draws a string with bitmap fonts: each character is mapped to a glyph index, and each glyph is
 * cut out of a single font strip image by clipping to the glyph's width and shifting the image
 * left by the glyph's offset. setText must run before draw, since it fills glyphIndices and resets
 * the line counters. draw lays glyphs out left to right and wraps on the break glyph, when the
 * width runs out, or before a word that would not fit, counting lines only on the first draw after
 * setText.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextRenderer
{
    public String text;
    public int maxWidth;
    public int maxHeight;
    public int x;
    public int y;
    public int lineHeight;
    public int visibleLines;
    public int limit;
    public int lineCount;
    public int scrollLine;
    public int clipWidth;
    public int clipHeight;
    public int[] charIndices;
    public int[] glyphIndices;
    public int drawn;
    public int[] charSetUpper = {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
        81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 49, 50, 51, 52, 53, 54, 55, 56,
        57, 48, 58, 33, 46, 111, 32
    };

    /**
     * Pixel width of each small glyph, indexed like charCodesSmall; the constructor overwrites
     * every entry with 7 when the small font is used.
     */
    byte[] glyphWidthsSmall = {
        10, 10, 10, 10, 10, 10, 10, 11, 11, 10, 11, 10, 12, 10, 10, 10,
        12, 11, 11, 10, 10, 10, 10, 12, 13, 11, 10, 10, 11, 10, 11, 10,
        11, 10, 11, 11, 10, 10, 13, 12, 12, 13, 12, 5, 8, 13, 9, 12,
        13, 2, 3, 14, 3, 5, 8, 8, 8
    };
    /**
     * Left edge of each small glyph in its strip image; the constructor rebuilds these values.
     */
    int[] glyphOffsetsSmall = {
        2, 12, 25, 37, 53, 65, 74, 86,
        99, 104, 118, 128, 140, 154, 167, 178,
        188, 201, 214, 224, 236, 249, 259, 275,
        288, 295, 307, 322, 327, 340, 351, 359,
        372, 383, 392, 404, 414, 420, 434, 447,
        460, 473, 482, 487, 500, 511, 518, 526,
        534, 542, 553, 557, 562, 570, 581, 592, 0
    };
    /**
     * Position in this table is the glyph index: setText stores the index of the first entry equal
     * to the upper-cased character.
     */
    public int[] charCodesSmall = {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
        81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55,
        56, 57, 33, 64, 35, 36, 37, 58, 38, 42, 40, 41, 45, 61, 63, 46, 44, 126,
        126, 126, 126, 111, 32
    };
    boolean useSmallFont;
    /**
     * Static, so every instance draws from the image most recently loaded by any constructor.
     */
    public static Image fontLarge;
    public static Image fontSmall;
    public static Image fontSmallAlt;
    int[] glyphWidthsLarge = {
        10, 10, 10, 14, 10, 9, 10, 11, 4, 10, 7, 10, 12, 11, 10, 10,
        12, 11, 9, 10, 11, 10, 14, 11, 7, 11, 12, 4, 11, 10, 8, 10,
        10, 8, 10, 10, 6, 12, 12, 13, 12, 5, 4, 13, 9, 6, 6, 5,
        3, 10, 3, 5, 8, 8, 9, 5
    };
    /**
     * Left edges of the large glyphs in the font image, indexed like charCodesLarge and
     * glyphWidthsLarge.
     */
    int[] glyphOffsetsLarge = {
        2, 12, 25, 37, 53, 65, 74, 86, 99, 104, 118, 128, 140, 154, 167, 178,
        188, 201, 214, 224, 236, 249, 259, 275, 288, 295, 307, 322, 327, 340, 351, 359,
        372, 383, 392, 404, 414, 420, 434, 447, 460, 473, 482, 487, 500, 511, 518, 526,
        534, 542, 553, 557, 562, 570, 581, 599
    };
    int[] charCodesLarge = {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
        81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55,
        56, 57, 33, 64, 35, 36, 37, 94, 58, 38, 42, 40, 41, 45, 61, 63,
        46, 44, 60, 62, 126, 32
    };
    
    public TextRenderer(final boolean useSmallFont) {
        try {
            this.useSmallFont = useSmallFont;
            if (!this.useSmallFont) {
                TextRenderer.fontLarge = Image.createImage("/font.png");
            }
            else {
                TextRenderer.fontSmall = Image.createImage("/fonts11.png");
                TextRenderer.fontSmallAlt = Image.createImage("/fonts1.png");
            }
            // Rebuilds the small offsets as a fixed grid: with the small font glyph i starts at
            // 7*i (index 3 at 21) and is 7 wide. With the large font offset never advances, so
            // every small offset becomes 0.
            int offset = 0;
            for (int i = 0; i < this.glyphOffsetsSmall.length; ++i) {
                this.glyphOffsetsSmall[i] = offset;
                if (this.useSmallFont) {
                    this.glyphWidthsSmall[i] = 7;
                    offset += 7;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("saiels");
        }
    }
    
    public void setText(final String text, final int maxWidth, final int maxHeight, final int x, final int y, final int lineHeight, final int visibleLines, final int clipWidth, final int clipHeight) {
        this.text = text;
        // Both arrays are sized to the text; characters with no entry in the code table keep glyph
        // index 0.
        this.charIndices = new int[this.text.length()];
        this.glyphIndices = new int[this.text.length()];
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.x = x;
        this.y = y;
        this.lineHeight = lineHeight;
        this.visibleLines = visibleLines;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        // Resetting drawn to 0 lets the next draw recount lineCount for the new text.
        this.lineCount = 0;
        this.scrollLine = 0;
        this.drawn = 0;
        this.limit = 9;
        int i;
        int j;
        if (!this.useSmallFont) {
            for (i = 0; i < this.text.length(); ++i) {
                // Matching is done on the upper-cased text, so lower-case letters use the same
                // glyphs as upper case.
                this.charIndices[i] = this.text.toUpperCase().charAt(i);
                for (j = 0; j < this.charCodesLarge.length; ++j) {
                    if (this.charIndices[i] == this.charCodesLarge[j]) {
                        this.glyphIndices[i] = j;
                        break;
                    }
                }
            }
        }
        else {
            for (i = 0; i < this.text.length(); ++i) {
                this.charIndices[i] = this.text.toUpperCase().charAt(i);
                for (j = 0; j < this.charCodesSmall.length; ++j) {
                    if (this.charIndices[i] == this.charCodesSmall[j]) {
                        this.glyphIndices[i] = j;
                        break;
                    }
                }
            }
        }
    }
    
    public void draw(final Graphics g) {
        // The defaults are positions in the large table; the small font has its own positions for
        // the forced line break and the word separator.
        int breakGlyph = 41;
        int spaceGlyph = 55;
        if (this.useSmallFont) {
            breakGlyph = 54;
            spaceGlyph = 56;
        }
        g.setColor(0);
        int xOffset = 0;
        int yOffset = 0;
        for (int i = 0; i < this.glyphIndices.length; ++i) {
            if (this.glyphIndices[i] != breakGlyph) {
                if (!this.useSmallFont) {
                    // The clip is one glyph wide and visibleLines*lineHeight tall starting at y,
                    // so drawing the whole strip shifted left by the glyph's offset shows only
                    // that glyph, and lines scrolled above y or below the box are cut off.
                    g.setClip(this.x + xOffset, this.y, this.glyphWidthsLarge[this.glyphIndices[i]], this.visibleLines * this.lineHeight);
                    // The image is also moved up by scrollLine whole lines; the extra -5 applies
                    // only to the large font.
                    g.drawImage(TextRenderer.fontLarge, this.x + xOffset - this.glyphOffsetsLarge[this.glyphIndices[i]], this.y + yOffset - this.scrollLine * this.lineHeight - 5, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    g.setClip(this.x + xOffset, this.y, this.glyphWidthsSmall[this.glyphIndices[i]], this.visibleLines * this.lineHeight);
                    // MAD_GK.enabled picks which of the two small images is drawn; both use the
                    // same offsets and widths.
                    if (MAD_GK.enabled) {
                        g.drawImage(TextRenderer.fontSmall, this.x + xOffset - this.glyphOffsetsSmall[this.glyphIndices[i]], this.y + yOffset - this.scrollLine * this.lineHeight, Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        g.drawImage(TextRenderer.fontSmallAlt, this.x + xOffset - this.glyphOffsetsSmall[this.glyphIndices[i]], this.y + yOffset - this.scrollLine * this.lineHeight, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Advance by glyph width plus spacing: 2 pixels for the large font and 3 for the
                // small one, so a 7-pixel small glyph advances 10.
                if (!this.useSmallFont) {
                    xOffset += this.glyphWidthsLarge[this.glyphIndices[i]] + 2;
                }
                else {
                    xOffset += this.glyphWidthsSmall[this.glyphIndices[i]] + 3;
                }
            }
            // A break glyph, or an xOffset already at or past maxWidth, starts a new line in the
            // else branch; otherwise only a separator triggers the look-ahead.
            if (this.glyphIndices[i] != breakGlyph && xOffset < this.maxWidth) {
                if (this.glyphIndices[i] == spaceGlyph) {
                    // wrap early when the following word would run past maxWidth
                    int nextLineLength = xOffset + 3;
                    // Sums the widths of the following glyphs, up to and including the next
                    // separator or the last glyph, starting from xOffset plus 3. Example with the
                    // small font, maxWidth 100, xOffset 70 and a final three-letter word: 73 +
                    // 3*10 = 103 >= 100, so the word moves to the next line.
                    for (int j = i + 1; j < this.glyphIndices.length; ++j) {
                        if (!this.useSmallFont) {
                            nextLineLength += this.glyphWidthsLarge[this.glyphIndices[j]] + 2;
                        }
                        else {
                            nextLineLength += this.glyphWidthsSmall[this.glyphIndices[j]] + 3;
                        }
                        if (this.glyphIndices[j] == spaceGlyph || j == this.glyphIndices.length - 1) {
                            if (nextLineLength >= this.maxWidth) {
                                xOffset = 0;
                                yOffset += this.lineHeight;
                                // lineCount grows only on the first draw after setText, so
                                // redrawing every frame does not inflate it.
                                if (this.drawn == 0) {
                                    ++this.lineCount;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            else {
                xOffset = 0;
                yOffset += this.lineHeight;
                if (this.drawn == 0) {
                    ++this.lineCount;
                }
            }
        }
        // Restores the full clip so later drawing is not limited to the last glyph's column.
        g.setClip(0, 0, this.clipWidth, this.clipHeight);
        this.drawn = 1;
    }
}
