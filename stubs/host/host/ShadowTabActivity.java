/* Host stand-in: replaces Robolectric's TabActivity shadow with a plain activity shadow, so the
 * real TabActivity runs (see ShadowLocalActivityManager). */
package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivity {}
