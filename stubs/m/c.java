// Stand-in for the minified AndroidX activity base class that the screens extend. The real
// AndroidX artifacts carry no such name, so it hands on to the Android framework's Activity.
package m;

import android.app.Activity;

public class c extends Activity {
}
