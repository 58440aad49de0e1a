// Stand-in for the support library's ActionBarActivity: a plain Activity, so that the screens run
// their menus on the platform action bar (getActionBar() with list navigation). The served
// appcompat-v7 demands Theme.AppCompat, under which getActionBar() is null.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
