/*
 * Plain JUnit tests of ClockService.getCells in time and seconds mode that compare sorted lists,
 * so the order in which keys are appended does not matter. German expectations are expanded from
 * the German table itself. English ones are written as first-and-last ranges read off the grid in
 * MatrixEN's comment, so they also check that table's numbers.
 */
package com.altania.clocktwo.service;

import static com.altania.clocktwo.matrix.Matrix.HOUR_1;
import static com.altania.clocktwo.matrix.Matrix.HOUR_10;
import static com.altania.clocktwo.matrix.Matrix.HOUR_11;
import static com.altania.clocktwo.matrix.Matrix.HOUR_12;
import static com.altania.clocktwo.matrix.Matrix.HOUR_1s;
import static com.altania.clocktwo.matrix.Matrix.MINUTE_4;
import static com.altania.clocktwo.matrix.Matrix.SECOND_37;
import static com.altania.clocktwo.matrix.Matrix.SECTION_0;
import static com.altania.clocktwo.matrix.Matrix.SECTION_1;
import static com.altania.clocktwo.matrix.Matrix.SECTION_3;
import static com.altania.clocktwo.matrix.Matrix.SECTION_4;
import static com.altania.clocktwo.matrix.Matrix.SECTION_9;
import static org.junit.Assert.assertEquals;

import com.altania.clocktwo.Constants;
import com.altania.clocktwo.matrix.MatrixDE;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ClockServiceTest {

    private static final Map<String, int[]> GERMAN = new MatrixDE().getMap();

    private static List<Integer> sorted(List<Integer> cells) {
        // A null comparator sorts by natural order; the list is sorted in place and returned.
        cells.sort(null);
        return cells;
    }

    private static List<Integer> at(String language, int hour, int minute) {
        // Seconds are zero, and only MODE_TIME is used.
        return sorted(new ClockService(language).getCells(LocalTime.of(hour, minute), Constants.MODE_TIME));
    }

    /** The cells of the German face's entries. */
    private static List<Integer> german(String... keys) {
        List<Integer> cells = new ArrayList<>();
        for (String key : keys) {
            for (int cell : GERMAN.get(key)) {
                cells.add(cell);
            }
        }
        return sorted(cells);
    }

    /** The cells of the English face's words, each given by its first and last cell. */
    private static List<Integer> words(int... firstAndLast) {
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < firstAndLast.length; i += 2) {
            // Example: words(1, 2, 34, 37) gives 1, 2, 34, 35, 36, 37.
            for (int cell = firstAndLast[i]; cell <= firstAndLast[i + 1]; cell++) {
                cells.add(cell);
            }
        }
        return sorted(cells);
    }

    @Test
    public void germanSaysEinUhrOnlyAtTheFullHourOfOne() {
        // 13:00 reduces to hour 1 by % 12, so it also takes HOUR_1s; at 1:05, section 1 takes
        // plain HOUR_1.
        assertEquals(german(SECTION_0, HOUR_1s), at("de", 1, 0));
        assertEquals(german(SECTION_0, HOUR_1s), at("de", 13, 0));
        assertEquals(german(SECTION_1, HOUR_1), at("de", 1, 5));
    }

    @Test
    public void germanNamesTheNextHourFromZehnVorHalbWithTheMinuteDotsBetween() {
        // 10:19 is section 3, below the German boundary of 4, so the hour stays 10 and 19 % 5 = 4
        // dots light; at 10:20, section 4 moves to 11.
        assertEquals(german(SECTION_3, HOUR_10, MINUTE_4), at("de", 10, 19));
        assertEquals(german(SECTION_4, HOUR_11), at("de", 10, 20));
    }

    /**
     * 10:34 is section 6, one below the English boundary, so it still shows ten with dots 111 to
     * 114 from the kept German MINUTE entry. 1:00 shows ONE (41 to 43) because this table has no
     * HOUR_1s.
     */
    @Test
    public void englishNamesTheNextHourFromTwentyFiveToAndHasNoEin() {
        // IT IS HALF PAST TEN, four dots
        assertEquals(words(1, 2, 4, 5, 7, 10, 34, 37, 64, 66, 111, 114), at("en", 10, 34));
        // IT IS TWENTY FIVE TO ELEVEN
        assertEquals(words(1, 2, 4, 5, 23, 32, 39, 40, 82, 87), at("en", 10, 35));
        // IT IS ONE OCLOCK
        assertEquals(words(1, 2, 4, 5, 41, 43, 105, 110), at("en", 1, 0));
    }

    @Test
    public void midnightAndNoonAreTwelveAndTheHourAfterElevenIsTwelve() {
        assertEquals(german(SECTION_0, HOUR_12), at("de", 0, 0));
        assertEquals(german(SECTION_0, HOUR_12), at("de", 12, 0));
        // 23:45 is section 9, past both boundaries, so (23 + 1) % 12 = 0 is shown as 12.
        assertEquals(german(SECTION_9, HOUR_12), at("de", 23, 45));
    }

    @Test
    public void anyModeButTimeShowsTheSecondsOnBothFaces() {
        LocalTime time = LocalTime.of(10, 20, 37);
        assertEquals(german(SECOND_37), sorted(new ClockService("de").getCells(time, Constants.MODE_SECONDS)));
        // A mode of 7, not MODE_TIME, also shows seconds, and the English face lights the same
        // cells because MatrixEN keeps the German SECOND entries.
        assertEquals(german(SECOND_37), sorted(new ClockService("en").getCells(time, 7)));
    }

    @Test
    public void aLanguageOtherThanGermanGetsTheEnglishFace() {
        // "fr" gets the English table, so its cells at 10:35 match English exactly.
        assertEquals(at("en", 10, 35), at("fr", 10, 35));
    }
}
