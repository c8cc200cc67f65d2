/*
 * Android host that runs PaddleGame inside libGDX's AndroidApplication. onCreate starts the game
 * and then overlays a banner ad, chosen by the device's country. It also registers the more-games
 * action, which opens a store search on the UI thread, and starts a background stats report. The
 * back key goes through onKeyDown: any screen other than the main menu returns to it, and the main
 * menu asks to confirm before exiting. The options menu toggles sound and sensor through
 * FreeTime.Config, showing only the item that applies.
 */
package com.rennevia.game.paddle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.rennevia.game.utils.Constant;
import com.rennevia.game.utils.CookieCrypt;
import com.rennevia.game.utils.UUIDHelp;
import com.rennevia.game.utils.Utils;
import com.melnolia.ActionListener;
import com.melnolia.Config;
import com.melnolia.FreeTime;
import com.melnolia.Game;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.net.URLEncoder;
import java.util.Locale;

import net.youmi.android.AdManager;

public class PaddleActivity extends AndroidApplication {

    /**
     * These ids are shared by onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected,
     * and must stay distinct.
     */
    public static final int MENU_SENSOR_ON = Menu.FIRST;
    public static final int MENU_SENSOR_OFF = Menu.FIRST + 1;
    public static final int MENU_SOUND_ON = Menu.FIRST + 2;
    public static final int MENU_SOUND_OFF = Menu.FIRST + 3;
    public static final int MENU_MAIN = Menu.FIRST + 4;
    public static final int MENU_ABOUT = Menu.FIRST + 5;

    public static final String AD_PUBLISH_ID = "ADMOB_PUBLISHER_ID";
    public static final String TAG = "Sample Paddle";
    public static final String MORE_GAME = "market://search?q=pub:\"Sample Studio\"";

    /**
     * Set only outside CN. youmiTempAdView is set only in CN, so at most one of the two is
     * non-null.
     */
    protected AdView mAdmob;

    //有米广告控件
    protected net.youmi.android.AdView youmiTempAdView;

    /**
     * Assigned in onCreate and read by the key and menu handlers afterwards.
     */
    Game game;

    ActionListener moreGamelistener = new ActionListener() {
        @Override
        public void doAction() {
            // doAction may run on the game thread, so starting the activity is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(MORE_GAME));
                    startActivity(intent);
                }
            });
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // game is assigned within the same expression, before initialize starts the application.
        initialize(game = new PaddleGame(), new AndroidApplicationConfiguration());

        // The banner spans the full width and takes only the height it needs.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.FILL_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);

        // Create an ad.
        if("CN".equals(Locale.getDefault().getCountry())) {

            // This branch runs when the default locale's country is CN. Every other country takes
            // the AdMob branch below.
            AdManager.init("YOUMI_APP_ID", "YOUMI_APP_SECRET", 40, false);

            youmiTempAdView = new net.youmi.android.AdView(this);

            // addContentView layers the ad over the game view, and bringToFront keeps it above.
            addContentView(youmiTempAdView, params);
            youmiTempAdView.requestFocus();
            youmiTempAdView.bringToFront();
        } else {
            mAdmob = new AdView(this, AdSize.BANNER, AD_PUBLISH_ID);

            addContentView(mAdmob, params);
            mAdmob.loadAd(new AdRequest());
        }


        // MainMenuScreen fires this through FreeTime.doExtraAction(PaddleGame.ACTION_MORE_GAME).
        FreeTime.addActionListener(PaddleGame.ACTION_MORE_GAME, moreGamelistener);

        // The report runs on its own thread, so onCreate does not wait on the network.
        stat();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "--------- pause ------------");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "--------- resume ------------");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "--------- destroy ------------");
        super.onDestroy();
        // Killing the process after destroy means static state, such as the ScoreLeader singleton
        // and Paddle.style, starts fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    // Back key is handled in onKeyDown
    @Override
    public void onBackPressed() {
    }

    /**
     * This calls the superclass directly, bypassing the empty override, so the activity only
     * finishes from the dialog's confirm button.
     */
    private void exitApp() {
        super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key pauses the active screen before the options menu appears.
            if(game.getScreen() != null) {
                game.getScreen().pause();
            }
        }

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Any screen other than the main menu, including a null-safe check, goes back to a new
            // MainMenuScreen and consumes the key.
            if(game.getScreen() != null && !MainMenuScreen.class.isInstance(game.getScreen())) {
                game.setScreen(new MainMenuScreen(game));
                Log.i(TAG, "[onKeyDown] Back to main screen");
                return true;
            } else {
                Log.i(TAG, "[onKeyDown] Exit game");

                // A new dialog is built on each press. The cancel button does nothing and simply
                // dismisses it.
                Dialog dialog = new AlertDialog.Builder(this)
                 .setTitle(getString(R.string.dialog_exit_title))
                 .setMessage(getString(R.string.dialog_exit_content))
                 .setPositiveButton(getString(R.string.dialog_exit_enter), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         exitApp();
                     }
                 })
                 .setNegativeButton(getString(R.string.dialog_exit_cancel), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {

                     }
                 })
                 .create();

                dialog.show();
            }
        }

        // This is reached after the menu key, after showing the exit dialog and for every other
        // key, so all of them report false.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, MENU_MAIN, Menu.NONE, R.string.menu_main_menu);
        menu.add(Menu.NONE, MENU_SENSOR_ON, Menu.NONE, R.string.menu_sensor_on);
        menu.add(Menu.NONE, MENU_SENSOR_OFF, Menu.NONE, R.string.menu_sensor_off);
        menu.add(Menu.NONE, MENU_SOUND_ON, Menu.NONE, R.string.menu_sound_on);
        menu.add(Menu.NONE, MENU_SOUND_OFF, Menu.NONE, R.string.menu_sound_off);
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.menu_about);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs before each menu display, so exactly one item of each on/off pair is visible,
        // matching the current config.
        menu.findItem(MENU_SOUND_ON).setVisible(!FreeTime.Config.isSoundOn());
        menu.findItem(MENU_SOUND_OFF).setVisible(FreeTime.Config.isSoundOn());
        menu.findItem(MENU_SENSOR_ON).setVisible(!FreeTime.Config.isSensorOn());
        menu.findItem(MENU_SENSOR_OFF).setVisible(FreeTime.Config.isSensorOn());

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case MENU_MAIN:
                game.setScreen(new MainMenuScreen(game));
                handled = true;
                break;

            case MENU_SENSOR_ON:
                FreeTime.Config.updateSensorOn(true);
                handled = true;
                break;

            case MENU_SENSOR_OFF:
                FreeTime.Config.updateSensorOn(false);
                handled = true;
                break;

            case MENU_SOUND_ON:
                FreeTime.Config.updateSoundOn(true);
                handled = true;
                break;

            case MENU_SOUND_OFF:
                FreeTime.Config.updateSoundOn(false);
                handled = true;
                break;

            // About is consumed without doing anything.
            case MENU_ABOUT:
                handled = true;
                break;

            default:
                break;
        }
        return handled;
    }


    /**
     * Returns "1" the first time it ever runs and stores 0, so every later call returns "0".
     * commit writes synchronously, which is acceptable because stat calls this off the UI thread.
     */
    private String getFirstInstall() {
        SharedPreferences settings = getSharedPreferences(Config.SHARD_PREFS, MODE_PRIVATE);
        int isFirst = settings.getInt("isFirstInstall", 1);

        if(1 == isFirst) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("isFirstInstall", 0);
            editor.commit();
        }

        return "" + isFirst;
    }


    private void stat() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String uuidMD5 = UUIDHelp.getUUID(getBaseContext());
                    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    int versionCode = pinfo.versionCode;

                    String isFirst = getFirstInstall();
                    // Fields are joined with Constant.SIGN: the UUID is at index 0, Constant.APP_ID
                    // at 6, the version code at 8 and the first-install flag at 9. The rest are empty.
                    String statUrl = uuidMD5
                     + Constant.SIGN + Constant.SIGN + Constant.SIGN + Constant.SIGN + Constant.SIGN + Constant.SIGN
                     + Constant.APP_ID
                     + Constant.SIGN + Constant.SIGN + versionCode + Constant.SIGN + isFirst;

                    // The joined record is encrypted and then URL-encoded so it can be appended to
                    // Constant.STAT_URL as one query value.
                    CookieCrypt crypt = new CookieCrypt("CRYPT_KEY_PLACEHOLDER");
                    statUrl = crypt.encrypt(statUrl);
                    // The one-argument encode uses the platform's default charset.
                    statUrl = URLEncoder.encode(statUrl);
                    Utils.statUrl(Constant.STAT_URL + statUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
