/*
 * Unchecked exception that carries only a message string.
 */
package com.pelvelia.nexplayerengine;

public class NexPlayerException extends RuntimeException {
	public NexPlayerException(String message) {
		super(message);
	}
}
