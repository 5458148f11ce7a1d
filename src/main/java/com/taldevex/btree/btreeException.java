package com.taldevex.btree;

/**
 * Thrown by a btree page that can not take a key.
 */
public class btreeException extends Exception {

	public btreeException(String message) {
		// insertHere puts the id of the full page in the message.
		super(message);
	}
}
