/*
 * Negative sentinel error codes for I/O, parse, network-disabled and other failures.
 */
package com.selvatix.video.minecraft.core.http.utils;

public interface HttpErrors {
	int IOEXCEPTION = -9997;
	
	int NETWORKDISABLE = -9996;
	
	int PARSEEXCEPTION = -9998;
	
	int ORTHER = -9999;
}
