package br.com.alraren.passenger.drivermachine.util;

/**
 * Whether a screen of the app is in front. Screens set it on resume and clear it on pause.
 */
public class CheckApp {

    private static boolean running = false;

    public static void setRunning(boolean running) {
        CheckApp.running = running;
    }
}
