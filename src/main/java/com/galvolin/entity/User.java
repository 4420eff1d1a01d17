/*
 * Immutable user identified by its id string alone.
 */
package com.galvolin.entity;

public record User(String userId)
{
	public String getUserId()
	{
		return userId;
	}
}
