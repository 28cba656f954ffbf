/*
 * Translates one-based grid column and row numbers into fixed float positions on a 30-unit pitch,
 * with columns starting at 60 and rows at 110. The two methods are independent and keep no state,
 * so one shared instance can serve any caller.
 */
package com.calnovia.labyrinthI.add;

public class Coordinates {

    /**
     * Columns 1 to 12 map to 60 + 30 × (column − 1), so column 1 gives 60, column 5 gives 180 and
     * column 12 gives 390.
     */
    public float getX(int column) {

        float x = 0;

        switch (column) {
            case 1:
                x = 60;
                break;
            case 2:
                x = 90;
                break;
            case 3:
                x = 120;
                break;
            case 4:
                x = 150;
                break;
            case 5:
                x = 180;
                break;
            case 6:
                x = 210;
                break;
            case 7:
                x = 240;
                break;
            case 8:
                x = 270;
                break;
            case 9:
                x = 300;
                break;
            case 10:
                x = 330;
                break;
            case 11:
                x = 360;
                break;
            case 12:
                x = 390;
                break;
        }


        // A column outside 1 to 12, including 0 or a negative value, matches no case and returns
        // 0. No valid column yields 0, so 0 marks out-of-range input.
        return x;
    }

    /**
     * Rows 1 to 20 map to 110 + 30 × (row − 1): row 3 gives 170 and row 20 gives 680.
     */
    public float getY(int row) {

        float y = 0;

        switch (row) {
            case 1:
                y = 110;
                break;
            case 2:
                y = 140;
                break;
            case 3:
                y = 170;
                break;
            case 4:
                y = 200;
                break;
            case 5:
                y = 230;
                break;
            case 6:
                y = 260;
                break;
            case 7:
                y = 290;
                break;
            case 8:
                y = 320;
                break;
            case 9:
                y = 350;
                break;
            case 10:
                y = 380;
                break;
            case 11:
                y = 410;
                break;
            case 12:
                y = 440;
                break;
            case 13:
                y = 470;
                break;
            case 14:
                y = 500;
                break;
            case 15:
                y = 530;
                break;
            case 16:
                y = 560;
                break;
            case 17:
                y = 590;
                break;
            case 18:
                y = 620;
                break;
            case 19:
                y = 650;
                break;
            case 20:
                y = 680;
                break;
        }


        // Any other row returns the initial 0, which no valid row produces.
        return y;
    }
}
