/*
 * Compiles a strftime format into a list of tokens, either literal runs or conversions carrying
 * their flags, width and colon count. A RubyTime is then rendered by walking that list and turning
 * each conversion into text from the time's ZonedDateTime. Numbers go through number and names
 * through text, and both end in the same width and padding rules. Composite conversions such as %c
 * compile and render a fixed sub-pattern on the same time.
 */
package org.renvitia.core.time;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.temporal.IsoFields;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;

/**
 * Time#strftime: a format is compiled once to tokens, then each time is formatted by them.
 */
public final class RubyDateFormatter {

    /**
     * Indexed by month value minus one; abbreviations are the first three characters.
     */
    private static final String[] MONTH_NAMES = { "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December" };
    /**
     * Starts at Sunday, so java.time's day value modulo 7 indexes it (Sunday, 7, becomes 0).
     */
    private static final String[] DAY_NAMES = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday" };

    /**
     * Literal text, or one conversion with its flags, width and colons.
     */
    public static final class Token {
        final String literal;
        final char conversion;
        /**
         * '-' flag: number and pad return the bare text, ignoring any width.
         */
        final boolean noPadding;
        /**
         * '_' gives space and '0' gives zero; '\0' means no flag, so each conversion's own default
         * applies, and the last of several such flags wins.
         */
        final char padding;
        final boolean upcase;
        /**
         * '#' flag; text upcases on it like '^', except %p, which then answers lowercase.
         */
        final boolean swapCase;
        /**
         * Digits after the flags, or -1 when there are none; for %L and %N it counts fraction
         * digits instead of padding width.
         */
        final int width;
        final int colons;

        private Token(String literal, char conversion, boolean noPadding, char padding, boolean upcase,
                boolean swapCase, int width, int colons) {
            this.literal = literal;
            this.conversion = conversion;
            this.noPadding = noPadding;
            this.padding = padding;
            this.upcase = upcase;
            this.swapCase = swapCase;
            this.width = width;
            this.colons = colons;
        }

        static Token literal(String text) {
            return new Token(text, '\0', false, '\0', false, false, -1, 0);
        }
    }

    private RubyDateFormatter() {
    }

    @TruffleBoundary
    public static List<Token> compilePattern(Rope format) {
        return compilePattern(RopeOperations.decodeRope(format));
    }

    @TruffleBoundary
    public static List<Token> compilePattern(String format) {
        // Plain characters gather in literal, which is flushed as one token just before each
        // conversion and at the end, so two literal tokens never sit side by side.
        final List<Token> tokens = new ArrayList<>();
        final StringBuilder literal = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            final char c = format.charAt(i);
            // A '%' as the last character has nothing to convert and stays literal, e.g. "100%".
            if (c != '%' || i + 1 >= format.length()) {
                literal.append(c);
                i++;
                continue;
            }
            final int start = i;
            i++;
            boolean noPadding = false;
            char padding = '\0';
            boolean upcase = false;
            boolean swapCase = false;
            flags: while (i < format.length()) {
                switch (format.charAt(i)) {
                    case '-':
                        noPadding = true;
                        break;
                    case '_':
                        padding = ' ';
                        break;
                    // Because '0' is taken as a flag here, a width never starts with zero: "%05d"
                    // is flag '0', then width 5.
                    case '0':
                        padding = '0';
                        break;
                    case '^':
                        upcase = true;
                        break;
                    case '#':
                        swapCase = true;
                        break;
                    default:
                        break flags;
                }
                i++;
            }
            int width = -1;
            while (i < format.length() && Character.isDigit(format.charAt(i))) {
                width = (width < 0 ? 0 : width * 10) + (format.charAt(i) - '0');
                i++;
            }
            int colons = 0;
            while (i < format.length() && format.charAt(i) == ':') {
                colons++;
                i++;
            }
            // For an unknown letter, a sequence cut off by the end, or colons before anything but
            // z, the whole sequence, including the character that ended it, is copied as literal
            // text, e.g. "%Q" and "%:H" stay as written.
            if (i >= format.length() || "YCymBbhdejHkIlPpMSLNzZAauwsntc%DFTRrxXUWGgV+".indexOf(format.charAt(i)) < 0 ||
                    colons > 0 && format.charAt(i) != 'z') {
                literal.append(format, start, Math.min(i + 1, format.length()));
                i++;
                continue;
            }
            if (literal.length() > 0) {
                tokens.add(Token.literal(literal.toString()));
                literal.setLength(0);
            }
            tokens.add(new Token(null, format.charAt(i), noPadding, padding, upcase, swapCase, width, colons));
            i++;
        }
        if (literal.length() > 0) {
            tokens.add(Token.literal(literal.toString()));
        }
        return tokens;
    }

    @TruffleBoundary
    public static String format(List<Token> pattern, RubyTime time) {
        final StringBuilder builder = new StringBuilder();
        for (Token token : pattern) {
            if (token.literal != null) {
                builder.append(token.literal);
            } else {
                builder.append(formatToken(token, time));
            }
        }
        return builder.toString();
    }

    private static String formatToken(Token token, RubyTime time) {
        final ZonedDateTime dt = time.dateTime;
        switch (token.conversion) {
            case 'Y': {
                final int year = dt.getYear();
                // The sign counts toward the width, so negative years get one more: year -12 gives
                // "-0012", year 7 gives "0007".
                return number(token, year, year >= 0 ? 4 : 5, '0');
            }
            case 'C':
                // Floor division and modulo keep century and two-digit year consistent for
                // negative years: year -1 gives century -1 and %y 99.
                return number(token, Math.floorDiv(dt.getYear(), 100), 2, '0');
            case 'y':
                return number(token, Math.floorMod(dt.getYear(), 100), 2, '0');
            case 'm':
                return number(token, dt.getMonthValue(), 2, '0');
            case 'B':
                return text(token, MONTH_NAMES[dt.getMonthValue() - 1]);
            case 'b':
            case 'h':
                return text(token, MONTH_NAMES[dt.getMonthValue() - 1].substring(0, 3));
            case 'd':
                return number(token, dt.getDayOfMonth(), 2, '0');
            case 'e':
                // %e and %k differ from %d and %H only in padding with spaces: day 5 gives " 5".
                return number(token, dt.getDayOfMonth(), 2, ' ');
            case 'j':
                return number(token, dt.getDayOfYear(), 3, '0');
            case 'H':
                return number(token, dt.getHour(), 2, '0');
            case 'k':
                return number(token, dt.getHour(), 2, ' ');
            case 'I':
                return number(token, hour12(dt), 2, '0');
            case 'l':
                return number(token, hour12(dt), 2, ' ');
            case 'P':
                return text(token, dt.getHour() < 12 ? "am" : "pm");
            case 'p':
                // With '#', %p answers lowercase "am"/"pm" through pad, skipping text, which would
                // upcase it.
                if (token.swapCase) {
                    return pad(token, dt.getHour() < 12 ? "am" : "pm", ' ', 0);
                }
                return text(token, dt.getHour() < 12 ? "AM" : "PM");
            case 'M':
                return number(token, dt.getMinute(), 2, '0');
            case 'S':
                return number(token, dt.getSecond(), 2, '0');
            case 'L':
                // Width means digit count here and flags are ignored: %L shows milliseconds and
                // %6N microseconds, truncated rather than rounded.
                return fraction(dt.getNano(), token.width < 0 ? 3 : token.width);
            case 'N':
                return fraction(dt.getNano(), token.width < 0 ? 9 : token.width);
            case 'z':
                return offset(token, dt.getOffset().getTotalSeconds());
            case 'Z':
                return text(token, zoneName(time));
            case 'A':
                return text(token, DAY_NAMES[dt.getDayOfWeek().getValue() % 7]);
            case 'a':
                return text(token, DAY_NAMES[dt.getDayOfWeek().getValue() % 7].substring(0, 3));
            case 'u':
                // %u keeps java.time's Monday 1 to Sunday 7, while %w maps Sunday to 0.
                return number(token, dt.getDayOfWeek().getValue(), 1, '0');
            case 'w':
                return number(token, dt.getDayOfWeek().getValue() % 7, 1, '0');
            case 's':
                return number(token, dt.toEpochSecond(), 1, '0');
            case 'n':
                return "\n";
            case 't':
                return "\t";
            case '%':
                return "%";
            case 'c':
                // Composites compile and render their fixed sub-pattern on each call and pass the
                // whole result through text, so "%^c" upcases every part and a width pads the
                // whole.
                return text(token, format(compilePattern("%a %b %e %H:%M:%S %Y"), time));
            case 'D':
            case 'x':
                return text(token, format(compilePattern("%m/%d/%y"), time));
            case 'F':
                return text(token, format(compilePattern("%Y-%m-%d"), time));
            case 'T':
            case 'X':
                return text(token, format(compilePattern("%H:%M:%S"), time));
            case 'R':
                return text(token, format(compilePattern("%H:%M"), time));
            case 'r':
                return text(token, format(compilePattern("%I:%M:%S %p"), time));
            case '+':
                return text(token, format(compilePattern("%a %b %e %H:%M:%S %Z %Y"), time));
            case 'U':
                // Minimal days 7 makes week 1 start on the first Sunday (Monday for %W), so
                // earlier days of January fall in week 0.
                return number(token, dt.get(WeekFields.of(DayOfWeek.SUNDAY, 7).weekOfYear()), 2, '0');
            case 'W':
                return number(token, dt.get(WeekFields.of(DayOfWeek.MONDAY, 7).weekOfYear()), 2, '0');
            case 'G':
                // ISO week-based year and week: the first days of January can belong to the
                // previous year's last week.
                return number(token, dt.get(IsoFields.WEEK_BASED_YEAR), 4, '0');
            case 'g':
                return number(token, Math.floorMod(dt.get(IsoFields.WEEK_BASED_YEAR), 100), 2, '0');
            case 'V':
                return number(token, dt.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), 2, '0');
            default:
                // compilePattern accepts only letters that have a case above, so tokens it builds
                // never reach this.
                throw new IllegalStateException("unknown conversion " + token.conversion);
        }
    }

    private static String zoneName(RubyTime time) {
        // UTC times print "UTC"; otherwise the stored zone string is used, and a fixed-offset
        // time, whose zone is nil, prints nothing.
        if (time.isUtc) {
            return "UTC";
        }
        return time.zone instanceof RubyString
                ? ((RubyString) time.zone).getJavaString()
                : "";
    }

    private static int hour12(ZonedDateTime dt) {
        final int hour = dt.getHour() % 12;
        return hour == 0 ? 12 : hour;
    }

    /**
     * The first digits of the nanoseconds, as many as asked, with zeros past the ninth.
     */
    private static String fraction(int nanos, int digits) {
        // Zero-pads to nine digits first so leading zeros survive: 5000 nanos at 3 digits gives
        // "000" and at 6 gives "000005"; past 9 digits, zeros are appended on the right.
        final String nine = String.format("%09d", nanos);
        if (digits <= 9) {
            return nine.substring(0, digits);
        }
        final StringBuilder builder = new StringBuilder(nine);
        while (builder.length() < digits) {
            builder.append('0');
        }
        return builder.toString();
    }

    private static String offset(Token token, int totalSeconds) {
        final char sign = totalSeconds < 0 ? '-' : '+';
        // Works on the absolute value so hours and minutes are non-negative, then adds the sign
        // once: -19800 seconds gives "-0530", with one colon "-05:30", with two "-05:30:00".
        final int seconds = Math.abs(totalSeconds);
        final int hours = seconds / 3600;
        final int minutes = seconds / 60 % 60;
        final StringBuilder builder = new StringBuilder();
        builder.append(sign).append(String.format("%02d", hours));
        if (token.colons == 0) {
            builder.append(String.format("%02d", minutes));
        } else {
            builder.append(':').append(String.format("%02d", minutes));
            if (token.colons >= 2) {
                builder.append(':').append(String.format("%02d", seconds % 60));
            }
        }
        return pad(token, builder.toString(), '0', 0);
    }

    private static String number(Token token, long value, int defaultWidth, char defaultPadding) {
        final String digits = Long.toString(Math.abs(value));
        final String sign = value < 0 ? "-" : "";
        if (token.noPadding) {
            return sign + digits;
        }
        final char padding = token.padding != '\0' ? token.padding : defaultPadding;
        final int width = token.width >= 0 ? token.width : defaultWidth;
        final StringBuilder builder = new StringBuilder();
        // Zeros go between the sign and the digits, but spaces go before the sign: -5 at width 3
        // gives "-05" with zeros and " -5" with spaces; the sign counts toward the width.
        if (padding == '0') {
            builder.append(sign);
            for (int i = sign.length() + digits.length(); i < width; i++) {
                builder.append('0');
            }
            builder.append(digits);
        } else {
            for (int i = sign.length() + digits.length(); i < width; i++) {
                builder.append(' ');
            }
            builder.append(sign).append(digits);
        }
        return builder.toString();
    }

    private static String text(Token token, String value) {
        String result = value;
        if (token.upcase || token.swapCase) {
            // Both '^' and '#' upcase here; English rules keep the result independent of the
            // default locale.
            result = result.toUpperCase(Locale.ENGLISH);
        }
        return pad(token, result, ' ', 0);
    }

    private static String pad(Token token, String value, char defaultPadding, int defaultWidth) {
        if (token.noPadding) {
            return value;
        }
        // A token's width wins over the default; text already at least that long is returned
        // unchanged, never cut.
        final int width = token.width >= 0 ? token.width : defaultWidth;
        if (value.length() >= width) {
            return value;
        }
        final char padding = token.padding != '\0' ? token.padding : defaultPadding;
        final StringBuilder builder = new StringBuilder();
        for (int i = value.length(); i < width; i++) {
            builder.append(padding);
        }
        return builder.append(value).toString();
    }

}
