/*
 * A smoke run rather than an assertion test. It resolves the manifest's launcher activity, drives
 * it through its full creation lifecycle in Robolectric and prints the resulting view tree. It
 * fails only if there is no launch intent, the launcher class is not an Activity, or setup throws.
 */
package com.velvodor.callername;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the package's launch intent from
 * the manifest, then prints what the first screen shows. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(first, launch).setup().get();
        System.out.println("Screen: " + first.getSimpleName());
        print(screen.findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints one line per view, depth first, indenting two more spaces per level. Each line has
     * the class name, the id's entry name when one is set, then a checkbox's state and text, a
     * text view's text, or else the content description.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // CheckBox is tested first because it is itself a TextView and would otherwise print only
        // as text.
        if (view instanceof CheckBox) {
            line += (((CheckBox) view).isChecked() ? " [x] " : " [ ] ") + ((CheckBox) view).getText();
        } else if (view instanceof TextView) {
            line += ": " + ((TextView) view).getText();
        } else if (view.getContentDescription() != null) {
            line += " \"" + view.getContentDescription() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
