/*
 * Holds the single active user; null means nobody is logged in. setActiveUser replaces the user,
 * and requestLogout only clears it.
 */
package com.galvolin.manager;

import com.galvolin.entity.User;

public class UserManager
{
	private User activeUser;

	public User getActiveUser()
	{
		return activeUser;
	}

	public void setActiveUser(User user)
	{
		activeUser = user;
	}

	public void requestLogout()
	{
		activeUser = null;
	}

	/**
	 * Immutable player record that is passed to bindGameUserInfo and updateGameUserInfo.
	 */
	public record GameUserInfo(String serverId, String serverName, String userId, String username, int userLevel)
	{
		public String getServerId()
		{
			return serverId;
		}

		public String getServerName()
		{
			return serverName;
		}

		public String getUserId()
		{
			return userId;
		}

		public String getUsername()
		{
			return username;
		}

		public int getUserLevel()
		{
			return userLevel;
		}
	}
}
