package com.rennevia.game.paddle;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.melnolia.ActionListener;
import com.melnolia.FreeTime;

/**
 * Test
 */
public class PaddleDesktop {
    public static void main(String[] args) {
        // No activity exists here, so "more games" only prints to the console.
        FreeTime.addActionListener(PaddleGame.ACTION_MORE_GAME, new ActionListener() {
            @Override
            public void doAction() {
                System.out.println("More Game...");
            }
        });
        // The window is 320x480, while the camera still spans the 480x800 view.
        new JoglApplication(new PaddleGame(), "Sample Paddle", 320, 480, false);
    }
}
