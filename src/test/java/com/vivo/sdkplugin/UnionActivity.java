/*
 * getPackageName is the only override, so everything else behaves as in a plain Activity.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

/** An activity of the union APK's package, as the SDK runs in the union build. */
public class UnionActivity extends Activity {
	@Override
	public String getPackageName() {
		return VivoMakeDiffUtil.UNION_APK_PKG_NAME;
	}
}
