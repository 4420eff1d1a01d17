/*
 * Runs the platform proxy under Robolectric against the SDK classes in com.flamingo.sdk.access and
 * a loopback GameServer, and checks the events it broadcasts. Before each test, start registers a
 * listener that collects every event into events, clears the session user and runs controller init
 * again. take idles the main looper and removes the first event of the wanted type, polling so
 * that replies from server threads have time to arrive. Tests steer the SDK's answers by setting
 * loginCode, buyCode and exitCode on api.
 */
package com.galvolin.engine.sdkproxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.flamingo.sdk.access.*;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractUserManager;
import com.galvolin.event.*;
import com.galvolin.manager.*;
import com.galvolin.server.GameServer;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GUOPANPlatformProxyTest
{
	/**
	 * Static, so a single server serves every test; start creates it only on first use.
	 */
	private static GameServer server;
	private final List<Object> events = new ArrayList<>();
	/**
	 * The run config holds this map itself, so later puts, such as a new ServerUrl, are seen by
	 * requests made after them.
	 */
	private final Map<String, String> settings = new HashMap<>();
	private final GalvolinController controller = GalvolinController.getInstance();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private AbstractUserManager users;
	private IGPApi api;
	private int initCode;

	@Before
	public void start() throws Exception
	{
		server = server == null ? new GameServer() : server;
		settings.putAll(Map.of("GuoPanAppid", "1", "GuoPanAppkey", "k", "GuoPanRate", "10", "ServerUrl", server.getUrl()));
		controller.getEventManager().addListener(events::add);
		controller.getUserSession().requestLogout();
		init();
	}

	private void init()
	{
		controller.init(new GalvolinRunConfig(activity, settings), code -> initCode = code);
		// Runs the work that init posted to the main looper, so initCode holds the init answer
		// before any test body reads it.
		shadowOf(Looper.getMainLooper()).idle();
		users = controller.getPlatform().getUserManager();
		api = GPApiFactory.getGPApi();
	}

	private <T> T take(Class<T> type) throws InterruptedException
	{
		// Up to 500 rounds with a 10 ms sleep each, roughly five seconds, before failing with the
		// wanted type as the message.
		for (int i = 0; i < 500; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			for (Object event : events)
			{
				// Removing the match means a later take of the same type waits for a new event;
				// returning right after the removal keeps the loop from touching the list once it
				// has changed.
				if (type.isInstance(event) && events.remove(event))
				{
					return type.cast(event);
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError(type);
	}

	private String login() throws InterruptedException
	{
		users.login();
		// Returns the user id the server assigned, read from the login event.
		return take(UserLoginEvent.class).user().getUserId();
	}

	private <T> T pay(String productId, Class<T> result) throws InterruptedException
	{
		// Fixed request with amount 6 for server s1; only the product id varies between calls.
		controller.getPlatform().getPaymentManager().pay(new PaymentManager.PaymentRequest(productId, "Gems", "",
				6f, "Hero", "s1", "S1"));
		return take(result);
	}

	@Test
	public void initReportsTheSdkAnswer()
	{
		// With both settings filled, init reports 0; with an empty app key the test expects -2.
		assertEquals(0, initCode);
		settings.put("GuoPanAppkey", "");
		init();
		assertEquals(-2, initCode);
	}

	@Test
	public void loginSetsTheServerUser() throws Exception
	{
		assertEquals(login(), controller.getUserSession().getActiveUser().getUserId());
	}

	@Test
	public void loginFailuresGiveCodeThree() throws Exception
	{
		for (int code : new int[] {1, 5})
		{
			// For each SDK failure code the event must have code 3 and the SDK code as its
			// message; for 5 the compared string is "3 5".
			api.loginCode = code;
			users.login();
			UserLoginEvent event = take(UserLoginEvent.class);
			assertEquals("3 " + code, event.code() + " " + event.message());
		}
		api.loginCode = 0;
		// The SDK login now succeeds, but the request goes to /missing/login, which matches no
		// server context, so the login must fail and leave the session empty.
		settings.put("ServerUrl", server.getUrl() + "/missing");
		users.login();
		assertEquals(3, take(UserLoginEvent.class).code());
		assertNull(controller.getUserSession().getActiveUser());
	}

	@Test
	public void autoLoginLogsIn() throws Exception
	{
		users.autoLogin();
		assertEquals(0, take(UserLoginEvent.class).code());
	}

	@Test
	public void logoutEndsBothSessions() throws Exception
	{
		login();
		users.logout();
		assertNull(controller.getUserSession().getActiveUser());
		// Both the session user and the SDK's login uin must be null afterwards.
		assertNull(api.getLoginUin());
	}

	@Test
	public void switchUserLogsInAnotherAccount() throws Exception
	{
		String first = login();
		users.switchUser();
		// The second login event must carry a different user, since each successful SDK login
		// creates a new guest uin.
		assertNotEquals(first, take(UserLoginEvent.class).user().getUserId());
	}

	@Test
	public void playerInfoIsUploaded()
	{
		users.bindGameUserInfo(new UserManager.GameUserInfo("s1", "S1", "p1", "Hero", 12));
		// The level is expected to reach the SDK as a string, 12 as "12".
		assertEquals("12", api.lastPlayerInfo.mGameLevel);
		users.updateGameUserInfo(new UserManager.GameUserInfo("s1", "S1", "p1", "Hero", 13));
		assertEquals("13", api.lastPlayerInfo.mGameLevel);
	}

	@Test
	public void paidPurchaseReportsTheOrder() throws Exception
	{
		String userId = login();
		api.buyCode = 0;
		PaymentEvent event = pay("gems", PaymentEvent.class);
		assertEquals(PaymentEvent.SUCCESS, event.code());
		// The order id must equal the serial number sent to the SDK, the rate must come from the
		// GuoPanRate setting "10", and the player id must be the server user id.
		assertEquals(api.lastPayment.mSerialNumber, event.orderId());
		assertEquals(10f, api.lastPayment.mRate, 0f);
		assertEquals(userId, api.lastPayment.mPlayerId);
	}

	@Test
	public void payBranchesGiveTheirEvents() throws Exception
	{
		// With nobody logged in, paying fails. After login, a null product id is left out of the
		// JSON body, so the server refuses the order and the SDK's buy is never reached.
		assertEquals(PaymentEvent.FAILED, pay("gems", PaymentEvent.class).code());
		login();
		assertEquals(PaymentEvent.FAILED, pay(null, PaymentEvent.class).code());
		assertNull(api.lastPayment);
		// Pairs of SDK buy code and expected event code: 3 and 7 give success, 4 cancel, 6
		// processing and 1 failure.
		int[][] outcomes = {{3, PaymentEvent.SUCCESS}, {7, PaymentEvent.SUCCESS}, {4, PaymentEvent.CANCEL},
				{6, PaymentEvent.PROCESSING}, {1, PaymentEvent.FAILED}};
		for (int[] outcome : outcomes)
		{
			api.buyCode = outcome[0];
			assertEquals(outcome[1], pay("gems", PaymentEvent.class).code());
		}
		// For buy codes -1 and 9, the only event expected is an AccountChangeEvent; after take
		// removes it, the list must be empty.
		for (int code : new int[] {-1, 9})
		{
			api.buyCode = code;
			pay("gems", AccountChangeEvent.class);
			assertTrue(events.isEmpty());
		}
	}

	@Test
	public void exitFollowsTheSdkAnswer() throws Exception
	{
		controller.getPlatform().exit(activity);
		// exitCode starts at 1 in api, so the first exit is expected to go ahead and to upload
		// player info with level "0"; after exitCode is set to 0, the exit must be cancelled.
		assertTrue(take(ExitEvent.class).exit());
		assertEquals("0", api.lastPlayerInfo.mGameLevel);
		api.exitCode = 0;
		controller.getPlatform().exit(activity);
		assertFalse(take(ExitEvent.class).exit());
	}

	@Test
	public void sdkAccountEventsChangeTheAccount() throws Exception
	{
		// Calls the observer that the proxy registered with the SDK; both an account switch and a
		// logout must become an AccountChangeEvent.
		api.innerEventObserver.onSdkSwitchAccount();
		take(AccountChangeEvent.class);
		api.innerEventObserver.onSdkLogout();
		take(AccountChangeEvent.class);
	}
}
