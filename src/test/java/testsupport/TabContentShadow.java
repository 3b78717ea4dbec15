package testsupport;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

/**
 * Robolectric's TabHost keeps the tab specs but starts no tab content. Like the platform's local
 * activity manager, this starts the current tab's activity on first use and gives its content.
 */
@Implements(TabHost.class)
public class TabContentShadow extends ShadowTabHost {
	public final Map<String, Activity> started = new HashMap<String, Activity>();

	@Implementation
	@Override
	@SuppressWarnings("unchecked")
	protected View getCurrentView() {
		TabHost.TabSpec spec = getCurrentTabSpec();
		Activity tab = started.get(spec.getTag());
		if (tab == null) {
			Intent intent = ((ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
			try {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				tab = Robolectric.buildActivity(type, intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			started.put(spec.getTag(), tab);
		}
		return tab.findViewById(android.R.id.content);
	}
}
