// Stand-in for the game site's high score server (a game's server, not rebuilt here).
// It listens on this machine's port 80. Each HTTP form post that gameapp.postScore sends is
// answered 200 OK and its fields (flag, game, player, guest, score) are printed. Since the
// applet's sandbox lets it connect only to its code base's host and port, the same server also
// serves the applet's folder (GET and HEAD), as the game site did.
// Start: java stubs/scoreserver.java target/applet   (port 80 needs root)

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class scoreserver
{
	public static void main(String[] args) throws Exception
	{
		Path folder = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
		ServerSocket server = new ServerSocket(80, 50, InetAddress.getByName("localhost"));
		System.out.println("score server listening on localhost:80, serving " + folder);
		while (true)
		{
			try (Socket socket = server.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
				String request = in.readLine(), line;
				if (request == null) continue;
				int length = 0;
				while ((line = in.readLine()) != null && !line.isEmpty())
					if (line.toLowerCase().startsWith("content-length:"))
						length = Integer.parseInt(line.substring(15).trim());
				String parts[] = request.split(" ");
				OutputStream out = socket.getOutputStream();
				if (parts[0].equals("POST"))
				{
					char body[] = new char[length];
					int read = 0, n;
					while (read < length && (n = in.read(body, read, length - read)) > 0) read += n;
					StringBuilder fields = new StringBuilder();
					for (String pair : new String(body, 0, read).split("&"))
					{
						int eq = pair.indexOf('=');
						if (eq >= 0)
							fields.append(pair, 0, eq).append('=')
								.append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")).append(' ');
					}
					System.out.println(request + ": " + fields.toString().trim());
					reply(out, "200 OK", "text/plain", new byte[0], true);
					continue;
				}
				Path file = folder.resolve(URLDecoder.decode(parts[1].replaceAll("[?#].*", ""), "UTF-8").substring(1)).normalize();
				if (!file.startsWith(folder) || !Files.isRegularFile(file))
				{
					reply(out, "404 Not Found", "text/plain", new byte[0], true);
					continue;
				}
				String name = file.toString();
				String type = name.endsWith(".jnlp") ? "application/x-java-jnlp-file"
						: name.endsWith(".jar") ? "application/java-archive"
						: name.endsWith(".png") ? "image/png"
						: name.endsWith(".au") ? "audio/basic" : "application/octet-stream";
				reply(out, "200 OK", type, Files.readAllBytes(file), parts[0].equals("GET"));
			}
			catch (Exception e)
			{
				System.out.println("request failed: " + e);
			}
		}
	}

	static void reply(OutputStream out, String status, String type, byte[] body, boolean withBody) throws Exception
	{
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		if (withBody) out.write(body);
		out.flush();
	}
}
