/* Host stand-in: replaces Robolectric's TabSpec shadow with none, so the real TabSpec runs. */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {}
