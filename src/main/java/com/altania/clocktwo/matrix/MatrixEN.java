/*
 * Builds the English key-to-cells table from a copy of the German one, keeping only its minute-dot
 * and seconds entries and adding English sections and hours. Cells are 1-based and counted row by
 * row through the 11-column grid, so cell 1 is the top-left letter and cell 110 the bottom-right
 * letter.
 */
package com.altania.clocktwo.matrix;

import java.util.HashMap;
import java.util.Map;

/**
 * The English face, on the same 11 by 10 grid as MatrixDE:
 * <pre>
 * ITRISUHALFE
 * QUARTEROTEN
 * TWENTYFIVEX
 * PASTOTOONES
 * TWOTHREESIX
 * FOURFIVETEN
 * SEVENEIGHTL
 * NINEELEVENA
 * TWELVEMORNY
 * AMPMTOCLOCK
 * </pre>
 * The minute dots and the seconds digits sit in the same cells as MatrixDE's. There is no
 * HOUR_1s.
 */
public class MatrixEN extends Matrix {
    @Override
    public Map<String, int[]> getMap() {
        // A new HashMap is made so the removals and puts below change only this copy.
        Map<String, int[]> map = new HashMap<>(new MatrixDE().getMap());
        // Every section and hour key is dropped here, HOUR_1s included, so ClockService finds no
        // HOUR_1s for this face and uses HOUR_1.
        map.keySet().removeIf(key -> !key.startsWith(MINUTE) && !key.startsWith(SECOND));

        //                  Sections: IT IS, then the words before the hour
        map.put(SECTION_0,  new int[]{ 1, 2, 4, 5, 105, 106, 107, 108, 109, 110});
        // Each section is IT IS (1, 2, 4, 5) plus its words; for example, section 1 adds FIVE (29
        // to 32) from row 3 and PAST (34 to 37) from row 4.
        map.put(SECTION_1,  new int[]{ 1, 2, 4, 5, 29, 30, 31, 32, 34, 35, 36, 37});
        map.put(SECTION_2,  new int[]{ 1, 2, 4, 5, 20, 21, 22, 34, 35, 36, 37});
        map.put(SECTION_3,  new int[]{ 1, 2, 4, 5, 12, 13, 14, 15, 16, 17, 18, 34, 35, 36, 37});
        map.put(SECTION_4,  new int[]{ 1, 2, 4, 5, 23, 24, 25, 26, 27, 28, 34, 35, 36, 37});
        map.put(SECTION_5,  new int[]{ 1, 2, 4, 5, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 34, 35, 36, 37});
        map.put(SECTION_6,  new int[]{ 1, 2, 4, 5, 7, 8, 9, 10, 34, 35, 36, 37});
        // From section 7 on, the words end in TO (39, 40), which matches ClockService naming the
        // next hour from section 7 for this face.
        map.put(SECTION_7,  new int[]{ 1, 2, 4, 5, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 39, 40});
        map.put(SECTION_8,  new int[]{ 1, 2, 4, 5, 23, 24, 25, 26, 27, 28, 39, 40});
        map.put(SECTION_9,  new int[]{ 1, 2, 4, 5, 12, 13, 14, 15, 16, 17, 18, 39, 40});
        map.put(SECTION_10, new int[]{ 1, 2, 4, 5, 20, 21, 22, 39, 40});
        map.put(SECTION_11, new int[]{ 1, 2, 4, 5, 29, 30, 31, 32, 39, 40});

        //                  Hours
        map.put(HOUR_1,   new int[]{ 41, 42, 43});
        // Hours follow the words' places on the grid, so SIX (53 to 55) comes before FOUR (56 to
        // 59).
        map.put(HOUR_2,   new int[]{ 45, 46, 47});
        map.put(HOUR_3,   new int[]{ 48, 49, 50, 51, 52});
        map.put(HOUR_4,   new int[]{ 56, 57, 58, 59});
        map.put(HOUR_5,   new int[]{ 60, 61, 62, 63});
        map.put(HOUR_6,   new int[]{ 53, 54, 55});
        map.put(HOUR_7,   new int[]{ 67, 68, 69, 70, 71});
        map.put(HOUR_8,   new int[]{ 72, 73, 74, 75, 76});
        map.put(HOUR_9,   new int[]{ 78, 79, 80, 81});
        map.put(HOUR_10,  new int[]{ 64, 65, 66});
        map.put(HOUR_11,  new int[]{ 82, 83, 84, 85, 86, 87});
        map.put(HOUR_12,  new int[]{ 89, 90, 91, 92, 93, 94});

        return map;
    }
}
