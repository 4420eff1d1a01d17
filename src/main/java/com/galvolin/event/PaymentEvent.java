/*
 * Payment outcome with one of the four code constants; ids are null except on SUCCESS.
 */
package com.galvolin.event;

public record PaymentEvent(int code, String orderId, String productId)
{
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int CANCEL = 2;
	public static final int PROCESSING = 3;
}
