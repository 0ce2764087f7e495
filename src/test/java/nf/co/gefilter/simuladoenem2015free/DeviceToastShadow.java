/*
 * Replaces Toast.makeText in tests. It builds the toast the way Robolectric's shadow does, then
 * attaches a view inflated from the platform layout with the text put in its message field, so
 * code that reads toast.getView finds the text.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test-host stand-in, not app code: Robolectric's own Toast shadow gives text toasts no view, so
 * this one inflates the platform's transient_notification layout as a device does for apps that
 * target below API 30. Registered for every run in robolectric.properties.
 */
@Implements(Toast.class)
public class DeviceToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		// The layout is looked up by name at run time because it has no public android.R id. It is
		// inflated without a parent.
		View view = LayoutInflater.from(context).inflate(Resources.getSystem()
				.getIdentifier("transient_notification", "layout", "android"), null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		return toast;
	}
}
