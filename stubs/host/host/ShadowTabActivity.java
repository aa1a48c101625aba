/* Host stand-in: replaces Robolectric's TabActivity shadow with none, so the real TabActivity
 * runs (see ShadowLocalActivityManager). */
package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
public class ShadowTabActivity {}
