/*
 * Loads the native library "megjb" when the application process starts.
 */
package a5game.fruit.port10086;

import android.app.Application;

public class CmgameApplication extends Application
{
  public void onCreate() {
    System.loadLibrary("megjb");
  }
}
