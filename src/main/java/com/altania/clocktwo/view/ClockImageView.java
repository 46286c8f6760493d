/*
 * Renders the face into a working bitmap the size of the face images, then scales that bitmap to
 * the view. The constructor fixes the language once, from the stored preference or else the device
 * language, and loads that face's off and on images. Each onDraw resets the working bitmap to the
 * off image, then copies each cell that ClockService names from the on image. cellRect maps a cell
 * number to the same pixel rectangle in both images.
 */
package com.altania.clocktwo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.altania.clocktwo.Constants;
import com.altania.clocktwo.R;
import com.altania.clocktwo.service.ClockService;

import java.util.Locale;

/**
 * Draws the clock face for the stored language: the face's off image, with each cell that
 * ClockService names for the current time and the stored mode copied from its on image.
 */
public class ClockImageView extends ImageView {

    /**
     * A face image is 13 cells wide and 12 high: the 11 by 10 letters inside a border whose corners
     * hold the minute dots.
     */
    private static final int COLUMNS = 13;
    private static final int ROWS = 12;

    private final SharedPreferences preferences;
    private final ClockService clockService;

    private Bitmap matrixClock;
    private Bitmap matrixOff;
    private Bitmap matrixOn;

    public ClockImageView(Context context) {
        super(context);
        preferences = context.getSharedPreferences(Constants.PREF_FILE_QLOCKTWO, Context.MODE_PRIVATE);
        // The language is read only here, so a changed preference affects only a newly built view.
        String language = preferences.getString(Constants.PREF_LANGUAGE, Locale.getDefault().getLanguage());
        clockService = new ClockService(language);

        boolean german = Locale.GERMAN.getLanguage().equals(language);
        matrixOff = BitmapFactory.decodeResource(getResources(), german ? R.drawable.de_off : R.drawable.en_off);
        matrixOn = BitmapFactory.decodeResource(getResources(), german ? R.drawable.de_on : R.drawable.en_on);
        // The copy is mutable because a Canvas can draw only into a mutable bitmap; matrixOff
        // stays untouched as the blank face to reset from.
        matrixClock = matrixOff.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the mode is read at each draw, so a toggle shows at the next invalidate
        int clockMode = preferences.getInt(Constants.PREF_CLOCK_MODE, Constants.MODE_TIME);

        Canvas face = new Canvas(matrixClock);
        // Drawing the whole off image first clears the cells lit at the previous draw.
        face.drawBitmap(matrixOff, 0, 0, null);
        for (int cell : clockService.getCells(clockService.getTime(), clockMode)) {
            Rect rect = cellRect(cell);
            // Using one rectangle for source and destination relies on the on and off images
            // having the same size.
            face.drawBitmap(matrixOn, rect, rect, null);
        }

        // A null source rectangle takes the whole face, stretched to the view's current width and
        // height.
        canvas.drawBitmap(matrixClock, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    /**
     * Cells 1 to 110 run row by row inside the border; the minute dots 111 to 114 sit in the
     * corners, clockwise from the top left.
     */
    private Rect cellRect(int cell) {
        int column;
        int row;
        switch (cell) {
            case 111:
                column = 0;
                row = 0;
                break;
            case 112:
                column = COLUMNS - 1;
                row = 0;
                break;
            case 113:
                column = COLUMNS - 1;
                row = ROWS - 1;
                break;
            case 114:
                column = 0;
                row = ROWS - 1;
                break;
            default:
                // Example: cell 12 gives column 1 and row 2, the first letter of the second grid
                // row; cell 110 gives column 11 and row 10.
                column = (cell - 1) % 11 + 1;
                row = (cell - 1) / 11 + 1;
                break;
        }
        // Integer division leaves any remainder pixels at the right and bottom edges outside every
        // cell.
        int width = matrixOff.getWidth() / COLUMNS;
        int height = matrixOff.getHeight() / ROWS;
        return new Rect(column * width, row * height, (column + 1) * width, (row + 1) * height);
    }

    public Bitmap getMatrixClock() {
        return matrixClock;
    }

    public void setMatrixClock(Bitmap matrixClock) {
        this.matrixClock = matrixClock;
    }

    public Bitmap getMatrixOff() {
        return matrixOff;
    }

    public void setMatrixOff(Bitmap matrixOff) {
        this.matrixOff = matrixOff;
    }

    public Bitmap getMatrixOn() {
        return matrixOn;
    }

    public void setMatrixOn(Bitmap matrixOn) {
        this.matrixOn = matrixOn;
    }
}
