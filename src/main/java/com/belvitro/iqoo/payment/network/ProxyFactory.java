package com.belvitro.iqoo.payment.network;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Keeper for Proxy instance
 */
public class ProxyFactory {
	
	/**
	 * create Proxy instance, or null when no proxy is configured
	 */
	public static Proxy createProxyInstance( ProxyConfig oProxyConfig ){
		// A null config or type 1 means no proxy, and the caller gets null.
		if(oProxyConfig != null && oProxyConfig.getType() != 1){
			Proxy.Type oType = Proxy.Type.DIRECT;//same as No proxy
			
			// Types other than 2 and 3 keep DIRECT.
			switch(oProxyConfig.getType()){
				
				case 2:
					oType = Proxy.Type.HTTP;
					break;
				case 3:
					oType = Proxy.Type.SOCKS;
					break;
			}
			
			// createUnresolved leaves the host name unresolved here.
			return new Proxy(oType, InetSocketAddress.createUnresolved(oProxyConfig.getAddress(), oProxyConfig.getPort()));
		}
		
		return null;
	}
}
