/*
 * Acts as the score server with a ServerSocket on localhost port 80, opened before each test and
 * closed after it, and reads one connection's whole request as the post. lose() drives a game with
 * 150 points into mission 1100 and runs 400 ticks on a thread of their own. answer() watches the
 * high score dialog from the test thread and acts in it on the AWT event thread. player() makes
 * games whose parameters name the score host, CGI path, guest flag and player id.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** the score post of a lost game, read on localhost's port 80 as the score server would */
public class HiscoreTest
{
	ServerSocket server;

	@Before
	public void listen() throws Exception
	{
		server = new ServerSocket(80, 5, InetAddress.getByName("localhost"));
		// A 3 second accept timeout makes a missing post fail the test instead of blocking it.
		server.setSoTimeout(3000);
	}

	@After
	public void close() throws Exception
	{
		server.close();
	}

	String post() throws Exception
	{
		try (Socket socket = server.accept())
		{
			InputStream in = socket.getInputStream();
			// readAllBytes returns only once the game closes its end, and ISO-8859-1 turns each
			// byte into one char.
			return new String(in.readAllBytes(), "ISO-8859-1");
		}
	}

	/** a game lost with 150 points, its score post under way on a thread of its own */
	static Thread lose(spacegame game, int menuLine)
	{
		game.foreignHost = true;
		game.mouseDown(null, 10, 10);
		testhost.run(game, 3);
		testhost.clickLine(game, menuLine);
		game.addScore(150);
		game.mission.buildMission(1100);
		// A thread of its own, because a guest's dialog can hold the ticks until someone answers
		// it.
		Thread loop = new Thread(() -> testhost.run(game, 400));
		loop.start();
		return loop;
	}

	static spacegame player(String guest)
	{
		return testhost.started("HISCORE_CGIURL=/cgi-bin/score", "HISCORE_HOST=localhost",
				"ISGUEST=" + guest, "PLAYERID=pilot7");
	}

	@Test
	public void registeredPlayerPostsWithoutADialog() throws Exception
	{
		spacegame game = player("0");
		// With ISGUEST=0 the ticks end by themselves, and the post then waits in the server's
		// backlog until post() accepts it.
		lose(game, 2).join();
		String post = post();
		assertTrue(post.startsWith("POST /cgi-bin/score HTTP/1.1\r\n"));
		// The body follows the blank line after the headers, with its fields in the order flag,
		// game, player, guest, score.
		assertTrue(post.endsWith("\r\n\r\nflag=29&game=MissionDeliverance&player=pilot7&guest=0&score=150"));
		assertFalse(game.hiscoreDialog.isVisible());
	}

	/** does what a player does in the dialog, again while the game still waits on it */
	static void answer(Thread game, hiscoredialog dialog, Runnable action) throws Exception
	{
		boolean shown = false;
		// Polls at most 100 times, at 200 ms each, and stops once the game thread ends.
		for (int i = 0; i < 100 && game.isAlive(); i++)
		{
			if (dialog.isShowing())
			{
				// a player answers once the dialog is up, not while show() is still opening it
				if (!shown) Thread.sleep(500);
				shown = true;
				// invokeAndWait runs the action on the AWT event thread; it runs again on each
				// poll while the dialog is still showing.
				EventQueue.invokeAndWait(action);
			}
			game.join(200);
		}
		assertTrue(shown);
		assertFalse(game.isAlive());
	}

	@Test
	public void guestNamesTheScoreInTheDialog() throws Exception
	{
		spacegame game = player("1");
		hiscoredialog dialog = game.hiscoreDialog;
		answer(lose(game, 1), dialog, () -> {
			// The space in the name travels form-encoded, which is why the post holds
			// "Ace+Gunner".
			dialog.nameField.setText("Ace Gunner");
			dialog.okButton.dispatchEvent(new ActionEvent(dialog.okButton, ActionEvent.ACTION_PERFORMED, "OK"));
		});
		assertTrue(post().endsWith("flag=29&game=SectorWars&player=Ace+Gunner&guest=1&score=150"));
	}

	@Test
	public void guestClosingTheDialogPostsNothing() throws Exception
	{
		spacegame game = player("1");
		hiscoredialog dialog = game.hiscoreDialog;
		// Closing the window sends no post, yet the game still returns to attract mode.
		answer(lose(game, 1), dialog, () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertTrue(game.attract);
		// A shorter timeout, because the expected outcome here is that no connection arrives.
		server.setSoTimeout(500);
		try
		{
			post();
			fail();
		}
		catch (SocketTimeoutException e) { }
	}

	@Test
	public void hiscoreListWritesItsTitleAndEntries()
	{
		spacegame game = player("0");
		// Fills the first entry by hand with count 1; show() writes the title and each entry, as
		// name, two spaces and score, into one text.
		game.hiscores.names[0] = "Ace";
		game.hiscores.scores[0] = 150;
		game.hiscores.count = 1;
		game.hiscores.show(game, "Recent High Scores", java.awt.Color.yellow, java.awt.Color.red, game.font, 100, 0, 0, 0, 50);
		assertTrue(testhost.texts(game).contains("Recent High Scores\nAce  150\n"));
	}
}
