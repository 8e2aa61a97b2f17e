/*
 * Traps System.exit by installing a SecurityManager for the length of one action and restoring the
 * previous one afterwards.
 */
package com.raldanex.org;

import java.security.Permission;

/** Runs an action that ends with System.exit, which is turned into an exception instead. */
@SuppressWarnings("removal")
final class ExitGuard {
	static final class ExitException extends SecurityException {
	}

	static void run(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitException();
			}

			// Every other permission check is allowed, so the guard stops only exits.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			action.run();
			// Reached only when the action returned normally; AssertionError is not an
			// ExitException, so it escapes the catch.
			throw new AssertionError("System.exit was not called");
		} catch (ExitException expected) {
			// the game asked to end the process
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
