/*
 * Only a namespace for PaymentRequest, the immutable description of one purchase that
 * AbstractPaymentManager.pay passes to the platform.
 */
package com.galvolin.manager;

public class PaymentManager
{
	/**
	 * CreateOrderRequest sends only the product id, amount and server id to the server; the other
	 * fields are not part of that request.
	 */
	public record PaymentRequest(String productId, String productName, String productDescription, float amount,
			String gameUsername, String serverId, String serverName)
	{
		public String getProductId()
		{
			return productId;
		}

		public String getProductName()
		{
			return productName;
		}

		public String getProductDescription()
		{
			return productDescription;
		}

		public float getAmount()
		{
			return amount;
		}

		public String getGameUsername()
		{
			return gameUsername;
		}

		public String getServerId()
		{
			return serverId;
		}

		public String getServerName()
		{
			return serverName;
		}
	}
}
