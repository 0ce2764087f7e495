/*
 * Walks an activity's window depth-first from the decor view, collecting every TextView (buttons
 * and radio buttons included), so tests can find or click a view by its exact text.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Test helper: finds the views of a screen by their text, as a user does.
 */
class Screens {

	static TextView find(Activity screen, String text) {
		for(TextView view : texts(screen.getWindow().getDecorView(), new ArrayList<TextView>())) {
			if(view.getText().toString().equals(text)) {
				return view;
			}
		}
		// A missing text fails the test at once instead of returning null, so click never acts on
		// nothing.
		throw new AssertionError("no view with text " + text);
	}

	static void click(Activity screen, String text) {
		find(screen, text).performClick();
	}

	private static ArrayList<TextView> texts(View view, ArrayList<TextView> found) {
		if(view instanceof TextView) {
			found.add((TextView) view);
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}
}
