/*
 * Runnable that restarts the app through the activity held by a ButtonClickListener, passing that
 * activity's application Context.
 */
package com.galnolio.sea01;

public class RestartTask implements Runnable {
    public final ButtonClickListener listener;

    public RestartTask(ButtonClickListener buttonClickListener) {
        listener = buttonClickListener;
    }

    @Override
    public void run() {
        listener.activity.restartApp(listener.activity.getApplicationContext());
    }
}
