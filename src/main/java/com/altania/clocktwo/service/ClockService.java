/*
 * Turns a LocalTime into the list of face cells to light. It picks one language's table of keys to
 * cell indexes at construction, builds the keys for the time, and flattens their cell arrays in
 * that order. The keys are either a five-minute section, an hour and leftover minute dots, or only
 * the seconds. No time is kept between calls.
 */
package com.altania.clocktwo.service;

import com.altania.clocktwo.Constants;
import com.altania.clocktwo.matrix.Matrix;
import com.altania.clocktwo.matrix.MatrixDE;
import com.altania.clocktwo.matrix.MatrixEN;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tells which cells of the face to light for a time: the German face for "de", the English face
 * for every other language.
 */
public class ClockService {

    private final Map<String, int[]> map;

    /**
     * The first section that names the next hour: German "zehn vor halb ..." from section 4,
     * English "... to" from section 7.
     */
    private final int nextHourSection;

    public ClockService(String language) {
        // Any code but "de", null included, gives the English table and boundary.
        boolean german = Locale.GERMAN.getLanguage().equals(language);
        map = (german ? new MatrixDE() : new MatrixEN()).getMap();
        nextHourSection = german ? 4 : 7;
    }

    public LocalTime getTime() {
        return LocalTime.now();
    }

    /**
     * The cells to light at the given time: any mode other than MODE_TIME shows the seconds.
     */
    public List<Integer> getCells(LocalTime time, int clockMode) {
        List<String> keys = new ArrayList<>();

        if (clockMode != Constants.MODE_TIME) {
            keys.add(Matrix.SECOND + time.getSecond());
        } else {
            // Sections run from 0 to 11; 10:34 gives section 6.
            int section = time.getMinute() / 5;
            // From the boundary on, the words name the next hour. English 10:35 is section 7, so
            // (10 + 1) % 12 gives 11. German 23:45 gives (23 + 1) % 12 = 0, which is shown as 12.
            int hour = (time.getHour() + (section >= nextHourSection ? 1 : 0)) % 12;
            if (hour == 0) {
                hour = 12;
            }

            keys.add(Matrix.SECTION + section);
            // "Es ist ein Uhr": the full hour of one drops the last letter where the face has it
            if (section == 0 && hour == 1 && map.containsKey(Matrix.HOUR_1s)) {
                keys.add(Matrix.HOUR_1s);
            } else {
                keys.add(Matrix.HOUR + hour);
            }
            // One to four dots cover the minutes between five-minute steps; 10:19 adds MINUTE + 4.
            if (time.getMinute() % 5 != 0) {
                keys.add(Matrix.MINUTE + time.getMinute() % 5);
            }
        }

        List<Integer> cells = new ArrayList<>();
        for (String key : keys) {
            // Keys are the prefix followed by the number, so the table needs an entry for every
            // section, hours 1 to 12, dot counts 1 to 4 and seconds 0 to 59.
            for (int cell : map.get(key)) {
                cells.add(cell);
            }
        }
        return cells;
    }
}
