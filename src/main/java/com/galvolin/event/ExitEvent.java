/*
 * Exit outcome: true when the exit went ahead, false when it was cancelled.
 */
package com.galvolin.event;

public record ExitEvent(boolean exit)
{
}
