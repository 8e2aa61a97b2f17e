/*
 * Subclasses decide what object a server's JSON text becomes.
 */
package com.vivo.upgrade.net;

/** Turns a server's answer into its object. */
public abstract class ParserFactory {
	public abstract Object parseData(String json);
}
