/*
 * Carries no data; its type alone tells listeners that the account changed.
 */
package com.galvolin.event;

public class AccountChangeEvent
{
}
