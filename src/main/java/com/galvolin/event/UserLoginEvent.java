/*
 * Login outcome: code 0 carries a user, code 3 a failure with no user.
 */
package com.galvolin.event;

import com.galvolin.entity.User;

public record UserLoginEvent(int code, User user, String message)
{
}
