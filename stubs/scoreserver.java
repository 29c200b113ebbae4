// Stand-in for the game's high score server (a game's server, not rebuilt here).
// It listens on this machine's port 80, takes each HTTP form post that gameapp.postScore
// sends, prints its fields (flag, game, player, guest, score) and answers 200 OK.
// Start: java stubs/scoreserver.java   (port 80 needs root)

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

public class scoreserver
{
	public static void main(String[] args) throws Exception
	{
		ServerSocket server = new ServerSocket(80, 50, InetAddress.getByName("localhost"));
		System.out.println("score server listening on localhost:80");
		while (true)
		{
			try (Socket socket = server.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
				String request = in.readLine(), line;
				int length = 0;
				while ((line = in.readLine()) != null && !line.isEmpty())
					if (line.toLowerCase().startsWith("content-length:"))
						length = Integer.parseInt(line.substring(15).trim());
				char body[] = new char[length];
				int read = 0;
				while (read < length)
				{
					int n = in.read(body, read, length - read);
					if (n < 0) break;
					read += n;
				}
				StringBuilder fields = new StringBuilder();
				for (String pair : new String(body, 0, read).split("&"))
				{
					int eq = pair.indexOf('=');
					if (eq < 0) continue;
					fields.append(pair, 0, eq).append('=')
						.append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")).append(' ');
				}
				System.out.println(request + ": " + fields.toString().trim());
				try
				{
					OutputStream out = socket.getOutputStream();
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
				}
				catch (Exception e) { }
			}
		}
	}
}
