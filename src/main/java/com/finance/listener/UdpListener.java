package com.finance.listener;

/**
 * A callback interface that all activities containing this class must implement.
 */
public interface UdpListener {
	/**
	 * Called on the receive thread with the untrimmed 1000-byte datagram text.
	 */
	public void onUdpMessage (String message);
}
