/*
 * Serves as the listener that unipayInit hands to the SDK when it is initialized.
 */
package com.valtaren.paysdk.uni;

import com.unicom.dcLoader.Utils;

class PayResultListener implements Utils.UnipayPayResultListener {

	@Override
	public void PayResult(String paycode, int flag, int flag2, String error) {
	}

}
