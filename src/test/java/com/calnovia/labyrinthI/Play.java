package com.calnovia.labyrinthI;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the game on the Robolectric device and carries out the moves file named by
 * -Dmoves, one move a line, printing what each "show" shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        final Device device = new Device();
        final List<String> moves = Files.readAllLines(Paths.get(System.getProperty("moves")));
        for (int number = 1; number <= moves.size() && device.exitStatus == null; number++) {
            final String move = moves.get(number - 1);
            if (move.isBlank() || move.startsWith("#")) {
                continue;
            }
            try {
                System.out.print(device.move(move));
            } catch (IllegalArgumentException e) {
                System.out.println("line " + number + ": cannot read \"" + move + "\", skipped");
            }
        }
        if (device.exitStatus != null) {
            System.out.println("the app ended: System.exit(" + device.exitStatus + ")");
        }
    }
}
