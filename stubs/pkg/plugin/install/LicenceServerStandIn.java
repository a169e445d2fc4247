/*
 * Stand-in for the vendor's licence web service that InstallFrame asks (not available). Listens on the
 * port of the url in /pkg/plugin/install/response.properties and refuses every request: the reply never
 * starts with "1#", so no registration passes.
 */
package pkg.plugin.install;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Properties;

public class LicenceServerStandIn {

	static final String REFUSAL = "0#Lisenziya kodu qəbul edilmədi.";

	public static HttpServer start() throws IOException {
		Properties props = new Properties();
		props.load(InstallFrame.class.getResourceAsStream("response.properties"));
		URL url = new URL(props.getProperty("url"));
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				System.out.println("licence request refused");
				byte[] reply = REFUSAL.getBytes("UTF-8");
				ex.sendResponseHeaders(200, reply.length);
				OutputStream os = ex.getResponseBody();
				os.write(reply);
				os.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("licence server stand-in listening (refuses every licence)");
	}
}
