/*
 * Desktop launcher for testing. It registers a more-games listener that only prints, standing in
 * for the Android store action, then opens a 320x480 window running PaddleGame.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.melnolia.ActionListener;
import com.melnolia.FreeTime;

/**
 * Test
 */
public class PaddleDesktop {
    public static void main(String[] args) {
        // This is registered before the application starts, so a more-games tap on the main menu
        // always finds a listener.
        FreeTime.addActionListener(PaddleGame.ACTION_MORE_GAME, new ActionListener() {
            @Override
            public void doAction() {
                System.out.println("More Game...");
            }
        });
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sample Paddle");
        config.setWindowedMode(320, 480);
        new Lwjgl3Application(new PaddleGame(), config);
    }
}
