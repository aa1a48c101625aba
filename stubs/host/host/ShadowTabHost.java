/* Host stand-in: replaces Robolectric's TabHost shadow with none, so the real TabHost runs. */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.class)
public class ShadowTabHost {}
