/* Host stand-in: replaces Robolectric's TabHost shadow with a plain view-group shadow, so the real
 * TabHost runs. */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {}
