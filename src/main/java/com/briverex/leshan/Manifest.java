/*
 * Holds the app's custom permission name as a constant that code can reference.
 */
package com.briverex.leshan;

public final class Manifest {
	public static final class permission {
		/**
		 * Current permission name
		 */
		public static final String JPUSH_MESSAGE = "com.briverex.leshan.permission.JPUSH_MESSAGE";
	}
}
